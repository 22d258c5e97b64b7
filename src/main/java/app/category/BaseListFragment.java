/*
 * Overrides onLoadComplete only to make it final, so list fragments keep the inherited behaviour
 * of hiding the host's progress dialog.
 */
package app.category;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseListFragment<P extends Presenter, A extends BaseActivity>
        extends BaseFragment<P, A> {

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
