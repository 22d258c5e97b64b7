/*
 * Fragment base with a no-op final hideRefreshing and a final onLoadComplete that only calls
 * BaseFragment's version.
 */
package app.video;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseMvpPresenter<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    public final void hideRefreshing() {

    }

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }

}
