/*
 * Looks up the views of one box row by id, stores them in a CategoryVideoAdapter.ViewHolder, and
 * clears them again on unbind. Butter Knife's Utils lookups throw IllegalStateException when a
 * view is missing or has another type. The row layout must therefore contain every id checked
 * here, including the four whose views are checked but not kept.
 */
package com.seltevo.tv360.ui.collection.video;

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

public class CategoryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CategoryVideoAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. The quoted field names only appear in the exception message when a
   * lookup fails.
   */
  @UiThread
  public CategoryVideoAdapter$ViewHolder_ViewBinding(CategoryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
    // These views must exist in the layout but are not kept by the holder.
    Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
    Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  /**
   * target is nulled before its fields, so a second call finds null and throws. Only the six
   * fields that the constructor assigned are reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeeAllView = null;
    target.imvSeeAll = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.footerView = null;
  }
}
