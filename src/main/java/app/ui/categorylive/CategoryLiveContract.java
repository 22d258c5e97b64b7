/*
 * Presenter operations for the live-category list: reload the first page, or fetch a later page.
 */
package app.ui.categorylive;

import app.base.Presenter;

/**
 * Presenter contract for live tv.
 */
public interface CategoryLiveContract extends Presenter {
    public abstract void reload(boolean keepSubtitle, int condition);
    public abstract void loadMore(int condition, int type, int page);
}
