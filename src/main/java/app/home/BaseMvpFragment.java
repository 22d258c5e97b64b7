/*
 * Abstract fragment base over BaseFragment that makes onLoadComplete final and passes it to the
 * superclass.
 */
package app.home;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseMvpFragment<P extends Presenter, A extends BaseActivity>
        extends BaseFragment<P, A> {

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
