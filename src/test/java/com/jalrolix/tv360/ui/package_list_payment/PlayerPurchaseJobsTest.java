package com.jalrolix.tv360.ui.package_list_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.contentView;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        openFromFeed(home, 3);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscribe to VIP to watch this content",
                ((TextView) prompt.findViewById(R.id.register_error_header)).getText().toString());
        prompt.findViewById(R.id.button_re_handle).performClick();
        PackagePaymentFragment checkout = AppHost.fragment(home, PackagePaymentFragment.class);
        assertEquals(1, checkout.packageGroupId);
        AppHost.idleUntil(() -> checkout.selectedPackage != null);
        assertEquals("1", host.server.requests("sub/get-detail-package-group").get(0).q("packageGroupId"));
    }

    @Test
    public void singleTitleIsBoughtWithTheSmsOtp() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackageBuyPartDialog dialog = openOtpDialog(home, 2003);
        dialog.edtOpt.setText(host.server.lastOtp("0900000001"));
        dialog.tvOk.performClick();
        AppHost.idleUntil(() -> !dialog.isAdded());
        assertEquals("SENT_OTP", host.server.requests("composite/buy-item").get(0).field("method"));
        assertEquals("BUY", host.server.requests("composite/buy-item").get(1).field("method"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You bought"));
    }

    @Test
    public void wrongOtpBuysNothingAndKeepsTheDialog() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        PackageBuyPartDialog dialog = openOtpDialog(home, 2003);
        dialog.edtOpt.setText("000000".equals(host.server.lastOtp("0900000001")) ? "111111" : "000000");
        dialog.tvOk.performClick();
        AppHost.idleUntil(() -> host.server.requests("composite/buy-item").size() == 2);
        AppHost.idle(3);
        assertTrue(dialog.isAdded());
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a title sold on its own and taps the offer on its cover: the server texts an OTP. */
    private PackageBuyPartDialog openOtpDialog(HomeBoxActivity home, long id) throws InterruptedException {
        openFromFeed(home, id);
        AppHost.idleUntil(() -> MiniPlayManager.getCurrentFragment() != null && MiniPlayManager.getCurrentFragment().dataStream != null);
        // The player offers the purchase itself once the stream answers, and takes no second
        // offer within a second of it; the user taps the cover after that.
        AppHost.idle(30);
        MiniPlayManager.getCurrentFragment().getView().findViewById(R.id.ivPlayCover).performClick();
        PackageBuyPartDialog dialog = AppHost.fragment(home, PackageBuyPartDialog.class);
        assertEquals(1, host.server.requests("composite/buy-item").size());
        return dialog;
    }

    /** Taps the home feed's view that opens content {@code id}. */
    private static void openFromFeed(HomeBoxActivity home, long id) throws InterruptedException {
        View feed = home.getWindow().getDecorView();
        AppHost.idleUntil(() -> contentView(feed, id) != null || scrollRows(feed));
        contentView(home.getWindow().getDecorView(), id).performClick();
    }

    /** Swipes the feed down and each of its rows along, a little further each call; always false. */
    private static boolean scrollRows(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() instanceof LinearLayoutManager) {
            boolean along = ((LinearLayoutManager) ((RecyclerView) v).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
            v.scrollBy(along ? 150 : 0, along ? 0 : 60);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollRows(((ViewGroup) v).getChildAt(i));
            }
        }
        return false;
    }
}
