/*
 * Binds each view field of a HomeBoxAdapter.ViewHolder to its view in the inflated row when the
 * holder is created, and clears those fields again through unbind(). The constructor must run
 * first, because unbind() relies on the target it stores.
 */
package com.jalrolix.tv360.ui.home;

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

public class HomeBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeBoxAdapter.ViewHolder target;

  @UiThread
  public HomeBoxAdapter$ViewHolder_ViewBinding(HomeBoxAdapter.ViewHolder target, View source) {
    // The target is kept so that unbind() can null the same holder's fields later. A null target
    // is what marks the bindings as cleared.
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or
    // the view has the wrong class. The quoted field name appears in that error message.
    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.rcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated call is caught by the
    // check above even if a later line throws.
    this.target = null;

    target.mSeeAllView = null;
    target.imvSeeAll = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.viewPager = null;
    target.dotsIndicator = null;
    target.rcvBanner = null;
    target.mRecyclerViewContainer = null;
    target.footerView = null;
  }
}
