/*
 * Connects a HomeBoxFilmAdapter.ViewHolder's view fields to views in an inflated item layout, and
 * later releases them. The constructor looks up each view by resource id under source and stores
 * it on the holder. unbind drops the stored target and sets every field it filled back to null.
 * The constructor must run before unbind, and unbind can succeed only once per binding.
 */
package com.jalrolix.tv360.ui.film;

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

public class HomeBoxFilmAdapter$ViewHolder_ViewBinding implements Unbinder {
   public HomeBoxFilmAdapter.ViewHolder target;

   @UiThread
   public HomeBoxFilmAdapter$ViewHolder_ViewBinding(HomeBoxFilmAdapter.ViewHolder target, View source) {
      this.target = target;
      // findRequiredView throws if source has no view with this id, and names the field in its
      // message; the AsType variants also check the view's class.
      target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
      target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
      target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
      target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
      target.rcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", DiscreteScrollView.class);
      target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
      // This lookup only requires that an rlItemBox view of this type exists; the result is not
      // kept.
      Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
      target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
   }

   @CallSuper
   public void unbind() {
      HomeBoxFilmAdapter.ViewHolder target = this.target;
      // A null target means unbind has already run, so a second call throws instead of clearing
      // the fields again.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Setting this.target to null first makes any later unbind call hit the check above.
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
}
