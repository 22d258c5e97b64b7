/*
 * Binds four views (view pager, tab layout, scroll view and content layout) from an inflated
 * layout into the fragment's fields and clears them again, with no click listeners. Each lookup
 * throws if its id is missing under source or the view has another type. unbind may run once; a
 * second call finds target null and throws.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.common.view.DetailViewPager;

public class AlticastRightPlayerFragmentFilm_ViewBinding implements Unbinder {
    public AlticastRightPlayerFragmentFilm target;

    @UiThread
    public AlticastRightPlayerFragmentFilm_ViewBinding(AlticastRightPlayerFragmentFilm target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroolView, "field 'scrollView'", NestedScrollView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.all_content, "field 'mLayoutContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AlticastRightPlayerFragmentFilm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same four fields the constructor set, so the fragment holds no views after
        // unbind.
        target.mViewPager = null;
        target.mTabLayout = null;
        target.scrollView = null;
        target.mLayoutContent = null;
    }
}
