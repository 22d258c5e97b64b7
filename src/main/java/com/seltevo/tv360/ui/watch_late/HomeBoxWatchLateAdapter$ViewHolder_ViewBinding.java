/*
 * Binds the view fields of one watch-later row holder from its inflated row layout and clears them
 * on unbind. Each lookup goes through ButterKnife's Utils, which fails when a required id is
 * absent or, for the typed lookups, when the view has another class. Some lookups store nothing
 * and only enforce that the view is present. unbind may run once, after the constructor.
 */
package com.seltevo.tv360.ui.watch_late;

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

public class HomeBoxWatchLateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder until unbind sets it to null, which marks the binding as cleared.
   */
  public HomeBoxWatchLateAdapter.ViewHolder target;

  @UiThread
  public HomeBoxWatchLateAdapter$ViewHolder_ViewBinding(HomeBoxWatchLateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView checks only that the id exists, not its class, so mSeeAllView and
    // footerView can be any View.
    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    // looked up only to require the view in the layout
    Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    // looked up only to require the view in the layout
    Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    // looked up only to require the view in the layout
    Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxWatchLateAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than touching a holder this binding no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields assigned in the constructor are nulled; the lookups that stored
    // nothing need no clearing.
    target.mSeeAllView = null;
    target.imvSeeAll = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.dotsIndicator = null;
    target.footerView = null;
  }
}
