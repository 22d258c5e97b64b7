/*
 * Screen contract fed by VideoPresenterImpl: full box lists, appended pages, a recommendation box,
 * errors, and the two loading indicators.
 */
package app.video;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

public interface VideoView extends BaseView<VideoPresenter> {

    void showError(String error);

    void showBoxes(List<Box> boxList, boolean isRefresh);

    void hideRefreshing();

    void appendBoxes(List boxes);

    void hideLoadMore();

    void showRecommend(Box allBox);

}
