/*
 * Binds the views of one item_box_home row into HomeBoxRetailAdapter.ViewHolder and clears them
 * again on unbind. The holder's constructor calls ButterKnife.bind, which finds this class by its
 * name. Seven views are assigned to holder fields and the same seven are nulled in unbind, while
 * three more are looked up and type-checked but then dropped.
 */
package com.jalrolix.tv360.ui.retail.home;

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

public class HomeBoxRetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeBoxRetailAdapter.ViewHolder target;

  @UiThread
  public HomeBoxRetailAdapter$ViewHolder_ViewBinding(HomeBoxRetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here throws if its id is absent, so a holder cannot be built from a layout that
    // lacks any of these views.
    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    // These views are required by the layout but not kept by the holder
    View viewPagerView;
    // The presence check and the type check are split here: findRequiredView checks that the view
    // exists, and castView checks that it is a ViewPager, throwing with the given description
    // otherwise.
    viewPagerView = Utils.findRequiredView(source, R.id.item_banner_pager_indicator, "field 'viewPager'");
    ViewPager viewPager = Utils.castView(viewPagerView, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    // The same local is reused for the container lookup, and only the result of the cast matters.
    viewPagerView = Utils.findRequiredView(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    LinearLayout recyclerViewContainer = Utils.castView(viewPagerView, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    RelativeLayout rlItemBox = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxRetailAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeeAllView = null;
    target.imvSeeAll = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.dotsIndicator = null;
    target.footerView = null;
  }
}
