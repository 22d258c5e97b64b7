/*
 * Opens film 2001 from the home feed and, once ExoPlayer is ready, works the settings sheet. The
 * speed popup menu sets the playback speed. The quality row opens the track dialog, whose pick
 * must bring segments of the high rendition. Leaving the app with the picture-in-picture switch
 * set keeps playback going in that mode. Requests are counted before an action, so that only later
 * requests prove its effect.
 */
package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.open;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.play;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.playing;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.media.player.BottomPlayerSettingFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import app.prefs.AppPrefs;
import player.trackdialog.TrackSelectionDialog;

/** The player's settings sheet and what it opens: speed menu, track (quality) dialog. */
@RunWith(AppTestRunner.class)
public class PlayerExtrasJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void settingsSheetChangesThePlaybackSpeed() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        SimpleExoPlayer exo = playing(player);
        AppHost.tap(player.playerController.settingsButton);
        BottomPlayerSettingFragment sheet = AppHost.fragment(HomeBoxActivity.instance, BottomPlayerSettingFragment.class);
        AppHost.idleUntil(() -> sheet.getView() != null);
        // Before any choice, the sheet shows Auto quality and the normal 1.0x speed.
        assertEquals(sheet.getString(R.string.auto), sheet.tvQuality.getText().toString());
        assertEquals("1.0x", sheet.tvSpeed.getText().toString());
        AppHost.tap(sheet.getView().findViewById(R.id.llSpeedSetting));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not a view that can be tapped, so its listener is called directly with item
        // 4, which the test expects to be 1.5x.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(4));
        // A delta of 0 asks for exactly 1.5.
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void qualityPickedInTheTrackDialogPlaysThatRendition() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        SimpleExoPlayer exo = playing(player);
        AppHost.tap(player.playerController.settingsButton);
        BottomPlayerSettingFragment sheet = AppHost.fragment(HomeBoxActivity.instance, BottomPlayerSettingFragment.class);
        AppHost.idleUntil(() -> sheet.getView() != null);
        AppHost.tap(sheet.llQualitySetting);
        TrackSelectionDialog.TrackSelectionFragment list = AppHost.fragment(HomeBoxActivity.instance, TrackSelectionDialog.TrackSelectionFragment.class);
        AppHost.idleUntil(() -> list.getView() != null && list.adapter.getCount() == 3);
        ListView rows = list.getView().findViewById(R.id.exo_track_selection_view);
        // The rows are awaited as laid-out children too, since the tap below goes to a child view.
        AppHost.idleUntil(() -> rows.getChildCount() == 3);
        // Rows 1 and 2 carry labels such as 720p and 360p; the digits left after the p is removed
        // are compared and the larger one is picked, so 720p over 360p gives row 1.
        int pick = Integer.parseInt(list.adapter.getItem(1).label.replace("p", "")) > Integer.parseInt(list.adapter.getItem(2).label.replace("p", "")) ? 1 : 2;
        // The request count before the tap marks where new requests begin.
        int before = host.server.requests().size();
        // No high segment has been fetched yet, so any later one comes from the pick.
        assertTrue(host.server.requests(r -> r.path.startsWith("hls/vod/200101/high/seg")).isEmpty());
        AppHost.tap(rows.getChildAt(pick));
        play(() -> host.server.requests().subList(before, host.server.requests().size()).stream()
                .anyMatch(r -> r.path.startsWith("hls/vod/200101/high/seg")));
        // Besides the fetched segments, the selector must now hold an override for renderer 0's
        // track groups.
        assertTrue(player.playerController.trackSelector.getParameters().hasSelectionOverride(0, player.playerController.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0)));
    }

    @Test
    public void homeKeyWhilePlayingGoesOnInPictureInPicture() throws Exception {
        HomeBoxActivity home = host.home();
        // With this switch set to true, leaving the activity is expected to put it in
        // picture-in-picture.
        AppPrefs.setSwitchPipOff(home, true);
        SimpleExoPlayer exo = playing(open(home, 2001));
        // User-leaving comes before pause, as it does on a home key press.
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(home.isInPictureInPictureMode());
        int before = host.server.requests().size();
        // New requests under hls/vod/200101/ after the pause show that the stream is still
        // loading.
        play(() -> host.server.requests().subList(before, host.server.requests().size()).stream()
                .anyMatch(r -> r.path.startsWith("hls/vod/200101/")));
        assertTrue(exo.getPlayWhenReady());
    }

}
