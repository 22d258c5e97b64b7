/*
 * Fragment base whose presenter must handle purchases, while the fragment itself serves as that
 * presenter's payment view.
 */
package app.miniplay.callbacks;

import app.base.BaseActivity;
import app.base.BaseFragment;
import contract.payment.PaymentViewContract;
import contract.payment.PurchasePresenterContract;

public abstract class BasePresenterFragment<P extends PurchasePresenterContract, A extends BaseActivity>
        extends BaseFragment<P, A> implements PaymentViewContract<P> {
}
