package boxhistory;

import app.base.Presenter;

/**
 * Loads the history boxes.
 */
public interface PackageItemClickListener extends Presenter {

    /**
     * isLoadMore is passed back to the view with the result.
     */
    void loadBoxes(boolean isLoadMore);
}
