/*
 * View side of the payment screen, typed by its presenter. It shows the package name, progress,
 * toasts, errors and messages, and reports retry or success.
 */
package contract.payment;

import app.base.BaseView;

public interface PaymentViewContract<T extends PurchasePresenterContract> extends BaseView<T> {
    void showPackageName(String name);
    void showProgress(String title, int icon, int content);
    void hideProgress();
    void showToast(String message);
    void showError(String message);
    void onRetry();
    void onPaymentSuccess();
    void showMessage(String title, String message);
}
