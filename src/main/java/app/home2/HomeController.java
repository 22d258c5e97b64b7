package app.home2;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

/**
 * Base fragment type for the home screen.
 *
 * @param <P> the presenter type
 * @param <Activity> the activity type
 */
public abstract class HomeController<P extends Presenter, Activity extends BaseActivity>
    extends BaseFragment<P, Activity> {
}
