package app.ui.categorylive;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

import java.util.List;

public interface CategoryLiveView extends BaseView<CategoryLiveContract> {

    void showError(String message);

    void appendBoxes(List list);

    /**
     * clear carries the presenter's refreshing flag at request time.
     */
    void showBoxes(List<Box> list, boolean clear);

    void hideLoading3();
}
