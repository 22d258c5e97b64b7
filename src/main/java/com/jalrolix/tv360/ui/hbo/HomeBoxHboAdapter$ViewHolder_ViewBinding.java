/*
 * Binds and unbinds the view fields of HomeBoxHboAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each view by id in the inflated row and stores it on the holder. unbind
 * later nulls the same fields, so the holder no longer refers to those views. Each lookup is
 * required, so a layout without one of these ids fails when the row is bound rather than leaving a
 * null field.
 */
package com.jalrolix.tv360.ui.hbo;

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
import com.jalrolix.tv360.common.view.FontTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeBoxHboAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  public HomeBoxHboAdapter.ViewHolder target;

  @UiThread
  public HomeBoxHboAdapter$ViewHolder_ViewBinding(HomeBoxHboAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is missing from source.
    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.rcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    // The view is required but not kept in a field
    Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxHboAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; a repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // line here.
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
