/*
 * Abstract base for schedule fragments. It adds nothing beyond BaseFragment's presenter and
 * activity type parameters.
 */
package app.schedule;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class ScheduleBaseFragment<T extends Presenter, A extends BaseActivity> extends BaseFragment<T, A> {
}
