/*
 * Robolectric tests of the notification features in the home shell, run under the AppHost rule,
 * which supplies the activities and a local server that records every request. A push is fed to
 * NotificationService. The saved intent of the system notification it posts then starts
 * HomeBoxActivity, as a tap on that notification would. Other tests tap the toolbar bell to open
 * NotificationFragment and tap its rows once their view holders exist. Results are checked on the
 * UI fields and on recorded requests, picked by path and read by query parameter. redeemGiftCode
 * posts to the server over HTTP first, so the inbox already holds the payment notice when it
 * loads.
 */
package com.jalrolix.tv360.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.fcm.NotificationService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.notification.notification_detail.NotificationDetailFragment;
import com.seltevo.tv360.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.prefs.AppPrefs;

/** Opening a push, the inbox behind the toolbar bell, the unread badge and a payment notice's page. */
@RunWith(AppTestRunner.class)
public class NotificationJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void openedPushMarksItsCampaignReadAndOpensTheFilm() throws Exception {
        // The user must be logged in here, because the expected mark-read id is built from this
        // activity's stored user id.
        HomeBoxActivity first = host.homeLoggedIn();
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Unlike the badge test's push, this one has no gcm.n.e extra. The title, message, item
        // and campaign come only as plain extras, which the service turns into a notification
        // itself.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-2")
                .putExtra("title", "Welcome").putExtra("message", "Watch it now")
                .putExtra("itemType", "FILM").putExtra("itemId", "2001").putExtra("campaignId", "n1");
        service.handleIntent(push);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the PendingIntent of the first posted notification and unwraps the Intent it would
        // launch, so the test lands where a user tapping it would.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // This is a second HomeBoxActivity, built from the notification's intent rather than from
        // the launcher.
        Robolectric.buildActivity(HomeBoxActivity.class, open).setup();
        // MiniPlayManager.instance is static, so the test waits until it is set and its fragment
        // is added before reading the film id 2001 from its arguments.
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isAdded());
        assertEquals(2001L, MiniPlayManager.instance.getArguments().getLong("id"));
        AppHost.idleUntil(() -> !host.server.requests("notifications/mark-read").isEmpty());
        // A push sends the campaign id joined to the user id ("n1-" plus id), while a tap in the
        // inbox sends plain "n1", so the two paths must not be merged.
        assertEquals("n1-" + AppPrefs.getUserId(first), host.server.requests("notifications/mark-read").get(0).q("id"));
    }

    @Test
    public void bellOpensInboxAndTappingUnreadRowMarksItAndOpensIt() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        NotificationFragment inbox = openInbox(home);
        assertEquals("Welcome", inbox.adapter.items.get(0).getTitle());
        // The first page request asks for 20 items; NotificationPagingTest relies on the same page
        // size.
        assertEquals("20", host.server.requests("notifications/get-list").get(0).q("limit"));

        AppHost.tap(row(inbox, 0));
        // The read flag is a string, and "1" means read; the row updates after the mark-read
        // answer arrives.
        AppHost.idleUntil(() -> "1".equals(inbox.adapter.items.get(0).getIsRead()));
        assertEquals("n1", host.server.requests("notifications/mark-read").get(0).q("id"));
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isAdded());
        assertEquals(2001L, MiniPlayManager.instance.getArguments().getLong("id"));
    }

    @Test
    public void newChannelNoticePlaysItsChannel() throws Exception {
        NotificationFragment inbox = openInbox(host.homeLoggedIn());
        // The server's list always holds two notices, and the channel notice comes second.
        assertEquals("New channel", inbox.adapter.items.get(1).getTitle());
        AppHost.tap(row(inbox, 1));
        AppHost.idleUntil(() -> !host.server.requests("composite/get-link").isEmpty());
        // Tapping a channel notice does not open the mini player; it asks composite/get-link for
        // channel 6 with type "live".
        assertEquals("6", host.server.requests("composite/get-link").get(0).q("id"));
        assertEquals("live", host.server.requests("composite/get-link").get(0).q("type"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        // host.home() is not logged in, so refresh and the list work for a guest too.
        NotificationFragment inbox = openInbox(host.home());
        // onRefresh is called directly, as the swipe-refresh layout would call it.
        inbox.onRefresh();
        // The count must be 2 again after the second request: a refresh replaces the first page
        // rather than appending it, which would give 4.
        AppHost.idleUntil(() -> host.server.requests("notifications/get-list").size() == 2 && inbox.adapter.getItemCount() == 2);
        // Offset "0" shows that the refresh restarts from the first page.
        assertEquals("0", host.server.requests("notifications/get-list").get(1).q("offset"));
        assertFalse(inbox.refreshLayout.isRefreshing());
    }

    @Test
    public void pushWithNotificationPayloadUpdatesTheUnreadBadge() throws Exception {
        HomeBoxActivity home = host.home();
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // gcm.n.e = "1" with gcm.notification.* extras makes this a notification-payload push.
        // Even so, the app asks the server for the unread count.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-3")
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", "New channel").putExtra("gcm.notification.body", "Now on air"));
        AppHost.idleUntil(() -> home.tvBadge.getVisibility() == View.VISIBLE);
        // The badge text "2" comes from count-unread, and the test also asserts that the count was
        // requested only once.
        assertEquals("2", home.tvBadge.getText().toString());
        assertEquals(1, host.server.requests("notifications/count-unread").size());
    }

    @Test
    public void paymentNoticeOpensItsDetailPage() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // The gift must be redeemed before the inbox opens, so that the notice is in the first
        // page that loads.
        redeemGiftCode(AppPrefs.getToken(home)); // the user's earlier redemption leaves a payment notice
        NotificationFragment inbox = openInbox(home);
        assertEquals("Gift received", inbox.adapter.items.get(0).getTitle());

        AppHost.tap(row(inbox, 0));
        NotificationDetailFragment detail = AppHost.fragment(home, NotificationDetailFragment.class);
        // The detail page fills its text asynchronously, so the test waits for a non-empty title
        // before reading both fields.
        AppHost.idleUntil(() -> detail.titleNotification != null && detail.titleNotification.getText().length() > 0);
        assertEquals("Gift received", detail.titleNotification.getText().toString());
        assertEquals("You got one free VIP day", detail.detailNotification.getText().toString());
    }

    @Test
    public void paymentNoticePageShowsNoLoadingSpinnerOverItsText() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        redeemGiftCode(AppPrefs.getToken(home));
        AppHost.tap(row(openInbox(home), 0));
        NotificationDetailFragment detail = AppHost.fragment(home, NotificationDetailFragment.class);
        AppHost.idleUntil(() -> detail.titleNotification != null && detail.titleNotification.getText().length() > 0);
        // Idles five more rounds after the text shows, so a spinner made visible late would still
        // be caught by the assertion.
        AppHost.idle(5);
        assertEquals(View.GONE, detail.progressBar.getVisibility());
    }

    /**
     * Taps the bell and waits for a non-empty adapter, so callers can index items.get(0) right
     * away.
     */
    private static NotificationFragment openInbox(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.layoutNotificationRipple);
        NotificationFragment inbox = AppHost.fragment(home, NotificationFragment.class);
        AppHost.idleUntil(() -> inbox.adapter != null && inbox.adapter.getItemCount() > 0);
        return inbox;
    }

    private static View row(NotificationFragment inbox, int position) throws InterruptedException {
        // Each poll advances the main looper by 20 ms so the RecyclerView can lay out; the loop
        // ends once the row's view holder exists.
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return inbox.rcvListNotification.findViewHolderForAdapterPosition(position) != null;
        });
        // Returns the row's itemLayoutRipple, the view these tests tap to open a notice.
        return ((NotificationAdapter.ViewHolder) inbox.rcvListNotification.findViewHolderForAdapterPosition(position)).itemLayoutRipple;
    }

    /**
     * Redeems the code FREEDAY through the server's API with the user's bearer token, bypassing
     * the UI. Checking for 200 and a body that mentions "free VIP day" makes a failed redemption
     * fail here rather than later in the inbox.
     */
    private void redeemGiftCode(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + "api/v1/promotion/gift-code").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"code\":\"FREEDAY\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("free VIP day"));
    }
}
