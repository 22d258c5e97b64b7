/*
 * Declares the one paging call; the limit travels as a string while the offset is an int.
 */
package continues;

import app.base.Presenter;

/**
 * Loads one page of the continue-watching list.
 */
public interface ContinuesPresenter extends Presenter {

    void loadContinues(int offset, String limit, boolean loadMore);
}
