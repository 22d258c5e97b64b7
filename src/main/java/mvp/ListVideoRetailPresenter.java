/*
 * Pages through one item type by limit and offset.
 */
package mvp;

import app.base.Presenter;

/**
 * Loads one page of the bought videos of an item type.
 */
public interface ListVideoRetailPresenter extends Presenter {

    void loadVideos(String itemType, int limit, int offset, boolean reload);
}
