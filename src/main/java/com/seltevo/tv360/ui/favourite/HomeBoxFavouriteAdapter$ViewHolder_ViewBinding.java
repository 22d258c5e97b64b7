/*
 * Wires the views of one favourite row layout into a HomeBoxFavouriteAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id in the inflated item view and stores
 * seven of them in the holder's fields. unbind nulls those same seven fields and the target, so it
 * can succeed only once per binding.
 */
package com.seltevo.tv360.ui.favourite;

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

public class HomeBoxFavouriteAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeBoxFavouriteAdapter.ViewHolder target;

    @UiThread
    public HomeBoxFavouriteAdapter$ViewHolder_ViewBinding(HomeBoxFavouriteAdapter.ViewHolder viewHolder, View view) {
        // Kept so unbind can find the holder to clear; a null target marks the binding as already
        // released.
        this.target = viewHolder;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has the wrong class. The layout must therefore contain every id looked up here,
        // including those kept only in locals below.
        viewHolder.mSeeAllView = Utils.findRequiredView(view, R.id.box_common_see_all, "field 'mSeeAllView'");
        viewHolder.imvSeeAll = Utils.findRequiredViewAsType(view, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
        viewHolder.mTitleTv = Utils.findRequiredViewAsType(view, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
        viewHolder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
        viewHolder.mViewPagerLayout = Utils.findRequiredViewAsType(view, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
        // The pager, container and item-box views are looked up but held only in locals, so unbind
        // has nothing to clear for them.
        ViewPager viewPager = Utils.findRequiredViewAsType(view, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
        viewHolder.dotsIndicator = Utils.findRequiredViewAsType(view, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        LinearLayout recyclerViewContainer = Utils.findRequiredViewAsType(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
        RelativeLayout rlItemBox = Utils.findRequiredViewAsType(view, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
        viewHolder.footerView = Utils.findRequiredView(view, R.id.box_common_footer, "field 'footerView'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        HomeBoxFavouriteAdapter.ViewHolder viewHolder = this.target;
        // A second unbind throws rather than passing silently, because the first call set target
        // to null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mSeeAllView = null;
        viewHolder.imvSeeAll = null;
        viewHolder.mTitleTv = null;
        viewHolder.mRecyclerView = null;
        viewHolder.mViewPagerLayout = null;
        viewHolder.dotsIndicator = null;
        viewHolder.footerView = null;
    }
}
