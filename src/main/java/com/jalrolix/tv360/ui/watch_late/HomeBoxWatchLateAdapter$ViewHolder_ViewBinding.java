/*
 * Connects each view field of the adapter's row holder to its view in an inflated row, and later
 * releases those references. The constructor looks up each view by id inside the given source
 * view, checks its type and stores it on the holder. unbind then nulls those same fields and drops
 * the holder, so a binding can be undone only once.
 */
package com.jalrolix.tv360.ui.watch_late;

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

public class HomeBoxWatchLateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder the views were written to. unbind sets it to null, which marks the binding as cleared.
   */
  public HomeBoxWatchLateAdapter.ViewHolder holder;

  @UiThread
  public HomeBoxWatchLateAdapter$ViewHolder_ViewBinding(HomeBoxWatchLateAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws when the id is absent from the row layout or the view has another type,
    // so a layout that drops one of these ids breaks row creation.
    holder.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    holder.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    holder.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    holder.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    holder.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    holder.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling the field before clearing the views makes a second unbind call throw
    // instead of silently repeating.
    HomeBoxWatchLateAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Clearing these fields stops the holder from keeping the row's views alive after unbinding,
    // and any later use of them hits null.
    holder.mSeeAllView = null;
    holder.imvSeeAll = null;
    holder.mTitleTv = null;
    holder.mRecyclerView = null;
    holder.mViewPagerLayout = null;
    holder.dotsIndicator = null;
    holder.footerView = null;
  }
}
