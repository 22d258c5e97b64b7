/*
 * Empty abstract fragment base for live screens; it only passes its type parameters to
 * BaseFragment.
 */
package app.livetv.presenter;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BaseLiveFragment<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

}
