package homebox;

import app.base.Presenter;

/**
 * Actions of the retail home presenter.
 */
public interface BoxPresenter extends Presenter {

    /**
     * Loads the bought boxes; reload is passed back to the view with the result.
     */
    void loadBoxes(boolean reload);
}
