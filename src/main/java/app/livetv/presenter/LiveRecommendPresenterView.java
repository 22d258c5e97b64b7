/*
 * Presenter operations for live screens: clearing history, and loading history, watched-like or
 * further recommended boxes by offset and limit.
 */
package app.livetv.presenter;

import app.base.Presenter;

public interface LiveRecommendPresenterView extends Presenter {
    void clearHistory();

    void loadHistoryBoxes(int offset, int limit);

    void loadMoreRecommendations(boolean loadMore, String contentId, int offset, int limit);

    void loadWatchedLikeBoxes(int offset, int limit);
}
