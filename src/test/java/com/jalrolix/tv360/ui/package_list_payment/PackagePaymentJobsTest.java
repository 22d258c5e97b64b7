package com.jalrolix.tv360.ui.package_list_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.seltevo.tv360.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/**
 * Packages and payment: the store from the home toolbar, the group pick with its login gate, the
 * checkout by SMS, Google Play and the web gateway, and the auto-renewal of a registered package.
 */
@RunWith(AppTestRunner.class)
public class PackagePaymentJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void buyButtonOpensTheStoreWithCategoryTabs() throws Exception {
        HomeBoxActivity home = host.home();
        PackageGroupPaymentFragment store = openStore(home);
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
        pickGroup(home, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.server.requests("sub/get-detail-package-group").isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        form.etPhoneNumber.setText("0900000001");
        form.itemLayoutLoginRipple.performClick();
        AppHost.idleUntil(() -> form.currentStep == 3);
        form.etPassword.setText("123456");
        form.itemLayoutLoginRipple.performClick();
        AppHost.idleUntil(login::isFinishing);
        shadowOf(home).receiveResult(next, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(2, AppHost.fragment(home, PackagePaymentFragment.class).packageGroupId);
    }

    @Test
    public void smsCheckoutRegistersThePackage() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        checkout.makePaymentButton.performClick();
        PackagePaymentSuccessFragment done = AppHost.fragment(home, PackagePaymentSuccessFragment.class);
        assertEquals("0900000001", done.accountPhoneNumber.getText().toString());
        List<StubServer.Request> register = host.server.requests("composite/register");
        assertEquals("CHECK", register.get(0).field("method"));
        assertEquals("REAL", register.get(1).field("method"));
        assertEquals("101", register.get(1).field("packageId"));
    }

    @Test
    public void googlePlayAnswersUnpaid() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        pickMethod(checkout, 1);
        assertEquals("GOOGLE", checkout.paymentMethod.getType());
        checkout.makePaymentButton.performClick();
        AppHost.idleUntil(() -> checkout.errorDialog != null);
        assertEquals(home.getString(R.string.no_skudetail_list), errorText(checkout.errorDialog));
        assertEquals(1, host.server.requests("composite/register").size());
    }

    @Test
    public void webPaymentClosesOnTheReturnUrlAndIsVerified() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackagePaymentFragment checkout = openCheckout(home);
        pickMethod(checkout, 2);
        checkout.makePaymentButton.performClick();
        WebViewPaymentFragment web = AppHost.fragment(home, WebViewPaymentFragment.class);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("page/pay?tx="));
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, web.returnUrl + "?error_code=00", null);
        AppHost.idleUntil(() -> checkout.errorDialog != null);
        assertEquals("The payment was not completed", errorText(checkout.errorDialog));
        assertEquals(1, host.server.requests("payment/request-v2").size());
        assertEquals(1, host.server.requests("payment/verifyTransaction").size());
    }

    @Test
    public void registeredPackageCancelsRestoresAndExtendsItsRenewal() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openCheckout(home).makePaymentButton.performClick();
        AppHost.fragment(home, PackagePaymentSuccessFragment.class);
        home.onBackPressed(); // back home, then to the store again
        AppHost.idleUntil(() -> PackagePaymentFragment.instance == null);
        PackagePaymentFragment checkout = openCheckout(home);
        assertEquals(1, checkout.selectedPackage.getStatus());
        checkout.makePaymentButton.performClick();
        MyPopup popup = AppHost.fragment(home, MyPopup.class);
        popup.buttonListener.onItemClick(1);
        AppHost.idleUntil(() -> Boolean.TRUE.equals(checkout.selectedPackage.getHasCancelExtend()));
        assertEquals("101", host.server.requests("composite/register-cancel").get(0).field("packageId"));
        checkout.makePaymentButton.performClick(); // now offers to restore the renewal
        AppHost.idle(2);
        AppHost.fragment(home, MyPopup.class).buttonListener.onItemClick(1);
        AppHost.idleUntil(() -> Boolean.FALSE.equals(checkout.selectedPackage.getHasCancelExtend()));
        assertEquals(1, host.server.requests("sub/recover-cancel-extend").size());
        checkout.makePaymentButton.performClick(); // and to register it again (extend)
        AppHost.idle(2);
        AppHost.fragment(home, MyPopup.class).buttonListener.onItemClick(0);
        AppHost.idleUntil(() -> host.server.requests("composite/register").size() == 3);
        AppHost.idle(3);
        assertTrue(AppHost.fragment(home, MyPopup.class).content.startsWith("You subscribed to VIP Day"));
    }

    private static PackageGroupPaymentFragment openStore(HomeBoxActivity home) throws InterruptedException {
        home.findViewById(R.id.item_layout_ripple_package).performClick();
        PackageGroupPaymentFragment store = AppHost.fragment(home, PackageGroupPaymentFragment.class);
        AppHost.idleUntil(() -> store.pagerAdapter != null && store.pagerAdapter.getCount() > 0);
        return store;
    }

    /** Taps the group's row in the store page's grid. */
    private static void pickGroup(HomeBoxActivity home, int position) throws InterruptedException {
        PackagePaymentFragmentSelect page = AppHost.fragment(home, PackagePaymentFragmentSelect.class);
        AppHost.idleUntil(() -> page.gridViewCustom.getChildCount() > position);
        page.gridViewCustom.getChildAt(position).findViewById(R.id.item_layout_ripple).performClick();
        AppHost.idle(2);
    }

    private static PackagePaymentFragment openCheckout(HomeBoxActivity home) throws InterruptedException {
        openStore(home);
        pickGroup(home, 0);
        PackagePaymentFragment checkout = AppHost.fragment(home, PackagePaymentFragment.class);
        AppHost.idleUntil(() -> checkout.selectedPackage != null && checkout.paymentMethod != null);
        return checkout;
    }

    /** Shows all methods and taps the row at {@code position}. */
    private static void pickMethod(PackagePaymentFragment checkout, int position) throws InterruptedException {
        checkout.showMoreMethodPaymentButton.performClick();
        RecyclerView list = checkout.listPaymentMethod;
        AppHost.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_payment_method).performClick();
        AppHost.idle(2);
    }

    private static String errorText(AlertDialog dialog) {
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.register_error_header)).getText().toString();
    }
}
