/*
 * Presenter contract for a list screen that either refreshes from the start or pages onward from a
 * given offset.
 */
package app.hbo;

import app.base.Presenter;

public interface HboPresenter extends Presenter {
    void loadMore(int startIndex);

    void refresh(boolean withLoading);
}
