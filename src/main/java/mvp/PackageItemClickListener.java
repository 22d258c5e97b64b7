/*
 * Callbacks through which the retail video presenter reports an error message or the one video box
 * it picked from the page.
 */
package mvp;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * The bought-videos grid as its presenter sees it.
 */
public interface PackageItemClickListener extends BaseView<ListVideoRetailPresenter> {

    void showError(String message);

    /**
     * video is null when the page holds no video box.
     */
    void showContents(Box video);
}
