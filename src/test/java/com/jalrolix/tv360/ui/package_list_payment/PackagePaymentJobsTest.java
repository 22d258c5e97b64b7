/*
 * Robolectric tests of the package store and checkout. openStore taps the home package button and
 * waits for the pager. pickGroup taps a group in the grid, and openCheckout chains both to reach
 * PackagePaymentFragment with a package and method chosen. Each test taps makePaymentButton and
 * checks the fragments that follow, the checkout's errorDialog and fields, and the recorded
 * requests read by form field. Server state is set up beforehand with giveCredit or markPaid, so
 * the same tap can end paid or unpaid.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.seltevo.tv360.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Packages and payment: the store from the home toolbar, the group pick with its login gate, the
 * checkout by SMS (phone credit), Google Play, the wallet and the web gateway, and the auto-renewal of
 * a registered package.
 */
@RunWith(AppTestRunner.class)
public class PackagePaymentJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void buyButtonOpensTheStoreWithCategoryTabs() throws Exception {
        HomeBoxActivity home = host.home();
        PackageGroupPaymentFragment store = openStore(home);
        // The store has a single tab, "Packages", whose page lists two groups; the group list is
        // requested only once.
        assertEquals(1, store.paymentTabLayout.getTabCount());
        assertEquals("Packages", store.paymentTabLayout.getTabAt(0).getText().toString());
        PackagePaymentFragmentSelect page = AppHost.fragment(home, PackagePaymentFragmentSelect.class);
        assertEquals(2, page.adapter.getCount());
        assertEquals(1, host.server.requests("sub/get-list-package-group").size());
    }

    @Test
    public void pickingAGroupSignedOutLogsInFirst() throws Exception {
        HomeBoxActivity home = host.home();
        openStore(home);
        // Picking a group while signed out must start LoginActivity before any group detail is
        // requested.
        pickGroup(home, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.server.requests("sub/get-detail-package-group").isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        form.etPhoneNumber.setText("0900000001");
        AppHost.tap(form.itemLayoutLoginRipple);
        // The form's step must reach 3 after the phone number is accepted before the password is
        // typed and sent.
        AppHost.idleUntil(() -> form.currentStep == 3);
        form.etPassword.setText("123456");
        AppHost.tap(form.itemLayoutLoginRipple);
        AppHost.idleUntil(login::isFinishing);
        // Robolectric does not deliver activity results by itself, so the login's result code and
        // intent are handed back to home by hand.
        shadowOf(home).receiveResult(next, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The picked row, position 1, is kept across the login: the checkout that opens afterwards
        // has packageGroupId 2.
        assertEquals(2, AppHost.fragment(home, PackagePaymentFragment.class).packageGroupId);
    }

    @Test
    public void smsCheckoutWithoutCreditIsRefusedAndWithCreditRegisters() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        AppHost.tap(checkout.makePaymentButton);
        // The first tap, without credit, records two register requests. After credit is given, the
        // second tap adds a CHECK at index 2 and a REAL at index 3.
        AppHost.idleUntil(() -> host.server.requests("composite/register").size() == 2);
        // Idles a few rounds so the refusal toast is posted before it is read.
        AppHost.idle(3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your phone account does not have enough credit"));
        // Status 0 means the package is still not registered; after a successful registration it
        // reads 1.
        assertEquals(0, checkout.selectedPackage.getStatus());
        host.server.giveCredit("0900000001", 5000);
        AppHost.tap(checkout.makePaymentButton);
        PackagePaymentSuccessFragment done = AppHost.fragment(home, PackagePaymentSuccessFragment.class);
        assertEquals("0900000001", done.accountPhoneNumber.getText().toString());
        List<StubServer.Request> register = host.server.requests("composite/register");
        assertEquals("CHECK", register.get(2).field("method"));
        assertEquals("REAL", register.get(3).field("method"));
        assertEquals("101", register.get(3).field("packageId"));
    }

    @Test
    public void googlePlayPurchaseEndsUnpaid() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        // Method rows by position: 1 is GOOGLE, 2 is the web gateway and 3 is the wallet.
        pickMethod(checkout, 1);
        assertEquals("GOOGLE", checkout.paymentMethod.getType());
        AppHost.tap(checkout.makePaymentButton);
        AppHost.idleUntil(() -> checkout.errorDialog != null);
        assertEquals(home.getString(R.string.payment_cancelled), errorText(checkout.errorDialog));
        // The Play flow is cancelled, so no verification is requested, and the register requests
        // total one.
        assertEquals(1, host.server.requests("composite/register").size());
        assertTrue(host.server.requests("inApp/verifyTransaction").isEmpty());
    }

    @Test
    public void googlePlayPurchasePaidRegistersAfterTheServersVerify() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        pickMethod(checkout, 1);
        // the Play account pays for the package's product, and Google's records tell the server so
        String token = checkout.billingClient.setPaid(checkout.selectedPackage.getSubServiceName());
        host.server.markPaid(token);
        AppHost.tap(checkout.makePaymentButton);
        PackagePaymentSuccessFragment done = AppHost.fragment(home, PackagePaymentSuccessFragment.class);
        assertEquals("0900000001", done.accountPhoneNumber.getText().toString());
        StubServer.Request verify = host.server.requests("inApp/verifyTransaction").get(0);
        assertEquals(token, verify.field("purchaseToken"));
        assertEquals("101", verify.field("packageId"));
        // After a verified purchase, purchaseState reads 0.
        assertEquals(0, checkout.purchaseState);
    }

    @Test
    public void walletWithoutItsAppEndsUnpaidWithTheAppsError() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        pickMethod(checkout, 3);
        assertEquals("ZALOPAY", checkout.paymentMethod.getType());
        AppHost.tap(checkout.makePaymentButton);
        // The wallet order is created with a single payment/request-v2 request; idling lets the
        // app then try to open the wallet.
        AppHost.idleUntil(() -> host.server.requests("payment/request-v2").size() == 1);
        AppHost.idle(3);
        // no wallet app on the device: the app opens the wallet's store page
        Intent store = shadowOf(home).getNextStartedActivity();
        // No wallet app is installed, so the next started activity is the store page whose data
        // names the wallet's package id.
        assertTrue(store.getDataString().contains("id=vn.com.vng.zalopay"));
        // the wallet's return link reaches the home shell, which hands it to the wallet SDK: the
        // app asks the server, and the order is not paid
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(host.server.baseUrl() + "page/pay-return?status=1")));
        AppHost.idleUntil(() -> checkout.errorDialog != null);
        assertEquals("The payment was not completed", errorText(checkout.errorDialog));
        // The unpaid dialog offers a retry through button_re_handle.
        assertTrue(checkout.errorDialog.findViewById(R.id.button_re_handle).isShown());
        assertEquals(1, host.server.requests("payment/verifyTransaction").size());
        assertEquals(0, checkout.selectedPackage.getStatus());
    }

    @Test
    public void webPaymentClosesOnTheReturnUrlAndIsVerified() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        pickMethod(checkout, 2);
        AppHost.tap(checkout.makePaymentButton);
        WebViewPaymentFragment web = AppHost.fragment(home, WebViewPaymentFragment.class);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("page/pay?tx="));
        // the page is there, but its bank logo's host cannot be reached
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://cdn.bank.example/logo.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        AppHost.idle(1);
        assertFalse(web.connectionRetry.isShown());
        // Starting a page load on returnUrl, with error_code=00 appended, closes the web page and
        // triggers a single verification. The order is still reported not completed.
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, web.returnUrl + "?error_code=00", null);
        AppHost.idleUntil(() -> checkout.errorDialog != null);
        assertEquals("The payment was not completed", errorText(checkout.errorDialog));
        assertEquals(1, host.server.requests("payment/request-v2").size());
        assertEquals(1, host.server.requests("payment/verifyTransaction").size());
    }

    @Test
    public void registeredPackageCancelsRestoresAndExtendsItsRenewal() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // 10000 of credit is enough for the first registration to succeed.
        host.server.giveCredit("0900000001", 10000);
        AppHost.tap(openCheckout(home).makePaymentButton);
        AppHost.fragment(home, PackagePaymentSuccessFragment.class);
        home.onBackPressed(); // back home, then to the store again
        // The test waits for the static instance to clear, so openCheckout gets a new fragment and
        // reads the package's refreshed status.
        AppHost.idleUntil(() -> PackagePaymentFragment.instance == null);
        PackagePaymentFragment checkout = openCheckout(home);
        // Status 1 means registered, so the pay button now opens a popup instead of paying.
        assertEquals(1, checkout.selectedPackage.getStatus());
        AppHost.tap(checkout.makePaymentButton);
        // Button 1 of the popup cancels the renewal, which sets hasCancelExtend to TRUE and sends
        // packageId 101 to register-cancel.
        choose(AppHost.fragment(home, MyPopup.class), 1);
        AppHost.idleUntil(() -> Boolean.TRUE.equals(checkout.selectedPackage.getHasCancelExtend()));
        assertEquals("101", host.server.requests("composite/register-cancel").get(0).field("packageId"));
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the server's answer shows first
        AppHost.tap(checkout.makePaymentButton); // now offers to restore the renewal
        AppHost.idle(2);
        // On the cancelled package, button 1 restores the renewal: hasCancelExtend goes back to
        // FALSE after one recover-cancel-extend request.
        choose(AppHost.fragment(home, MyPopup.class), 1);
        AppHost.idleUntil(() -> Boolean.FALSE.equals(checkout.selectedPackage.getHasCancelExtend()));
        assertEquals(1, host.server.requests("sub/recover-cancel-extend").size());
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued());
        AppHost.tap(checkout.makePaymentButton); // and to register it again (extend)
        AppHost.idle(2);
        // Button 0 registers again. The register count rises to 3, counting the earlier
        // registration's requests, and a popup then confirms the subscription.
        choose(AppHost.fragment(home, MyPopup.class), 0);
        AppHost.idleUntil(() -> host.server.requests("composite/register").size() == 3);
        AppHost.idle(3);
        assertTrue(AppHost.fragment(home, MyPopup.class).content.startsWith("You subscribed to VIP Day"));
    }

    /**
     * Taps the home toolbar's package button and waits until the store's pager has pages, so that
     * PackagePaymentFragmentSelect exists.
     */
    private static PackageGroupPaymentFragment openStore(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.item_layout_ripple_package));
        PackageGroupPaymentFragment store = AppHost.fragment(home, PackageGroupPaymentFragment.class);
        AppHost.idleUntil(() -> store.pagerAdapter != null && store.pagerAdapter.getCount() > 0);
        return store;
    }

    /** Taps the group's row in the store page's grid. */
    private static void pickGroup(HomeBoxActivity home, int position) throws InterruptedException {
        PackagePaymentFragmentSelect page = AppHost.fragment(home, PackagePaymentFragmentSelect.class);
        AppHost.idleUntil(() -> page.gridViewCustom.getChildCount() > position);
        AppHost.tap(page.gridViewCustom.getChildAt(position).findViewById(R.id.item_layout_ripple));
        // Idles a couple of rounds so the tap's navigation, or the login intent, has happened
        // before callers look for it.
        AppHost.idle(2);
    }

    private static PackagePaymentFragment openCheckout(HomeBoxActivity home) throws InterruptedException {
        openStore(home);
        pickGroup(home, 0);
        PackagePaymentFragment checkout = AppHost.fragment(home, PackagePaymentFragment.class);
        // The checkout is not usable until both the selected package and the payment method are
        // set.
        AppHost.idleUntil(() -> checkout.selectedPackage != null && checkout.paymentMethod != null);
        // the sign-in message at the bottom covers the pay button until it goes
        AppHost.idleUntil(() -> home.snackBar == null || !home.snackBar.isShown());
        return checkout;
    }

    /** Shows all methods and taps the row at {@code position}. */
    private static void pickMethod(PackagePaymentFragment checkout, int position) throws InterruptedException {
        AppHost.tap(onScreen(checkout.showMoreMethodPaymentButton));
        RecyclerView list = checkout.listPaymentMethod;
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        AppHost.tap(onScreen(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_payment_method)));
        AppHost.idle(2);
    }

    /** Taps the popup's button at {@code index}. */
    private static void choose(MyPopup popup, int index) throws InterruptedException {
        // The popup's buttons are rows of the mActionButtonLv RecyclerView, so the test waits for
        // the view holder at index before tapping it.
        AppHost.idleUntil(() -> popup.mActionButtonLv != null && popup.mActionButtonLv.findViewHolderForAdapterPosition(index) != null);
        AppHost.tap(popup.mActionButtonLv.findViewHolderForAdapterPosition(index).itemView);
    }

    private static String errorText(AlertDialog dialog) {
        // Fails at once if no error dialog was shown, then reads the dialog's header text.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.register_error_header)).getText().toString();
    }
}
