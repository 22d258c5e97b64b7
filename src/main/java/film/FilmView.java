/*
 * The bought-films view: one call for the chosen box or null, and one for an error message.
 */
package film;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * The bought-films grid as its presenter sees it.
 */
public interface FilmView extends BaseView<FilmListPresenter> {

    /**
     * box is null when the page holds no film box.
     */
    void showBoxContents(Box box);

    void showError(String message);
}
