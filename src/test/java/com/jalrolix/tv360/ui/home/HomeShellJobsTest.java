/*
 * Drives the home shell through the AppHost rule and its fake server by tapping real views, then
 * checks which fragment came up and which request the server received. Each test gets a
 * HomeBoxActivity from the rule and waits for asynchronous loads with AppHost.idleUntil. The
 * private helpers find a feed row by its box id: position scans the feed adapter, feedBox waits
 * until the row exists, seeAll scrolls to the row and taps its "see all" view, and tapTile scrolls
 * until the tile for a content id is bound. Requests are read back by path and query parameter to
 * prove which endpoint and id a screen used.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.contentView;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.scrollRows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryAdapter;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;
import com.jalrolix.tv360.ui.list_continues.ListContinuesFragment;
import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;
import com.jalrolix.tv360.ui.list_event.ListEventFragment;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.notification.NotificationFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.jalrolix.tv360.ui.search.SearchFragment;
import com.seltevo.tv360.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.home.ContentClickListener;

/** The home shell's toolbar, the content-tile router and the "see all" grids of the home rows. */
@RunWith(AppTestRunner.class)
public class HomeShellJobsTest {
    /**
     * A fresh rule runs for every test, so each test starts with its own host, and server request
     * lists hold only that test's traffic.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void toolbarOpensSearchAccountPackagesAndNotifications() throws Exception {
        HomeBoxActivity home = host.home();
        // Each AppHost.fragment call that follows a tap is the only check that the screen opened,
        // and its result is not used.
        AppHost.tap(home.mSearchActionIv);
        AppHost.fragment(home, SearchFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the keyboard comes up
        // Back closes search, so the account icon is tapped from the shell and not from the search
        // screen.
        home.onBackPressed();
        AppHost.tap(home.mAccountActionIv);
        AppHost.fragment(home, AccountFragment.class);
        // The shell's back button must close each screen before the next toolbar button is tapped.
        AppHost.tap(home.btnBack);
        AppHost.tap(home.btnBuyPackage);
        AppHost.fragment(home, PackageGroupPaymentFragment.class);
        AppHost.tap(home.btnBack);
        AppHost.tap(home.layoutNotificationRipple);
        AppHost.fragment(home, NotificationFragment.class);
    }

    @Test
    public void tappedFilmTileOpensTheFilmPlayerAndALinkTileTheBrowser() throws Exception {
        HomeBoxActivity home = host.home();
        // Row "103" is the film collection, the same row whose "see all" later requests
        // vod/get-list-item-collection with id 103.
        Box films = feedBox(home, "103");
        Content film = films.getContents().get(0);
        tapTile(home, film.getId());
        // The film player is reached through its static instance, so the wait covers both creation
        // and attachment before the player arguments are read.
        AppHost.idleUntil(() -> AlticastBottomPlayerFragmentFilm.instance != null && AlticastBottomPlayerFragmentFilm.instance.isAdded());
        assertEquals(film.getId(), MiniPlayManager.instance.getArguments().getLong("id"));

        // A hand-built HREF content skips the feed and calls ContentClickListener directly with a
        // null view, so the route is chosen from the content and box type given to the listener.
        Content link = new Content();
        link.setType(Content.Type.HREF);
        link.setLink(host.server.baseUrl() + "page/offer");
        new ContentClickListener(home, link, Box.Type.BANNER).onClick(null);
        // getNextStartedActivity takes the intent the listener started, and its data must be
        // exactly the link URI.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse(host.server.baseUrl() + "page/offer"), browser.getData());
    }

    @Test
    public void tappedChannelTileOpensTheLivePlayer() throws Exception {
        HomeBoxActivity home = host.home();
        Box channels = feedBox(home, "102");
        Content channel = channels.getContents().get(0);
        tapTile(home, channel.getId());
        AppHost.idleUntil(() -> HomeLiveFragment.instance != null && HomeLiveFragment.instance.isAdded());
        // The LIVE flag in the player arguments separates the live route from the film route,
        // which uses the same id key.
        assertTrue(MiniPlayManager.instance.getArguments().getBoolean("LIVE"));
        assertEquals(channel.getId(), MiniPlayManager.instance.getArguments().getLong("id"));
    }

    @Test
    public void seeAllOnAVideoRowOpensTheVideoGrid() throws Exception {
        HomeBoxActivity home = host.home();
        seeAll(home, "104");
        ListVideoFragment grid = AppHost.fragment(home, ListVideoFragment.class);
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        // The first category request must carry the row's own box id, here "104".
        assertEquals("104", host.server.requests("vod/get-list-video-category").get(0).q("id"));
    }

    @Test
    public void backFromAGridReturnsToTheFeedAndItsToolbar() throws Exception {
        HomeBoxActivity home = host.home();
        seeAll(home, "104");
        ListVideoFragment grid = AppHost.fragment(home, ListVideoFragment.class);
        // A visible toolbar back button shows that the grid has taken over the toolbar, and only
        // then is the title read.
        AppHost.idleUntil(() -> home.toolbarBack.getVisibility() == View.VISIBLE);
        assertEquals("Videos", home.toolbarTitle.getText().toString());
        AppHost.tap(home.btnBack);
        // After back, the grid must be detached, the feed's top bar must return, and the back
        // button must hide again.
        AppHost.idleUntil(() -> !grid.isAdded());
        assertEquals(View.VISIBLE, home.mTopBarView.getVisibility());
        assertEquals(View.GONE, home.toolbarBack.getVisibility());
        assertTrue(AppHost.fragment(home, HomeBoxFragment.class).isVisible());
    }

    @Test
    public void seeAllOnAFilmCollectionOpensTheFilmGrid() throws Exception {
        HomeBoxActivity home = host.home();
        seeAll(home, "103");
        ListFilmFragment grid = AppHost.fragment(home, ListFilmFragment.class);
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        assertEquals("103", host.server.requests("vod/get-list-item-collection").get(0).q("id"));
    }

    @Test
    public void seeAllOnWhatIsOnAirOpensTheEventGrid() throws Exception {
        HomeBoxActivity home = host.home();
        // feedBoxNow is used because it returns null instead of waiting, so the condition can also
        // require that the live_now row already has tiles before "see all" is tapped.
        AppHost.idleUntil(() -> feedBoxNow(home, "live_now") != null && feedBoxNow(home, "live_now").getContents().size() > 0);
        seeAll(home, "live_now");
        ListEventFragment grid = AppHost.fragment(home, ListEventFragment.class);
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        // Exactly two get-recommend requests of type live_now must exist by the time the grid has
        // items.
        assertEquals(2, host.server.requests(r -> r.path.endsWith("watch-log/get-recommend") && "live_now".equals(r.q("type"))).size());
    }

    @Test
    public void seeAllOnContinueWatchingOpensTheUsersUnfinishedTitles() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        String video = String.valueOf(feedBox(home, "104").getContents().get(0).getId());
        // Logs a VOD view of the first video in row "104", so the server has an unfinished title
        // for this logged-in user.
        HomeBoxActivity.sendWatchLog2(new WatchLogRequestBody("r-1", video, "600", "120", "VOD", null, "120", "view-1", "20", "0", 0, 0));
        AppHost.idleUntil(() -> !host.server.requests("log/watchlog").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601)); // the feed's cached user rows age out
        // The refresh runs after the cached user rows have aged out, so the media_history row is
        // fetched again and can include the logged video.
        AppHost.fragment(home, HomeBoxFragment.class).onRefresh(); // pull to refresh
        AppHost.idleUntil(() -> feedBoxNow(home, "media_history") != null && feedBoxNow(home, "media_history").getContents().size() > 0);
        seeAll(home, "media_history");
        ListContinuesFragment grid = AppHost.fragment(home, ListContinuesFragment.class);
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        // The logged video must be the first item of the continue-watching grid.
        assertEquals(video, String.valueOf(grid.adapter.items.get(0).getId()));
    }

    @Test
    public void seeAllOnWatchedChannelsOpensTheChannelGrid() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        String channel = String.valueOf(feedBox(home, "102").getContents().get(0).getId());
        // The same watch-log call with type "LIVE" records the first channel of row "102" as
        // watched.
        HomeBoxActivity.sendWatchLog2(new WatchLogRequestBody("r-2", channel, "0", "0", "LIVE", null, "60", "view-2", "0", "0", 0, 0));
        AppHost.idleUntil(() -> !host.server.requests("log/watchlog").isEmpty());
        AppHost.idleUntil(() -> home.snackBar == null || !home.snackBar.isShown()); // the sign-in message goes
        AppHost.tap(home.mAccountActionIv);
        AppHost.fragment(home, AccountFragment.class);
        // A few idle passes let the account screen lay out before the history entry is looked up
        // and tapped.
        AppHost.idle(3);
        AppHost.tap(onScreen(home.findViewById(R.id.history_group_layout)));
        HomeBoxHistoryFragment history = AppHost.fragment(home, HomeBoxHistoryFragment.class);
        AppHost.idleUntil(() -> history.adapter != null && history.adapter.boxes.size() > 0);
        // Finds the first history row of type LIVE; if no row has that type, the scan runs past
        // the end and the list access throws.
        int row = 0;
        while (((Box) history.adapter.boxes.get(row)).getType() != Box.Type.LIVE) {
            row++;
        }
        // The index is copied into a final local so that the lambdas below can use it.
        int liveRow = row;
        AppHost.idleUntil(() -> history.mRecyclerView.findViewHolderForAdapterPosition(liveRow) != null);
        AppHost.tap(onScreen(((HomeBoxHistoryAdapter.ViewHolder) history.mRecyclerView.findViewHolderForAdapterPosition(liveRow)).mSeeAllView));
        LiveRecommendFragment grid = AppHost.fragment(home, LiveRecommendFragment.class);
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() > 0);
        // Only the latest get-history request is checked, because it is the one the grid sent, and
        // it must ask for type "live".
        assertEquals("live", host.server.requests("history/get-history").get(host.server.requests("history/get-history").size() - 1).q("type"));
    }

    /**
     * Looks up a feed row without waiting, returning null when no added feed fragment has an
     * adapter or when the id is absent, which suits use inside idleUntil conditions; the first
     * matching feed fragment decides the result.
     */
    private static Box feedBoxNow(HomeBoxActivity home, String id) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBoxFragment && f.isAdded() && ((HomeBoxFragment) f).adapter != null) {
                HomeBoxFragment feed = (HomeBoxFragment) f;
                int i = position(feed, id);
                return i < 0 ? null : feed.adapter.boxes.get(i);
            }
        }
        return null;
    }

    /** The box of the home feed with this id, once the feed shows it. */
    private static Box feedBox(HomeBoxActivity home, String id) throws Exception {
        // The wait re-reads the adapter each time, so the row is found even if the boxes arrive
        // after the fragment attaches.
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        AppHost.idleUntil(() -> feed.adapter != null && position(feed, id) >= 0);
        return feed.adapter.boxes.get(position(feed, id));
    }

    /**
     * A linear scan that returns the first box whose id equals the given id, or -1; because the
     * comparison is id.equals(...), a box with a null id never matches.
     */
    private static int position(HomeBoxFragment feed, String id) {
        for (int i = 0; i < feed.adapter.boxes.size(); i++) {
            if (id.equals(feed.adapter.boxes.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the home feed to the row of box {@code id} and taps its "see all". */
    private static void seeAll(HomeBoxActivity home, String id) throws Exception {
        // Called only for its wait, so the row exists before its position is taken.
        feedBox(home, id);
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        int row = position(feed, id);
        // scrollToPosition only asks for a layout pass, so the looper is idled and the holder is
        // awaited before it is read.
        feed.mRecyclerView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.idleUntil(() -> feed.mRecyclerView.findViewHolderForAdapterPosition(row) != null);
        // The row's holder is cast to HomeBoxAdapter.ViewHolder to reach its "see all" view.
        AppHost.tap(onScreen(((HomeBoxAdapter.ViewHolder) feed.mRecyclerView.findViewHolderForAdapterPosition(row)).mSeeAllView));
    }

    /** Scrolls the home feed to the tile of content {@code id} and taps it. */
    private static void tapTile(HomeBoxActivity home, long id) throws Exception {
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        // Because of the short-circuit, scrollRows runs only while the tile is not bound, and
        // idleUntil re-evaluates the condition, so each retry scrolls the rows further.
        AppHost.idleUntil(() -> contentView(feed.mRecyclerView, id) != null || scrollRows(feed.mRecyclerView));
        AppHost.tap(onScreen(contentView(feed.mRecyclerView, id)));
    }
}
