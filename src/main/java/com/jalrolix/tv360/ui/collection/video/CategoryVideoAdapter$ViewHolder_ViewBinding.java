/*
 * Binds the views of one box row in the category video adapter onto its ViewHolder fields and
 * clears them again. The constructor looks up each required view in the inflated row and fails
 * fast if an id is missing, while unbind nulls the same six fields the constructor assigned.
 * Unbind is meant to follow construction once; a second call throws.
 */
package com.jalrolix.tv360.ui.collection.video;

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

public class CategoryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
    */
   public CategoryVideoAdapter.ViewHolder target;

   @UiThread
   public CategoryVideoAdapter$ViewHolder_ViewBinding(CategoryVideoAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup throws with a message quoting the field description when the id is absent from
      // the row layout, so a layout change that drops an id breaks binding when the holder is
      // created.
      target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
      target.imvSeeAll = Utils.findRequiredViewAsType(source, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
      target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", ConstraintLayout.class);
      // required views that have no field on the holder
      Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'viewPager'", ViewPager.class);
      Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
      Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
      Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
      target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
   }

   @CallSuper
   @Override
   public final void unbind() {
      // Copied to a local so the field can be cleared before the holder's views are released.
      CategoryVideoAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mSeeAllView = null;
         target.imvSeeAll = null;
         target.mTitleTv = null;
         target.mRecyclerView = null;
         target.mViewPagerLayout = null;
         target.footerView = null;
      }
   }
}
