/*
 * Empty fragment base that only fixes the presenter and activity type parameters.
 */
package ui.payment;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BasePaymentPresenter<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

}
