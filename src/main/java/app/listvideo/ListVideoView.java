/*
 * Receives presenter results: a Box or null, error text, or hideLoading4 after clearing history.
 */
package app.listvideo;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

public interface ListVideoView extends BaseView<ListVideoPresenter> {
    void showError(String message);

    void showBox(Box box);

    void hideLoading4();
}
