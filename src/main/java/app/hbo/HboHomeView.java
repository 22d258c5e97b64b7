package app.hbo;

import app.base.BaseView;

import com.jalrolix.tv360.network.dto.Box;

import java.util.List;

public interface HboHomeView extends BaseView<HboPresenter> {

    /**
     * Receives each further page fetched by loadMore. showBoxes receives the refreshing flag.
     */
    void appendBoxes(List list);

    void showBoxes(List<Box> list, boolean refreshing);

    void showError(String message);

    void showLoadMoreNoNetwork();

    void showNoNetwork();
}
