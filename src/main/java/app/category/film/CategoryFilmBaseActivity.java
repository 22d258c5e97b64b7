/*
 * Abstract fragment base, generic over presenter and host activity, that makes onLoadComplete
 * final so subclasses cannot override it.
 */
package app.category.film;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class CategoryFilmBaseActivity<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    @Override
    public final void onLoadComplete() {
        super.onLoadComplete();
    }
}
