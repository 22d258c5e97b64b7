/*
 * Exercises part and channel switching in the player: next and previous from the on-screen
 * controls and from the media notification's action, the fingerprint mark going away on a channel
 * without one, the KPI log of the channel left behind, and the volume key over the controls. Each
 * test opens a home-feed item through PlayerHost and waits for playback. The stub server's stream
 * and get-link requests show which part or channel the app chose. The private helpers wait for the
 * three-part episode list, tap a channel in the strip, and pull the next started service intent
 * that carries a given extra.
 */
package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.open;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.play;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.playing;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.stripItem;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.prefs.AppPrefs;

/** The player's next and previous (its controls and the media notification), fingerprint mark and KPI. */
@RunWith(AppTestRunner.class)
public class PlayerControlsJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void nextAndPreviousOfTheControlsPlayTheNeighbouringPart() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        playing(player);
        episodes();
        // get-link request 0 opened the film's first part 200101, so after next the new request is
        // index 1 asking for 200102, and after previous index 2 asks for 200101 again.
        AppHost.tap(player.playerController.nextButton);
        play(() -> !host.server.requests("hls/vod/200102/master.m3u8").isEmpty());
        assertEquals("200102", host.server.requests("composite/get-link").get(1).q("childId"));
        AppHost.tap(player.playerController.previousButton);
        // play rather than idleUntil, because the player's loading thread needs the clock to run
        // on.
        play(() -> host.server.requests("composite/get-link").size() == 3);
        assertEquals("200101", host.server.requests("composite/get-link").get(2).q("childId"));
    }

    @Test
    public void nextOfTheMediaNotificationPlaysTheNextPart() throws Exception {
        HomeBoxActivity home = host.home();
        // With the screen-off switch on, pausing the activity makes the app ask for the media
        // notification service, whose intent startedService then pulls.
        AppPrefs.setSwitchScreenOff(home, true);
        MiniPlayManager player = open(home, 2001);
        playing(player);
        episodes();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // Robolectric only records the services the app starts, so the recorded intent is
        // delivered to a service built here; start ids 1 and 2 number the two deliveries.
        ServiceController<MediaNotificationService> service = Robolectric.buildService(MediaNotificationService.class,
                startedService(home, "key_action")).create().startCommand(0, 1);
        play(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        // The test takes actions[2] as next; sending its PendingIntent queues a service start
        // carrying longtv, which is picked up and delivered as command 2.
        shadowOf(service.get()).getLastForegroundNotification().actions[2].actionIntent.send();
        service.withIntent(startedService(home, "longtv")).startCommand(0, 2);
        play(() -> !host.server.requests("hls/vod/200102/master.m3u8").isEmpty());
        // currentPartIndex counts from 0, so 1 is the second part, 200102.
        assertEquals(1, player.currentPartIndex);
    }

    @Test
    public void fingerprintGoesWithASwitchToAChannelThatHasNone() throws Exception {
        MiniPlayManager player = open(host.home(), 1);
        playing(player);
        // Channel 1 has a fingerprint, so its mark shows before the switch; after the switch to
        // channel 2 both the mark and its timer must be cleared.
        AppHost.idleUntil(() -> player.playerController.durationText.getVisibility() == View.VISIBLE);
        switchChannel(2);
        assertEquals(View.GONE, player.playerController.durationText.getVisibility());
        assertNull(player.playerController.fingerPrintTimer);
    }

    @Test
    public void playerKpiOfTheChannelBeforeReachesTheServer() throws Exception {
        playing(open(host.home(), 1));
        switchChannel(2);
        AppHost.idleUntil(() -> !host.server.requests("kpi/log_kpi_player").isEmpty());
        // The KPI body is a JSON array; its first entry's mi must be 1, the channel left behind,
        // not 2.
        assertEquals("1", JsonParser.parseString(host.server.requests("kpi/log_kpi_player").get(0).bodyText())
                .getAsJsonArray().get(0).getAsJsonObject().get("mi").getAsString());
    }

    @Test
    public void volumeUpKeyOverTheControlsRaisesTheVolume() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        playing(player);
        AudioManager audio = (AudioManager) HomeBoxActivity.instance.getSystemService(Context.AUDIO_SERVICE);
        // The volume is fixed at 3, so one key press gives a known 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        AppHost.tap(player.playerController.rootView); // the controls show
        // The key is sent while a control inside the player holds focus; requestFocus returning
        // false would mean the controls were not shown.
        assertTrue(player.playerController.playerFragment.fullscreenPortButton.requestFocus());
        // Both down and up are sent, as a real key press does.
        HomeBoxActivity.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        HomeBoxActivity.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // ---------------------------------------------------------------- helpers

    /** Waits for the film's three parts in the episode list under the player. */
    private static void episodes() throws InterruptedException {
        EpisodeFragment episodes = AppHost.fragment(HomeBoxActivity.instance, EpisodeFragment.class);
        AppHost.idleUntil(() -> episodes.adapter != null && episodes.adapter.getItemCount() == 3);
    }

    /** Taps channel {@code id} in the player's channel strip and waits for its stream. */
    private void switchChannel(long id) throws InterruptedException {
        HomeLiveFragment live = AppHost.fragment(HomeBoxActivity.instance, HomeLiveFragment.class);
        // The strip item exists only once the strip's rows are laid out, so it is looked up again
        // on each wait pass.
        AppHost.idleUntil(() -> stripItem(live.getView(), id) != null);
        AppHost.tap(onScreen(stripItem(live.getView(), id)));
        // Done once the new channel's live playlist was asked for, for example
        // hls/live/2/master.m3u8 for id 2.
        play(() -> !host.server.requests("hls/live/" + id + "/master.m3u8").isEmpty());
    }

    /** The next service start the app asked for that carries {@code extra}. */
    private static Intent startedService(HomeBoxActivity home, String extra) throws InterruptedException {
        // Idles once first, so that any service start posted on the main looper has been made.
        AppHost.idle(1);
        Intent started;
        // Each getNextStartedService call removes the intent it returns, so unrelated starts are
        // skipped and dropped until one has the extra or the queue is empty.
        do {
            started = shadowOf(home.getApplication()).getNextStartedService();
        } while (started != null && !started.hasExtra(extra));
        // An empty queue ends the loop with null, which fails here rather than later as a null
        // pointer.
        assertTrue(started != null);
        return started;
    }
}
