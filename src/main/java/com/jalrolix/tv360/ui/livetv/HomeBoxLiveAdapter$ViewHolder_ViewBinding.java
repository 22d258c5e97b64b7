/*
 * Binds the views of one home live box row onto a view holder's fields, and clears them again. Six
 * views are kept on the holder. Four more are looked up only so that binding fails if the layout
 * lacks them. unbind nulls the six kept fields once and refuses a second call.
 */
package com.jalrolix.tv360.ui.livetv;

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

public class HomeBoxLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeBoxLiveAdapter.ViewHolder holder;

  @UiThread
  public HomeBoxLiveAdapter$ViewHolder_ViewBinding(HomeBoxLiveAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The untyped lookup returns a plain View, so this id may point at any view class. The footer
    // lookup below works the same way.
    holder.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    holder.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    holder.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    holder.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    // These views are only checked for presence; the holder keeps no reference to them.
    ViewPager viewPager = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    DotsIndicator dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    LinearLayout recyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    RelativeLayout rlItemBox = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    // The footer is looked up last. This changes only which missing id is reported first, not
    // whether binding succeeds.
    holder.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxLiveAdapter.ViewHolder holder = this.holder;
    // Once holder is cleared, any further unbind throws IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Only the six assigned fields are cleared; the views checked only for presence were never
    // stored, so there is nothing to release for them.
    holder.mSeeAllView = null;
    holder.imvSeeAll = null;
    holder.mTitleTv = null;
    holder.mRecyclerView = null;
    holder.mViewPagerLayout = null;
    holder.footerView = null;
  }
}
