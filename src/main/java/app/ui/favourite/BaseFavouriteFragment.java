/*
 * Base fragment for favourite screens that fixes onLoadComplete to the parent's behaviour and
 * makes hideProgress a final no-op that subclasses cannot replace.
 */
package app.ui.favourite;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseFavouriteFragment<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }

    public final void hideProgress() {
    }
}
