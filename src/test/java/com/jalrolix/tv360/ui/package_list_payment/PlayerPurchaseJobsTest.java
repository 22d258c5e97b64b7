/*
 * Drives the logged-in home screen through two purchase paths against the fake server held by the
 * AppHost rule. Content that needs a package shows a prompt whose action opens
 * PackagePaymentFragment for that package group. Content sold on its own opens
 * PackageBuyPartDialog after the player has asked for an OTP. openFromFeed finds and taps a feed
 * item, and openOtpDialog builds on it by waiting for the player's stream and offer before tapping
 * the cover. The OTP tests then check the order of buy-item calls the server saw: SENT_OTP first,
 * then BUY.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.contentView;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.scrollRows;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases the player offers: a package for a title of a package group, or one title by OTP. */
@RunWith(AppTestRunner.class)
public class PlayerPurchaseJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void packageChannelPromptsToBuyThePackage() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // Content 3 leads to package group 1, as the checkout assertions below expect.
        openFromFeed(home, 3);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscribe to VIP to watch this content",
                ((TextView) prompt.findViewById(R.id.register_error_header)).getText().toString());
        AppHost.tap(prompt.findViewById(R.id.button_re_handle));
        PackagePaymentFragment checkout = AppHost.fragment(home, PackagePaymentFragment.class);
        assertEquals(1, checkout.packageGroupId);
        // The group detail request runs asynchronously, so the test waits for a selected package
        // before reading the server's request log.
        AppHost.idleUntil(() -> checkout.selectedPackage != null);
        assertEquals("1", host.server.requests("sub/get-detail-package-group").get(0).q("packageGroupId"));
    }

    @Test
    public void singleTitleIsBoughtWithTheSmsOtp() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // Gives the account credit before the purchase, so the BUY call has funds to draw on.
        host.server.giveCredit("0900000001", 20000);
        PackageBuyPartDialog dialog = openOtpDialog(home, 2003);
        // Types the OTP the fake server generated for this number, read straight from the server.
        dialog.edtOpt.setText(host.server.lastOtp("0900000001"));
        AppHost.tap(dialog.tvOk);
        // The dialog's detachment marks the end of a successful purchase.
        AppHost.idleUntil(() -> !dialog.isAdded());
        // Request 0 is the OTP request made when the dialog opened, and request 1 is the purchase
        // sent by OK.
        assertEquals("SENT_OTP", host.server.requests("composite/buy-item").get(0).field("method"));
        assertEquals("BUY", host.server.requests("composite/buy-item").get(1).field("method"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You bought"));
    }

    @Test
    public void wrongOtpBuysNothingAndKeepsTheDialog() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackageBuyPartDialog dialog = openOtpDialog(home, 2003);
        // Picks a six-digit code that always differs from the real OTP: if the server issued
        // 000000, then 111111 is typed instead.
        dialog.edtOpt.setText("000000".equals(host.server.lastOtp("0900000001")) ? "111111" : "000000");
        AppHost.tap(dialog.tvOk);
        // A second buy-item call means the rejected BUY attempt has reached the server.
        AppHost.idleUntil(() -> host.server.requests("composite/buy-item").size() == 2);
        // Extra idle cycles give any dismissal time to run, so the dialog still being added shows
        // that it stayed open.
        AppHost.idle(3);
        assertTrue(dialog.isAdded());
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a title sold on its own and taps the offer on its cover: the server texts an OTP. */
    private PackageBuyPartDialog openOtpDialog(HomeBoxActivity home, long id) throws InterruptedException {
        openFromFeed(home, id);
        // A non-null dataStream on the current player fragment shows that the stream request has
        // answered.
        AppHost.idleUntil(() -> MiniPlayManager.getCurrentFragment() != null && MiniPlayManager.getCurrentFragment().dataStream != null);
        // The player offers the purchase itself once the stream answers, and takes no second
        // offer within a second of it; the user taps the cover after that.
        AppHost.idle(30);
        AppHost.tap(MiniPlayManager.getCurrentFragment().getView().findViewById(R.id.ivPlayCover));
        PackageBuyPartDialog dialog = AppHost.fragment(home, PackageBuyPartDialog.class);
        // Exactly one buy-item call at this point is the SENT_OTP request, which the callers rely
        // on being index 0.
        assertEquals(1, host.server.requests("composite/buy-item").size());
        return dialog;
    }

    /** Taps the home feed's view that opens content {@code id}. */
    private static void openFromFeed(HomeBoxActivity home, long id) throws InterruptedException {
        View feed = home.getWindow().getDecorView();
        // Polls until the content's view exists, and calls scrollRows on each pass where it does
        // not.
        AppHost.idleUntil(() -> contentView(feed, id) != null || scrollRows(feed));
        AppHost.tap(onScreen(contentView(feed, id)));
    }
}
