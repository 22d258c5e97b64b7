/*
 * Looks up the child views of an inflated favourite-box row by id and stores them on the row's
 * ViewHolder, then clears those references on unbind. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is absent or the view has another class, so the row
 * layout must contain every id listed here. The constructor must run on the UI thread before any
 * holder field is read.
 */
package com.jalrolix.tv360.ui.favourite;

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

public class HomeBoxFavouriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  public HomeBoxFavouriteAdapter.ViewHolder target;

  @UiThread
  public HomeBoxFavouriteAdapter$ViewHolder_ViewBinding(HomeBoxFavouriteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    // This lookup and the two after it keep no result, but they still require views with these ids
    // and types in the row.
    Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxFavouriteAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are cleared, so the holder stops referencing the
    // row's views.
    target.mSeeAllView = null;
    target.imvSeeAll = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.dotsIndicator = null;
    target.footerView = null;
  }
}
