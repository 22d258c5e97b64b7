/*
 * Base fragment for the live-category screens that makes onLoadComplete final, so subclasses keep
 * BaseFragment's behaviour unchanged.
 */
package app.ui.categorylive;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class CategoryLiveBaseFragment<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
