/*
 * Pager adapter that builds one page per entry of the tab box picked from a HomeBox, with type
 * choosing film or video fragments. Page 0 gets the whole HomeBox serialized to JSON under DATA;
 * every other page gets a category fragment with that entry's id. Titles come from the entry
 * names, and the page count is fixed when the adapter is built.
 */
package app.hbo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.BaseActivity;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.collection.film.CategoryFilmFragment;
import com.jalrolix.tv360.ui.collection.video.CategoryVideoFragment;
import com.jalrolix.tv360.ui.hbo.HomeBoxHboFragment;
import com.jalrolix.tv360.ui.video.HomeBoxVideoFragment;

public final class HboTabsAdapter extends FragmentStatePagerAdapter {
    public HomeBox homeBox;
    public Box tabBox;
    /**
     * 0 selects film fragments; any other value selects video fragments.
     */
    public final int type;
    /**
     * Captured once in the constructor; later changes to the tab box contents do not change the
     * page count.
     */
    public int count;

    /**
     * Both switch branches do the same work; homeBox must be non-null and getTabBox must return a
     * box, since both are dereferenced here.
     */
    public HboTabsAdapter(FragmentManager fragmentManager, BaseActivity baseActivity, HomeBox homeBox, int i) {
        super(fragmentManager);
        switch (i) {
            case 1:
                this.type = i;
                this.homeBox = homeBox;
                this.tabBox = Box.getTabBox(baseActivity, this.homeBox.getBoxs());
                this.count = this.tabBox.getContents().size();
                return;
            default:
                this.type = i;
                this.homeBox = homeBox;
                this.tabBox = Box.getTabBox(baseActivity, this.homeBox.getBoxs());
                this.count = this.tabBox.getContents().size();
        }
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.type) {
            case 0:
                Fragment fragment;
                Bundle bundle;
                // Position 0 ignores the tab entry's own id and carries the full HomeBox instead,
                // e.g. with 4 tab entries, positions 1 to 3 open categories for entries 1 to 3.
                if (i != 0) {
                    fragment = new CategoryFilmFragment();
                    bundle = new Bundle();
                    bundle.putLong("id", ((Content) this.tabBox.getContents().get(i)).getId());
                    fragment.setArguments(bundle);
                } else {
                    fragment = new HomeBoxHboFragment();
                    bundle = new Bundle();
                    bundle.putString("DATA", new Gson().toJson(this.homeBox));
                    fragment.setArguments(bundle);
                }
                return fragment;
            default:
                Fragment fragment2;
                Bundle bundle2;
                if (i != 0) {
                    fragment2 = new CategoryVideoFragment();
                    bundle2 = new Bundle();
                    bundle2.putLong("id", ((Content) this.tabBox.getContents().get(i)).getId());
                    fragment2.setArguments(bundle2);
                } else {
                    fragment2 = new HomeBoxVideoFragment();
                    bundle2 = new Bundle();
                    bundle2.putString("DATA", new Gson().toJson(this.homeBox));
                    fragment2.setArguments(bundle2);
                }
                return fragment2;
        }
    }

    @Override
    public final int getCount() {
        // Both branches return the same stored count.
        switch (this.type) {
            case 0:
                return this.count;
            default:
                return this.count;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.type) {
            case 0:
                return ((Content) this.tabBox.getContents().get(position)).getName();
            default:
                return ((Content) this.tabBox.getContents().get(position)).getName();
        }
    }
}
