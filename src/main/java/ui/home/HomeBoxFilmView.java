/*
 * Callbacks the film home presenter drives: a first page, appended pages, a recommendation box,
 * and the two failure states.
 */
package ui.home;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

import app.base.BaseView;

public interface HomeBoxFilmView extends BaseView<HomeBoxFilmPresenter> {
    void appendBoxes(List list);

    /**
     * refresh is the presenter's isRefresh flag.
     */
    void showBoxes(List<Box> list, boolean refresh);

    void showError(String errorMsg);

    void showLoadMoreFailed();

    void showRecommendBox(Box box);
}
