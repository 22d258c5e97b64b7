/*
 * Fills the view fields of a home box row holder from an inflated row layout and clears them again
 * on unbind. Each lookup is required, so a layout missing any of these ids fails at bind time
 * instead of leaving a null field. The holder reference also marks the binding as live: unbind
 * clears it first, and a second unbind throws.
 */
package com.jalrolix.tv360.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.view.FontTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeBoxVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeBoxVideoAdapter.ViewHolder holder;

    @UiThread
    public HomeBoxVideoAdapter$ViewHolder_ViewBinding(HomeBoxVideoAdapter.ViewHolder source, View view) {
        this.holder = source;
        // Lookups run in this order, and the first missing id stops binding with an exception,
        // leaving the later fields unset.
        source.mSeeAllView = Utils.findRequiredView(view, R.id.box_common_see_all, "field 'mSeeAllView'");
        source.imvSeeAll = Utils.findRequiredViewAsType(view, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        source.mTitleTv = Utils.findRequiredViewAsType(view, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        source.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        source.mViewPagerLayout = Utils.findRequiredViewAsType(view, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        // The field named viewPager maps to the id item_banner_pager_indicator, while the dots
        // widget comes from dots_indicator; the mapping follows the ids, not the names.
        source.viewPager = Utils.findRequiredViewAsType(view, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        source.dotsIndicator = Utils.findRequiredViewAsType(view, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        source.rcvBanner = Utils.findRequiredViewAsType(view, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
        source.mRecyclerViewContainer = Utils.findRequiredViewAsType(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        RelativeLayout rlItemBox = Utils.findRequiredViewAsType(view, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        source.footerView = Utils.findRequiredView(view, R.id.box_common_footer, "field 'footerView'");
    }

    @CallSuper
    @Override
    public final void unbind() {
        // The holder is copied to a local so the field can be nulled before the views are
        // released.
        HomeBoxVideoAdapter.ViewHolder source = this.holder;
        if (source == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            // Each view field stored in the constructor is nulled here, so any field added to the
            // constructor needs a matching line in this list.
            source.mSeeAllView = null;
            source.imvSeeAll = null;
            source.mTitleTv = null;
            source.mRecyclerView = null;
            source.mViewPagerLayout = null;
            source.viewPager = null;
            source.dotsIndicator = null;
            source.rcvBanner = null;
            source.mRecyclerViewContainer = null;
            source.footerView = null;
        }
    }
}
