/*
 * Adds nothing but making onLoadComplete final, so home fragments cannot override it.
 */
package ui.home;

import app.base.BaseActivity;

import app.base.Presenter;

public abstract class BaseFragment<P extends Presenter, A extends BaseActivity> extends app.base.BaseFragment<P, A> {
    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
