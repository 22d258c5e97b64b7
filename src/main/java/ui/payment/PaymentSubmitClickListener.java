/*
 * Submit handler for the package payment screen that picks the next step from the chosen payment
 * method, the package status and the login state. With no method it only shows a toast. A package
 * with status 0 marks payment as started and sends a registration check request, and the SMS
 * method also requires login, redirecting to login otherwise. Any other status goes to the
 * registered-package handler for logged-in users, or to login.
 */
package ui.payment;

import android.view.View;
import android.widget.Toast;

import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentSubmitClickListener implements View.OnClickListener {

    public PaymentSubmitClickListener(PackagePaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagePaymentFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.paymentMethod == null) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_payment_method), Toast.LENGTH_SHORT).show();
        } else {
            if (fragment.packageInfo.getStatus() == 0) {
                // The flag is set before the login check, so it stays true even when the SMS path
                // redirects to login.
                fragment.paymentStarted = true;
                if ("SMS".equals(fragment.paymentMethod.getType())) {
                    if (AppPrefs.isLoggedIn(fragment.getHostActivity())) {
                        // The body carries the account id, the package id as a string, the
                        // literals "APP", "CHECK" and "2", and the package name. All three
                        // branches build the same body.
                        fragment.checkRegister(new RegisterRequestBody(ScreenUtils.getAccountId(), fragment.packageInfo.getPackageId() + "", "APP", "CHECK", "2", fragment.packageInfo.getName()),
                                fragment.packageInfo.getStatus());
                    } else {
                        LoginRedirect.redirectToLogin(fragment.getHostActivity());
                    }
                } else if ("GOOGLE".equals(fragment.paymentMethod.getType())) {
                    // Google and any other method send the same check request with no login check.
                    fragment.checkRegister(new RegisterRequestBody(ScreenUtils.getAccountId(), fragment.packageInfo.getPackageId() + "", "APP", "CHECK", "2", fragment.packageInfo.getName()),
                            fragment.packageInfo.getStatus());
                } else {
                    fragment.checkRegister(new RegisterRequestBody(ScreenUtils.getAccountId(), fragment.packageInfo.getPackageId() + "", "APP", "CHECK", "2", fragment.packageInfo.getName()),
                            fragment.packageInfo.getStatus());
                }
            } else {
                if (AppPrefs.isLoggedIn(fragment.getHostActivity())) {
                    fragment.handleRegisteredPackage(fragment.packageInfo);
                } else {
                    LoginRedirect.redirectToLogin(fragment.getHostActivity());
                }
            }
        }
    }
}
