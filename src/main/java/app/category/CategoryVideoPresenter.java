/*
 * Paging and refresh operations for one category's video list.
 */
package app.category;

import app.base.Presenter;

public interface CategoryVideoPresenter extends Presenter {

    void loadMoreVideos(int categoryId, int vodType, int page);

    void refreshVideos(boolean isRefresh, int categoryId);
}
