/*
 * Declares the list-video screen's loads and history clearing; ListVideoPresenterImpl implements
 * it, though several of its parameter names differ from the ones declared here.
 */
package app.listvideo;

import app.base.Presenter;

public interface ListVideoPresenter extends Presenter {
    void loadWatchedLike(int limit, int offset, boolean reload);

    void loadLikedBoxes(int limit, int offset, boolean reload);

    void loadHomeBoxHistory(int limit, int offset, boolean reload);

    void clearHistory();

    void loadRecommendVod(String id, int limit, boolean reload, String pageType, int offset, int type);

    void loadCollectionDetail(boolean reload, String id, int limit, int offset, int isParent);
}
