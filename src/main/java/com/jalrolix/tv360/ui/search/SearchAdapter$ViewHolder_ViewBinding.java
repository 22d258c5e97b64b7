/*
 * Connects a SearchAdapter.ViewHolder's fields to the child views of its row and disconnects them
 * again. The constructor looks up each view by id through ButterKnife's Utils, which throws if a
 * required view is missing or has the wrong type. unbind drops the holder reference and nulls the
 * four fields, so a second call finds target already null and throws.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and nulled by unbind; unbind uses a null target to detect a repeated
    * call.
    */
   public SearchAdapter.ViewHolder target;

   @UiThread
   public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder viewHolder, View view) {
      this.target = viewHolder;
      viewHolder.mSeeAllView = Utils.findRequiredView(view, R.id.box_common_see_all, "field 'mSeeAllView'");
      viewHolder.imvSeeAll = Utils.findRequiredViewAsType(view, R.id.imv_see_all, "field 'imvSeeAll'", ImageView.class);
      viewHolder.mTitleTv = Utils.findRequiredViewAsType(view, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
      viewHolder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
      // The lookup still fails if the container is missing or is not a LinearLayout, but the
      // result is kept nowhere.
      Utils.findRequiredViewAsType(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
   }

   @Override // butterknife.Unbinder
   @CallSuper
   public final void unbind() {
      SearchAdapter.ViewHolder viewHolder = this.target;
      if (viewHolder != null) {
         this.target = null;
         viewHolder.mSeeAllView = null;
         viewHolder.imvSeeAll = null;
         viewHolder.mTitleTv = null;
         viewHolder.mRecyclerView = null;
         return;
      }
      // Only reached when an earlier unbind already cleared target.
      throw new IllegalStateException("Bindings already cleared.");
   }
}
