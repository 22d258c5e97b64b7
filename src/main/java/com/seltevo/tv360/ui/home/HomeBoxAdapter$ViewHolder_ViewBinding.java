/*
 * Fills the public view fields of HomeBoxAdapter.ViewHolder from one inflated item_box_home row,
 * and later empties them again. The constructor looks up each ID in the row view with
 * ButterKnife's Utils helpers. Each lookup requires the view to exist, and the typed lookups also
 * cast it to the field's class. The quoted field name labels the error if a lookup fails. unbind
 * is the reverse step: it drops the holder reference and nulls the same fields, and it can succeed
 * only once per binding.
 */
package com.seltevo.tv360.ui.home;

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
import com.seltevo.tv360.common.view.FontTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeBoxAdapter.ViewHolder holder;

    @UiThread
    public HomeBoxAdapter$ViewHolder_ViewBinding(HomeBoxAdapter.ViewHolder viewHolder, View view) {
        // The holder is kept so unbind can later reach the same fields.
        this.holder = viewHolder;
        viewHolder.mSeeAllView = Utils.findRequiredView(view, R.id.box_common_see_all, "field 'mSeeAllView'");
        viewHolder.imvSeeAll = Utils.findRequiredViewAsType(view, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        viewHolder.mTitleTv = Utils.findRequiredViewAsType(view, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        viewHolder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        viewHolder.mViewPagerLayout = Utils.findRequiredViewAsType(view, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        viewHolder.viewPager = Utils.findRequiredViewAsType(view, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        viewHolder.dotsIndicator = Utils.findRequiredViewAsType(view, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        viewHolder.rcvBanner = Utils.findRequiredViewAsType(view, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
        viewHolder.mRecyclerViewContainer = Utils.findRequiredViewAsType(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        // rlItemBox is only looked up as a RelativeLayout, so the row must contain it, but the
        // result is not stored on the holder.
        Utils.findRequiredViewAsType(view, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        viewHolder.footerView = Utils.findRequiredView(view, R.id.box_common_footer, "field 'footerView'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeBoxAdapter.ViewHolder viewHolder = this.holder;
        // holder is cleared before the fields, so a second unbind call finds null and throws below
        // instead of repeating the work.
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.mSeeAllView = null;
            viewHolder.imvSeeAll = null;
            viewHolder.mTitleTv = null;
            viewHolder.mRecyclerView = null;
            viewHolder.mViewPagerLayout = null;
            viewHolder.viewPager = null;
            viewHolder.dotsIndicator = null;
            viewHolder.rcvBanner = null;
            viewHolder.mRecyclerViewContainer = null;
            viewHolder.footerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
