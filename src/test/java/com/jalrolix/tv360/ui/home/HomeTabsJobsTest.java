/*
 * Switches the home shell's bottom-navigation tabs and checks that each tab's box fragment loads
 * from its composite endpoint. Where a tab holds a pager, the tests tap one of its tabs and check
 * that the category page sends its own request. tap() taps a navigation item and then idles.
 * homeWithSettings waits until the delayed settings request has been answered and cached, because
 * the player link, KPI logging and the HBO item depend on those settings.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.playing;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.stripItem;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.collection.film.CategoryFilmFragment;
import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;
import com.jalrolix.tv360.ui.collection.video.CategoryVideoFragment;
import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;
import com.jalrolix.tv360.ui.hbo.HomeBoxHboFragment;
import com.jalrolix.tv360.ui.hbo.HomeHboFragment;
import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.video.HomeBoxVideoFragment;
import com.jalrolix.tv360.ui.video.HomeVideoFragment;
import com.seltevo.tv360.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.AppPrefs;

/** The bottom tabs of the home shell (Live TV, Video, Movie, HBO) and the pages each tab holds. */
@RunWith(AppTestRunner.class)
public class HomeTabsJobsTest {
    /**
     * A fresh rule runs for every test, so request lists start empty for each one.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** Home as Splash opens it, after its delayed settings request has been answered and cached. */
    private HomeBoxActivity homeWithSettings() throws Exception {
        HomeBoxActivity home = host.home();
        // The 1100 ms idle gives the delayed settings request time to run, and the wait then
        // checks that the settings were cached with a setting block.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        AppHost.idleUntil(() -> AppPrefs.getAppSettings(home) != null && AppPrefs.getAppSettings(home).getSetting() != null);
        return home;
    }

    private static void tap(HomeBoxActivity home, int navId) throws Exception {
        // The navigation item is found inside bottomNavigationView, and the idle passes let the
        // tab's fragment transaction run.
        AppHost.tap(home.bottomNavigationView.findViewById(navId));
        AppHost.idle(2);
    }

    @Test
    public void liveTvTabShowsLiveBoxesAndCategoryPages() throws Exception {
        HomeBoxActivity home = host.home();
        tap(home, R.id.navigation_livetv);
        // Opening the Live TV tab creates the mini player.
        assertTrue(MiniPlayManager.getInstance() != null);
        HomeBoxLiveFragment boxes = AppHost.fragment(home, HomeBoxLiveFragment.class);
        AppHost.idleUntil(() -> boxes.adapter != null && boxes.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("composite/get-home-live").isEmpty());

        HomeLiveFragment live = AppHost.fragment(home, HomeLiveFragment.class);
        // The last pager tab is tapped, at index pageAdapter.getCount() - 1.
        AppHost.tap(onScreen(live.mTabLayout.getTabAt(live.pageAdapter.getCount() - 1).view));
        CategoryLiveFragment category = AppHost.fragment(home, CategoryLiveFragment.class);
        AppHost.idleUntil(() -> category.adapter != null && category.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("live/get-detail-category").isEmpty());
    }

    @Test
    public void liveTvTabPlaysTheServersPlayingChannelAndSendsItsKpiOnAChannelTap() throws Exception {
        HomeBoxActivity home = homeWithSettings();
        tap(home, R.id.navigation_livetv);
        playing(MiniPlayManager.getInstance());
        // The first get-link request must ask for channel "1" and must have been answered with
        // "200".
        assertEquals("1", host.server.requests("composite/get-link").get(0).q("id"));
        assertEquals("200", host.server.requests("composite/get-link").get(0).answer);

        HomeLiveFragment live = AppHost.fragment(home, HomeLiveFragment.class);
        // The wait ensures strip item 2 is bound before it is tapped.
        AppHost.idleUntil(() -> stripItem(live.getView(), 2) != null);
        AppHost.tap(onScreen(stripItem(live.getView(), 2)));
        AppHost.idleUntil(() -> !host.server.requests("kpi/log_kpi_player").isEmpty());
        // The KPI body is a JSON array, and the "mi" field of its first entry must be "1".
        assertEquals("1", JsonParser.parseString(host.server.requests("kpi/log_kpi_player").get(0).bodyText())
                .getAsJsonArray().get(0).getAsJsonObject().get("mi").getAsString());
    }

    @Test
    public void videoTabShowsBoxesThenACategoryPage() throws Exception {
        HomeBoxActivity home = host.home();
        tap(home, R.id.navigation_video);
        HomeBoxVideoFragment boxes = AppHost.fragment(home, HomeBoxVideoFragment.class);
        AppHost.idleUntil(() -> boxes.adapter != null && boxes.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("composite/get-home-vod").isEmpty());

        HomeVideoFragment tab = AppHost.fragment(home, HomeVideoFragment.class);
        // At least two tabs are required, because tab index 1 is tapped next.
        assertTrue(tab.mTabLayout.getTabCount() > 1);
        AppHost.tap(onScreen(tab.mTabLayout.getTabAt(1).view));
        CategoryVideoFragment category = AppHost.fragment(home, CategoryVideoFragment.class);
        AppHost.idleUntil(() -> category.adapter != null && category.adapter.getItemCount() > 0);
        // Tab index 1 maps to item index 1 of tabBox, so the category request must carry that
        // item's id.
        assertEquals(String.valueOf(tab.pagerAdapter.tabBox.getContents().get(1).getId()),
                host.server.requests("vod/get-list-category").get(0).q("id"));
    }

    @Test
    public void movieTabShowsFilmBoxes() throws Exception {
        HomeBoxActivity home = host.home();
        tap(home, R.id.navigation_movie);
        HomeBoxFilmFragment films = AppHost.fragment(home, HomeBoxFilmFragment.class);
        AppHost.idleUntil(() -> films.adapter != null && films.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("composite/film/get-home").isEmpty());
    }

    @Test
    public void hboTabShowsOnceSettingsEnableItWithBoxesAndFilmCategories() throws Exception {
        HomeBoxActivity home = host.home();
        // The HBO item stays hidden until the cached settings turn it on, so this test waits for
        // the settings and then for the item to become visible.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        AppHost.idleUntil(() -> home.bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible());

        tap(home, R.id.navigation_hbo);
        HomeBoxHboFragment boxes = AppHost.fragment(home, HomeBoxHboFragment.class);
        AppHost.idleUntil(() -> boxes.adapter != null && boxes.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("composite/get-home-hbo").isEmpty());

        HomeHboFragment tab = AppHost.fragment(home, HomeHboFragment.class);
        // Tab index 1 of the HBO pager opens a film category page, which requests
        // vod/get-list-category.
        AppHost.tap(onScreen(tab.mTabLayout.getTabAt(1).view));
        CategoryFilmFragment category = AppHost.fragment(home, CategoryFilmFragment.class);
        AppHost.idleUntil(() -> category.adapter != null && category.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("vod/get-list-category").isEmpty());
    }

    @Test
    public void tabTapsAreLoggedAsPageLoadUserActions() throws Exception {
        HomeBoxActivity home = homeWithSettings();
        // Clearing after settings load leaves only the requests caused by the tab tap.
        host.server.clearRequests();
        tap(home, R.id.navigation_movie);
        AppHost.idleUntil(() -> !host.server.requests("kpi/log_user_action").isEmpty());
        // The first user-action log must name the movie page.
        assertTrue(host.server.requests("kpi/log_user_action").get(0).bodyText().contains("page_movie"));
    }

    @Test
    public void apiRequestsAreLoggedToTheLogServer() throws Exception {
        homeWithSettings();
        // The wait passes once some log_request body mentions the settings call, which shows that
        // API calls are reported to the log server.
        AppHost.idleUntil(() -> host.server.requests("kpi/log_request").stream().anyMatch(r -> r.bodyText().contains("get-setting")));
    }
}
