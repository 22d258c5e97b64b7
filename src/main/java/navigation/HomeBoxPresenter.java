/*
 * Presenter with no behaviour of its own: it keeps a final reference to the home shell activity it
 * was built for.
 */
package navigation;

import app.base.Presenter;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Presenter of the home shell. The shell drives its screens itself, so the presenter only keeps
 * the activity it belongs to.
 */
public final class HomeBoxPresenter implements Presenter {
    public final HomeBoxActivity activity;

    public HomeBoxPresenter(HomeBoxActivity activity) {
        this.activity = activity;
    }
}
