/*
 * Exercises the schedule page of the Live TV tab. openSchedule walks from the bottom navigation to
 * the channel list, then switches the tab layout to its second tab. It waits until
 * LiveScheduleFragment has rows, and each test then drives the day buttons or the month grid.
 * Every date the app asks for is read back from the live/get-live-schedule requests through
 * requests(). Expected dates come from day(), which formats the device clock in the same pattern,
 * so the tests hold on whatever day they run.
 */
package com.jalrolix.tv360.ui.live_schelude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.common.adapter.DatetimeAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.PlayerHost;
import com.seltevo.tv360.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The TV schedule page of the Live TV tab: a day's programmes, the day buttons and the month grid (catch-up from it: PlayerJobsTest). */
@RunWith(AppTestRunner.class)
public class LiveScheduleJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void scheduleShowsTodayAndNextButtonLoadsTomorrow() throws Exception {
        LiveScheduleFragment schedule = openSchedule(host.home());
        // The first schedule request must carry today as its datetime, the loaded day must fill 24
        // rows, and opening the page also calls live/get-more-content.
        assertEquals(day(0), requests().get(0).q("datetime"));
        assertEquals(24, schedule.scheduleAdapter.getItemCount());
        assertFalse(host.server.requests("live/get-more-content").isEmpty());

        AppHost.tap(schedule.btnNext);
        // Waits for both the second request and the hidden progress bar, so liveSchedule has taken
        // the answer before its date is compared.
        AppHost.idleUntil(() -> requests().size() == 2 && schedule.progressBar.getVisibility() == View.GONE);
        assertEquals(day(1), requests().get(1).q("datetime"));
        assertEquals(day(1), schedule.liveSchedule.getDate());
    }

    @Test
    public void monthGridPicksAListedDay() throws Exception {
        LiveScheduleFragment schedule = openSchedule(host.home());
        AppHost.tap(schedule.tvDateSelected);
        assertEquals(View.VISIBLE, schedule.listDatetime.getVisibility());

        // Uses yesterday when it falls in this month, else tomorrow. The first eight characters
        // "yyyy-MM-" match only within one month, so on the first of a month yesterday is skipped.
        String other = day(-1).startsWith(day(0).substring(0, 8)) ? day(-1) : day(1); // a listed day of this month
        // Drops the leading zero as the grid shows it: "07" parses to 7 and becomes "7".
        String cell = String.valueOf(Integer.parseInt(other.substring(8)));
        // Assumes day d sits at adapter position 6 + d, so day 7 is at 13; the text assert below
        // confirms the right cell was found.
        DatetimeAdapter.ViewHolder holder = (DatetimeAdapter.ViewHolder) laidOut(schedule.listDatetime, 6 + Integer.parseInt(cell));
        assertEquals(cell, holder.tvDateTime.getText().toString());
        AppHost.tap(holder.tvDateTime);
        AppHost.idleUntil(() -> requests().size() == 2 && schedule.listDatetime.getVisibility() == View.GONE);
        assertEquals(other, requests().get(1).q("datetime"));
    }

    @Test
    public void secondTabOfLiveTvIsTheNamedSchedule() throws Exception {
        HomeBoxActivity home = host.home();
        openSchedule(home);
        // Reads the label of the same tab openSchedule tapped to reach the page.
        assertEquals("Schedule", AppHost.fragment(home, HomeLiveFragment.class).mTabLayout.getTabAt(1).getText().toString());
    }

    private List<stubs.server.StubServer.Request> requests() {
        return host.server.requests("live/get-live-schedule");
    }

    private LiveScheduleFragment openSchedule(HomeBoxActivity home) throws Exception {
        AppHost.tap(home.bottomNavigationView.findViewById(R.id.navigation_livetv));
        HomeBoxLiveFragment channels = AppHost.fragment(home, HomeBoxLiveFragment.class);
        AppHost.idleUntil(() -> channels.adapter != null && channels.adapter.getItemCount() > 0);
        HomeLiveFragment live = AppHost.fragment(home, HomeLiveFragment.class);
        AppHost.tap(live.mTabLayout.getTabAt(1).view);
        PlayerHost.frame(live.mViewPager);
        LiveScheduleFragment schedule = AppHost.fragment(home, LiveScheduleFragment.class);
        AppHost.idleUntil(() -> schedule.scheduleAdapter != null && schedule.scheduleAdapter.getItemCount() > 0);
        return schedule;
    }

    /**
     * Scrolls the grid, then advances the main looper 20 ms per poll. RecyclerView creates the
     * holder for the scrolled-to position only on a later layout pass. The method returns that
     * holder once it exists.
     */
    private static androidx.recyclerview.widget.RecyclerView.ViewHolder laidOut(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the device date moved by offset days as yyyy-MM-dd in Locale.US, so digits and format
     * match what the app sends. Calendar rolls months and years over, so offset 1 on a month's
     * last day gives the 1st of the next month.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
