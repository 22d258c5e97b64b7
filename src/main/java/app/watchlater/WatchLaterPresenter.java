package app.watchlater;

import app.base.Presenter;

/**
 * Presenter contract adding one call that takes a boolean like filter.
 */
public interface WatchLaterPresenter extends Presenter {
    void setLikeFilter(boolean includeLike);
}
