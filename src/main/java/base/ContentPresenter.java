/*
 * Both loaders page with limit and offset; reload is passed through to the implementation.
 */
package base;

import app.base.Presenter;

/**
 * Loads the "see all" pages of events and live recommendations.
 */
public interface ContentPresenter extends Presenter {

    void getEvents(boolean reload, String id, int limit, int offset);

    void getRecommends(boolean reload, String id, int limit, int offset);
}
