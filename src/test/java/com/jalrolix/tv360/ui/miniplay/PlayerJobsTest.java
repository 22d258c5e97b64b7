/*
 * Covers the draggable player and its detail panel from end to end against the stub server. It
 * checks which get-link request and stream each kind of item produces (film, vod, live and
 * catch-up), the login and buy prompts for package film 2004, like and watch-later, episodes,
 * related titles, the channel strip and schedule, minimise and full screen, the watch log and
 * resume, screen-off playback, the fingerprint mark and the tablet right panel. Each test starts
 * with PlayerHost.open on a home-feed id and usually waits for ExoPlayer through playing. The stub
 * server's recorded requests, indexed in order, tell what the app asked for.
 */
package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.open;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.play;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.playing;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.stripItem;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.common.adapter.ScheduleAdapter;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.prefs.AppPrefs;
import stubs.server.StubServer;

/** The draggable player and the detail panel under it, opened from the home feed. */
@RunWith(AppTestRunner.class)
public class PlayerJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void filmFromHomeFeedPlaysTheServersStream() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        SimpleExoPlayer exo = playing(player);
        // The first get-link opens the film by type and id; the player is then given the master
        // playlist of its first part, 200101.
        StubServer.Request link = host.server.requests("composite/get-link").get(0);
        assertEquals("film", link.q("type"));
        assertEquals("2001", link.q("id"));
        assertEquals(host.server.baseUrl() + "hls/vod/200101/master.m3u8", exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // A fetched low segment shows that the playlist was actually followed, not just set.
        assertFalse(host.server.requests("hls/vod/200101/low/seg0.ts").isEmpty());
        AlticastBottomPlayerFragmentFilm detail = AlticastBottomPlayerFragmentFilm.instance;
        // The detail panel's title must come from the server's film detail.
        AppHost.idleUntil(() -> "The Last Road".contentEquals(detail.mTitleContent.getText()));
    }

    @Test
    public void videoFromHomeFeedPlaysTheServersStream() throws Exception {
        // The stream path of a vod item carries its own id, whereas a film's path carries the part
        // id.
        SimpleExoPlayer exo = playing(open(host.home(), 1001));
        assertEquals("vod", host.server.requests("composite/get-link").get(0).q("type"));
        assertEquals(host.server.baseUrl() + "hls/vod/1001/master.m3u8", exo.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void guestIsSentToLoginForAPackageFilm() throws Exception {
        HomeBoxActivity home = host.home();
        open(home, 2004);
        // The wait only peeks at the started-activity queue, so it leaves the intent in place.
        AppHost.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The get-link answer recorded for the guest is 401.
        assertEquals("401", host.server.requests("composite/get-link").get(0).answer);
    }

    @Test
    public void packageFilmIsRefusedWithTheBuyPrompt() throws Exception {
        MiniPlayManager player = open(host.homeLoggedIn(), 2004);
        // Logged in but without the package, so a payment dialog shows rather than login.
        AppHost.idleUntil(() -> player.alertDialog != null && player.alertDialog.isShowing());
        assertFalse(player.dataStream.isAccess());
        TextView title = player.alertDialog.findViewById(com.seltevo.tv360.R.id.title_popup_payment);
        // The dialog title ends in the package group name from the stream data.
        assertTrue(title.getText().toString().endsWith(" " + player.dataStream.getPackageGroupName()));
        // No stream request for 2004 was made.
        assertTrue(host.server.requests(r -> r.path.startsWith("hls/vod/2004")).isEmpty());
    }

    @Test
    public void likeAndWatchLaterReachTheServer() throws Exception {
        open(host.homeLoggedIn(), 2002);
        AlticastBottomPlayerFragmentFilm detail = AlticastBottomPlayerFragmentFilm.instance;
        // Like and watch-later change filmDetail, so it must be loaded first.
        AppHost.idleUntil(() -> detail.filmDetail != null);
        AppHost.tap(onScreen(detail.layoutLike));
        AppHost.idleUntil(() -> detail.filmDetail.isLike());
        // actionType 1 marks the like; the watch-later request carries the part id 200201 rather
        // than the film id 2002.
        assertEquals("1", host.server.requests("personal/update-like").get(0).field("actionType"));
        AppHost.tap(onScreen(detail.layoutAddFavourite));
        AppHost.idleUntil(() -> detail.filmDetail.isWatchLater());
        assertEquals("200201", host.server.requests("personal/update-watch").get(0).field("itemId"));
    }

    @Test
    public void episodePickedInTheListPlays() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        playing(player);
        EpisodeFragment episodes = AppHost.fragment(HomeBoxActivity.instance, EpisodeFragment.class);
        // More than one row must be laid out so that the holder at position 1 exists for the tap.
        AppHost.idleUntil(() -> episodes.adapter != null && episodes.adapter.getItemCount() == 3
                && episodes.rvEpisode.getChildCount() > 1);
        // Position 1 is the second episode, so its part 200102 plays and the second get-link asks
        // for it.
        AppHost.tap(onScreen(episodes.rvEpisode.findViewHolderForAdapterPosition(1).itemView.findViewById(com.seltevo.tv360.R.id.root_item_episode)));
        play(() -> !host.server.requests("hls/vod/200102/master.m3u8").isEmpty());
        assertEquals("200102", host.server.requests("composite/get-link").get(1).q("childId"));
    }

    @Test
    public void relatedTitlesShowUnderTheFilm() throws Exception {
        open(host.home(), 2001);
        AlticastBottomPlayerFragmentFilm detail = AlticastBottomPlayerFragmentFilm.instance;
        // Tab 1 holds the related list; frame draws the window so that the pager's page change
        // comes to rest and the fragment is made.
        AppHost.idleUntil(() -> detail.mTabLayout.getTabCount() == 2);
        AppHost.tap(detail.mTabLayout.getTabAt(1).view);
        PlayerHost.frame(detail.mTabLayout);
        FilmRelativeListFragment related = AppHost.fragment(HomeBoxActivity.instance, FilmRelativeListFragment.class);
        AppHost.idleUntil(() -> related.filmAdapter != null && related.filmAdapter.getItemCount() > 0);
        assertFalse(host.server.requests("watch-log/get-related").isEmpty());
    }

    @Test
    public void liveChannelPlaysTheServersLiveStream() throws Exception {
        MiniPlayManager player = open(host.home(), 1);
        SimpleExoPlayer exo = playing(player);
        assertEquals("live", host.server.requests("composite/get-link").get(0).q("type"));
        // Live channel 1 maps to hls/live/1/master.m3u8.
        assertEquals(host.server.baseUrl() + "hls/live/1/master.m3u8", exo.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void channelStripInThePlayerSwitchesChannel() throws Exception {
        MiniPlayManager player = open(host.home(), 1);
        playing(player);
        HomeLiveFragment live = AppHost.fragment(HomeBoxActivity.instance, HomeLiveFragment.class);
        AppHost.idleUntil(() -> stripItem(live.getView(), 2) != null);
        AppHost.tap(onScreen(stripItem(live.getView(), 2)));
        play(() -> !host.server.requests("hls/live/2/master.m3u8").isEmpty());
        // The second get-link asks for channel 2 by id, not by childId as parts do.
        assertEquals("2", host.server.requests("composite/get-link").get(1).q("id"));
    }

    @Test
    public void pastProgramOfTheScheduleReplays() throws Exception {
        // local noon here, so that the day has aired programmes whatever the hour
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The offset brings local time to about noon; for example, at 09 UTC the zone becomes
        // GMT+03:00 and at 20 UTC it becomes GMT-08:00.
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // The default zone is shared by the whole JVM, so it is restored in finally even when the
        // test fails.
        try {
            replayPastProgram();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    private void replayPastProgram() throws Exception {
        MiniPlayManager player = open(host.home(), 1);
        playing(player);
        HomeLiveFragment live = AppHost.fragment(HomeBoxActivity.instance, HomeLiveFragment.class);
        AppHost.idleUntil(() -> stripItem(live.getView(), 2) != null);
        AppHost.tap(onScreen(stripItem(live.getView(), 2)));
        play(() -> !host.server.requests("hls/live/2/master.m3u8").isEmpty());
        AppHost.tap(live.mTabLayout.getTabAt(1).view);
        PlayerHost.frame(live.mViewPager);
        LiveScheduleFragment schedule = AppHost.fragment(HomeBoxActivity.instance, LiveScheduleFragment.class);
        // 24 entries, one per hour, and the first belongs to channel 2, so the list is not an
        // older one for channel 1.
        AppHost.idleUntil(() -> schedule.scheduleAdapter != null && schedule.scheduleAdapter.getItemCount() == 24
                && "2".equals(schedule.scheduleAdapter.schedules.get(0).getLiveId()));
        // The previous hour: at local 12 this is index 11, an aired programme marked for replay;
        // near noon it stays inside 0..23, while at hour 0 it would be -1.
        int past = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) - 1;
        assertEquals(1, schedule.scheduleAdapter.schedules.get(past).getIsReplay());
        AppHost.idleUntil(() -> {
            schedule.listSchedules.scrollToPosition(past); // again, should the list reload meanwhile
            return schedule.listSchedules.findViewHolderForAdapterPosition(past) != null;
        });
        // The tap goes to the holder's scheduleItem view.
        AppHost.tap(onScreen(((ScheduleAdapter.ViewHolder) schedule.listSchedules.findViewHolderForAdapterPosition(past)).scheduleItem));
        String programId = schedule.scheduleAdapter.schedules.get(past).getId();
        // Catch-up streams are named by programme id, and the third get-link, after channels 1 and
        // 2, carries that id as childId.
        play(() -> !host.server.requests("hls/catchup/" + programId + "/master.m3u8").isEmpty());
        assertEquals(programId, host.server.requests("composite/get-link").get(2).q("childId"));
    }

    @Test
    public void playerGoesDownToTheMiniPlayerAndFullScreen() throws Exception {
        MiniPlayManager player = open(host.home(), 2001);
        playing(player);
        // The panel is driven through its singleton rather than by drag gestures.
        DraggablePanel.getInstance().minimize();
        AppHost.idleUntil(() -> DraggablePanel.getInstance().isMinimized());
        // Playback keeps going while the panel is minimised.
        assertTrue(player.playerController.exoPlayer.getPlayWhenReady());
        DraggablePanel.getInstance().maximize();
        AppHost.idleUntil(() -> DraggablePanel.getInstance().isMaximized());
        AppHost.tap(player.playerController.rootView); // the controls show
        AppHost.tap(player.playerController.playerFragment.fullscreenPortButton);
        AppHost.idle(5);
        // In full screen the bottom navigation is hidden.
        assertEquals(View.GONE, HomeBoxActivity.instance.bottomNavigationView.getVisibility());
    }

    @Test
    public void closedFilmIsLoggedAndResumesWhereItStopped() throws Exception {
        MiniPlayManager player = open(host.homeLoggedIn(), 2001);
        SimpleExoPlayer exo = playing(player);
        // Plays until at least 4000 ms, so that the logged position, in seconds, is 4 or more.
        play(() -> exo.getCurrentPosition() >= 4000);
        // Closing the panel to the left ends the session and is expected to send the watch log.
        DraggablePanel.getInstance().closeToLeft();
        AppHost.idleUntil(() -> !host.server.requests("log/watchlog").isEmpty());
        assertTrue(Integer.parseInt(host.server.requests("log/watchlog").get(0).field("position")) >= 4);
        // Reopening the same film must start from the saved point, at least 4000 ms in.
        SimpleExoPlayer again = playing(open(HomeBoxActivity.instance, 2001));
        assertTrue(again.getCurrentPosition() >= 4000);
    }

    @Test
    public void screenOffPlaybackGoesOnUnderTheMediaNotification() throws Exception {
        HomeBoxActivity home = host.home();
        AppPrefs.setSwitchScreenOff(home, true);
        MiniPlayManager player = open(home, 2001);
        playing(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        Intent started;
        // Started services without key_action are skipped and dropped; the one that has it is the
        // media notification start.
        do {
            started = shadowOf(home.getApplication()).getNextStartedService();
        } while (started != null && started.getStringExtra("key_action") == null);
        // Robolectric only records the start, so the service is built and given the intent here.
        MediaNotificationService service = Robolectric.buildService(MediaNotificationService.class, started).create()
                .startCommand(0, 1).get();
        play(() -> shadowOf(service).getLastForegroundNotification() != null);
        // The notification carries three actions.
        assertEquals(3, shadowOf(service).getLastForegroundNotification().actions.length);
        assertTrue(player.playerController.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void fingerprintOfTheSettingsShowsOverTheChannel() throws Exception {
        MiniPlayManager player = open(host.home(), 1);
        playing(player);
        TextView mark = player.playerController.durationText;
        // Channel 1's settings carry a fingerprint, shown in durationText with the text TV360.
        AppHost.idleUntil(() -> mark.getVisibility() == View.VISIBLE);
        assertEquals("TV360", mark.getText().toString());
    }

    /**
     * The xlarge-land qualifier loads the tablet landscape resources, where the film detail is in
     * AlticastRightPlayerFragmentFilm and its pager.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletInLandscapeShowsTheEpisodesInTheRightPanel() throws Exception {
        playing(open(host.home(), 2001));
        AlticastRightPlayerFragmentFilm right = AppHost.fragment(HomeBoxActivity.instance, AlticastRightPlayerFragmentFilm.class);
        AppHost.idleUntil(() -> right.filmDetail != null && right.pagerAdapter != null);
        // The episode list is looked up through the right panel's activity.
        EpisodeFragment episodes = AppHost.fragment(right.getActivity(), EpisodeFragment.class);
        AppHost.idleUntil(() -> episodes.adapter != null && episodes.adapter.getItemCount() == 3);
    }
}
