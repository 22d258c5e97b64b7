/*
 * Binds the scroll area, tab strip and view pager of the right-side film-player fragment to its
 * fields, and nulls them again on unbind. Every lookup is required and type-checked, so a missing
 * view fails the binding.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.google.android.material.tabs.TabLayout;

public class AlticastRightPlayerFragmentFilm_ViewBinding implements Unbinder {
    public AlticastRightPlayerFragmentFilm target;

    /**
     * Stores the fragment first, then fills four fields. No click listeners are set, so unbind has
     * no views of its own to release.
     */
    @UiThread
    public AlticastRightPlayerFragmentFilm_ViewBinding(AlticastRightPlayerFragmentFilm target, View view) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroolView, "field 'scrollView'", NestedScrollView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(view, R.id.all_content, "field 'mLayoutContent'", LinearLayout.class);
    }

    /**
     * Nulls this.target before anything else, so a repeated call throws instead of clearing the
     * fields twice.
     */
    @Override
    @CallSuper
    public final void unbind() {
        AlticastRightPlayerFragmentFilm target = this.target;
        if (target != null) {
            this.target = null;
            target.mViewPager = null;
            target.mTabLayout = null;
            target.scrollView = null;
            target.mLayoutContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
