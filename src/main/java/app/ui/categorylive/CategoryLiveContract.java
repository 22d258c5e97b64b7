package app.ui.categorylive;

import app.base.Presenter;

/**
 * Presenter contract for live tv.
 */
public interface CategoryLiveContract extends Presenter {
    public abstract void reload(boolean z, int i);
    /**
     * The scroll listener passes the arguments in the order id, type, page.
     */
    public abstract void loadMore(int i, int i2, int i3);
}
