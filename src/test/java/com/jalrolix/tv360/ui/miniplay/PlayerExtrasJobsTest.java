package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.media.player.BottomPlayerSettingFragment;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.home.HomeBoxFragment;
import com.seltevo.tv360.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import app.home.ContentClickListener;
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
        player.playerController.settingsButton.performClick();
        BottomPlayerSettingFragment sheet = AppHost.fragment(HomeBoxActivity.instance, BottomPlayerSettingFragment.class);
        AppHost.idleUntil(() -> sheet.getView() != null);
        assertEquals(sheet.getString(R.string.auto), sheet.tvQuality.getText().toString());
        assertEquals("1.0x", sheet.tvSpeed.getText().toString());
        sheet.getView().findViewById(R.id.llSpeedSetting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(4));
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void qualityPickedInTheTrackDialogPlaysThatRendition() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        SimpleExoPlayer exo = playing(player);
        player.playerController.settingsButton.performClick();
        BottomPlayerSettingFragment sheet = AppHost.fragment(HomeBoxActivity.instance, BottomPlayerSettingFragment.class);
        AppHost.idleUntil(() -> sheet.getView() != null);
        sheet.llQualitySetting.performClick();
        TrackSelectionDialog.TrackSelectionFragment list = AppHost.fragment(HomeBoxActivity.instance, TrackSelectionDialog.TrackSelectionFragment.class);
        AppHost.idleUntil(() -> list.getView() != null && list.adapter.getCount() == 3);
        ListView rows = list.getView().findViewById(R.id.exo_track_selection_view);
        int pick = Integer.parseInt(list.adapter.getItem(1).label.replace("p", "")) > Integer.parseInt(list.adapter.getItem(2).label.replace("p", "")) ? 1 : 2;
        int before = host.server.requests().size();
        assertTrue(host.server.requests(r -> r.path.startsWith("hls/vod/200101/high/seg")).isEmpty());
        list.adapter.getView(pick, null, rows).performClick();
        play(() -> host.server.requests().subList(before, host.server.requests().size()).stream()
                .anyMatch(r -> r.path.startsWith("hls/vod/200101/high/seg")));
        assertTrue(player.playerController.trackSelector.getParameters().hasSelectionOverride(0, player.playerController.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0)));
    }

    @Test
    public void homeKeyWhilePlayingGoesOnInPictureInPicture() throws Exception {
        HomeBoxActivity home = host.home();
        AppPrefs.setSwitchPipOff(home, true);
        SimpleExoPlayer exo = playing(open(home, 2001));
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(home.isInPictureInPictureMode());
        int before = host.server.requests().size();
        play(() -> host.server.requests().subList(before, host.server.requests().size()).stream()
                .anyMatch(r -> r.path.startsWith("hls/vod/200101/")));
        assertTrue(exo.getPlayWhenReady());
    }

    // ---------------------------------------------------------------- helpers

    /** Scrolls the home feed until the item {@code id} shows, taps it and waits for the player. */
    private static MiniPlayManager open(HomeBoxActivity home, long id) throws InterruptedException {
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        AppHost.idleUntil(() -> {
            if (contentView(feed.mRecyclerView, id) == null) {
                feed.mRecyclerView.scrollBy(0, 200);
                return false;
            }
            return true;
        });
        contentView(feed.mRecyclerView, id).performClick();
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isResumed());
        return MiniPlayManager.instance;
    }

    /** Waits until the player's ExoPlayer is playing its stream. */
    private static SimpleExoPlayer playing(MiniPlayManager player) throws InterruptedException {
        play(() -> player.playerController != null && player.playerController.exoPlayer != null
                && player.playerController.exoPlayer.getPlaybackState() == Player.STATE_READY);
        return player.playerController.exoPlayer;
    }

    /** Like AppHost.idleUntil, but the clock runs on, as the player's loading thread needs. */
    private static void play(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view of the feed (not of its banner) whose click opens content {@code id}. */
    private static View contentView(View v, long id) {
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l instanceof ContentClickListener && ((ContentClickListener) l).content.getItemId() == id
                && ((ContentClickListener) l).boxType != Box.Type.BANNER) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = contentView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
