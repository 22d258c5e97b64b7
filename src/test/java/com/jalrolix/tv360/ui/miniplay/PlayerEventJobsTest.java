/*
 * Opens live event 7 or stream 2002 from the home feed and drives the parts laid over the player.
 * The comment sheet's message must reach comments/add and show in the commentary list. The donate
 * sheet must expand with the comment sheet collapsed, then close again. The Wiinvent overlay ad
 * must sit in the player's overlay view and go away when the activity pauses. UI state is read
 * from the AlticastBottomPlayerFragmentFilm instance and MiniPlayManager fields, and server
 * effects from the stub server's recorded requests.
 */
package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.open;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.webview.AdWebFragment;
import stubs.server.StubServer;

/** A live event's comment and donate sheets, and the ad overlay over a stream. */
@RunWith(AppTestRunner.class)
public class PlayerEventJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void commentSentOnALiveEventReachesTheServer() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        open(home, 7);
        AlticastBottomPlayerFragmentFilm event = AlticastBottomPlayerFragmentFilm.instance;
        // Both fields are read after the send, the program id and the adapter's items, so both are
        // awaited before the tap.
        AppHost.idleUntil(() -> event.liveDetail != null && event.commentaryAdapter != null);
        AppHost.tap(onScreen(event.btnComment));
        AppHost.idleUntil(() -> event.commentSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        // The input is tapped for focus before its text is set, as a user typing would.
        AppHost.tap(event.messageInput);
        event.messageInput.setText("What a show");
        AppHost.tap(event.sendButton);
        AppHost.idleUntil(() -> !host.server.requests("comments/add").isEmpty());
        StubServer.Request sent = host.server.requests("comments/add").get(0);
        assertEquals("What a show", sent.field("message"));
        assertEquals("EVENT", sent.field("contentType"));
        // contentId is the program id of the event's live detail, sent as text.
        assertEquals(String.valueOf(event.liveDetail.getProgram().getId()), sent.field("contentId"));
        // The list is empty at the start here, so the sent comment must be its only item.
        AppHost.idleUntil(() -> event.commentaryAdapter.items.size() == 1
                && "What a show".equals(((CommentItem) event.commentaryAdapter.items.get(0)).getMessage()));
    }

    @Test
    public void donateOnALiveEventOpensTheDonateSheet() throws Exception {
        open(host.home(), 7);
        AlticastBottomPlayerFragmentFilm event = AlticastBottomPlayerFragmentFilm.instance;
        AppHost.idleUntil(() -> event.liveDetail != null);
        AppHost.tap(onScreen(event.btnDonate));
        AppHost.idleUntil(() -> event.donateSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                && event.donateMoneyText.isShown());
        // No donation is made in this test, so the sheet shows its first-supporter text.
        assertEquals("Be the first to support this show", event.donateMoneyText.getText().toString());
        // The comment sheet stays collapsed while the donate sheet is open.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, event.commentSheetBehavior.state);
        AppHost.tap(event.closeDonateSheet);
        AppHost.idleUntil(() -> event.donateSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Test
    public void overlayAdOfAStreamShowsOverItAndStopsWhenItsOverlaysHide() throws Exception {
        // With Wiinvent on, the server's settings carry the account wii-14 that the overlay URL is
        // built from.
        host.server.setWiinvent(true);
        HomeBoxActivity home = host.homeLoggedIn();
        MiniPlayManager player = open(home, 2002);
        AdWebFragment overlay = AppHost.fragment(home, AdWebFragment.class);
        // The overlay fragment has the wisdk_overlay_view id, and its view is a direct child of
        // the player's mOverlayView.
        assertEquals(R.id.wisdk_overlay_view, overlay.getId());
        assertTrue(overlay.getView().getParent() == player.mOverlayView);
        String url = overlay.getArguments().getString("url");
        // The URL joins the account, the channel's Wiinvent id and the stream id; for 2002 these
        // are wii-14, wii-ch-2002 and 200201.
        assertTrue(url, url.contains("accountId=wii-14") && url.contains("channelId=wii-ch-2002") && url.contains("streamId=200201"));
        // the home key: the player pauses, and the views over its picture hide
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // Both must be gone: the tagged fragment removed from the manager and the controller's
        // adOverlayController cleared.
        AppHost.idleUntil(() -> {
            Fragment left = home.getSupportFragmentManager().findFragmentByTag("WiinventSdkOverlayFragmentTag");
            return left == null && player.playerController.adOverlayController == null;
        });
    }
}
