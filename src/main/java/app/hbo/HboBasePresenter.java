/*
 * Abstract fragment base, generic over presenter and activity, that fixes reset as a no-op and
 * onLoadComplete as a plain pass-through to its parent.
 */
package app.hbo;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class HboBasePresenter<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    public final void reset() {}

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
