/*
 * Base fragment for live screens, where showing no network does nothing and load completion defers
 * to BaseFragment.
 */
package app.livetv;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseLiveFragment<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {
    public final void showNoNetwork() {
        // No action
    }

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
