/*
 * The view side of the continue-watching presenter: one callback for an error text and one for a
 * loaded box.
 */
package continues;

import com.jalrolix.tv360.network.dto.Box;

import app.base.BaseView;

/**
 * The continue-watching grid as its presenter sees it.
 */
public interface PackageItemClickListener extends BaseView<ContinuesPresenter> {

    void showError(String error);

    /**
     * box is null when the answer holds none.
     */
    void onContentsLoaded(Box box);
}
