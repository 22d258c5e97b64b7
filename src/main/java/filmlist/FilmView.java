/*
 * Besides the presenter's two result calls, the view exposes loadMore and resetList for its own
 * paging.
 */
package filmlist;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * The film grid as its presenter sees it.
 */
public interface FilmView extends BaseView<FilmPresenter> {

    void showError(String message);

    /**
     * box is null when a response holds no film box.
     */
    void showBox(Box box);

    void loadMore();

    void resetList();
}
