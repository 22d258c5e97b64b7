/*
 * Abstract fragment base, generic over presenter and activity, that passes load completion to
 * BaseFragment unchanged.
 */
package app.watchlater;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class WatchLaterBasePresenter<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {
    public final void reset() {

    }
    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }

}
