/*
 * Builds the live section's tabs from the tab box inside a HomeBox. Page 0 is the live box list,
 * page 1 is normally the live schedule, and later pages are category lists. On a landscape tablet,
 * the second tab entry is dropped from the titles, and each page from 1 on shows the entry one
 * further along the untrimmed list, so pages match their titles. firstRender stays true only until
 * some non-zero page is built, and it is handed to the page 0 fragment.
 */
package app.livetv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;

import app.base.BaseActivity;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

import java.util.ArrayList;

public final class HomeBoxPagerAdapter extends FragmentStatePagerAdapter {
    public int count;
    public Box tabBox;
    public ArrayList<Content> tabContents = new ArrayList<>();
    public HomeBox homeBox;
    public Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean firstRender = true;
    public boolean fromSearch;

    public HomeBoxPagerAdapter(FragmentManager fm, BaseActivity context,
                               HomeBox homeBox, boolean fromSearch) {
        super(fm);
        this.context = context;
        this.homeBox = homeBox;
        // Box.getTabBox picks the tab box from the home boxes, and each of its contents becomes
        // one tab.
        this.tabBox = Box.getTabBox(context, homeBox.getBoxs());
        this.tabContents.addAll(this.tabBox.getContents());
        // On a landscape tablet with at least two entries, entry 1 is removed. For example,
        // entries A, B, C, D give titles A, C, D and a count of 3.
        if (LayoutSizes.isTablet(this.context)
                && ScreenUtils.isLandscape((Activity) this.context)
                && tabContents.size() > 1) {
            this.tabContents.remove(1);
        }
        // The page count is fixed here from the possibly trimmed list.
        this.count = this.tabContents.size();
        this.fromSearch = fromSearch;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle arguments;
        switch (position) {
            case 0:
                fragment = new HomeBoxLiveFragment();
                arguments = new Bundle();
                // The selected channel id is read from preferences through the HomeBoxActivity
                // instance.
                arguments.putLong("id_playing", AppPrefs.getChannelSelected(HomeBoxActivity.instance));
                // The whole HomeBox is serialized to JSON, so the fragment can rebuild it from its
                // arguments.
                arguments.putString("DATA", new Gson().toJson(this.homeBox));
                arguments.putInt("PAGE_ID", position);
                arguments.putBoolean("from_search", fromSearch);
                // Page 0 gets firstRender, which turns false as soon as any later page is built.
                // For example, rebuilding page 0 after page 1 passes false.
                arguments.putBoolean("FIRST_RENDER", this.firstRender);
                fragment.setArguments(arguments);
                return fragment;
            case 1:
                // On a landscape tablet, page 1 reads the untrimmed list at index 2, skipping the
                // removed entry; with A, B, C, D, page 1 shows C. Both the id and PAGE_ID use
                // position + 1.
                if (LayoutSizes.isTablet(this.context) &&
                        ScreenUtils.isLandscape((Activity) this.context)
                        && position + 1 < this.tabBox.getContents().size()) {
                    fragment = new CategoryLiveFragment();
                    firstRender = false;
                    arguments = new Bundle();
                    arguments.putLong("id", this.tabBox.getContents().get((position + 1)).getId());
                    arguments.putInt("PAGE_ID", position + 1);
                    arguments.putBoolean("from_search", fromSearch);
                    fragment.setArguments(arguments);
                    return fragment;
                } else {
                    // Live schedule
                    fragment = new LiveScheduleFragment();
                    firstRender = false;
                    arguments = new Bundle();
                    arguments.putLong("id", this.tabBox.getContents().get(position).getId());
                    arguments.putLong("id_playing", AppPrefs.getChannelSelected(HomeBoxActivity.instance));
                    arguments.putInt("PAGE_ID", position);
                    arguments.putBoolean("from_search", fromSearch);
                    fragment.setArguments(arguments);
                    return fragment;
                }
            default: {
                // Later pages use the same shift on a landscape tablet, so page 2 shows untrimmed
                // entry 3. When the shifted index would run past the list, getAction uses the
                // unshifted index instead.
                if (LayoutSizes.isTablet(this.context)
                        && ScreenUtils.isLandscape((Activity) this.context)
                        && position + 1 < this.tabBox.getContents().size()) {
                    fragment = new CategoryLiveFragment();
                    firstRender = false;
                    arguments = new Bundle();
                    arguments.putLong("id", this.tabBox.getContents().get((position + 1)).getId());
                    arguments.putInt("PAGE_ID", position + 1);
                    arguments.putBoolean("from_search", fromSearch);
                    fragment.setArguments(arguments);
                    return fragment;
                }
                return this.getAction(position);
            }
        }
    }

    /**
     * Builds a category page for the untrimmed entry at this position and marks firstRender false.
     */
    private Fragment getAction(int position) {
        Fragment fragment;

        fragment = new CategoryLiveFragment();
        firstRender = false;
        Bundle args = new Bundle();
        args.putLong("id", this.tabBox.getContents().get(position).getId());
        args.putInt("PAGE_ID", position);
        args.putBoolean("from_search", fromSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the trimmed list, which lines up with the shifted pages on a landscape
        // tablet.
        return this.tabContents.get(position).getName();
    }
}
