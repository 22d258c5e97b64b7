/*
 * ListPresenter's callback calls showContents with a loaded page, or showError with the server's
 * message.
 */
package base;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * The event grid as its presenter sees it.
 */
public interface ListEventView extends BaseView<ContentPresenter> {

    void showError(String msg);

    /**
     * box may be null when the response holds none.
     */
    void showContents(Box box);
}
