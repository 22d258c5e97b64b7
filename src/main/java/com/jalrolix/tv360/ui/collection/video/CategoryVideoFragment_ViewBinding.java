/*
 * Binds the category video fragment's list, shimmer, refresh, progress, retry, scroll-up and
 * empty-state views from its inflated layout onto the fragment's fields, and releases them on
 * unbind. Construction assigns eight fields and unbind nulls exactly those eight, so a field added
 * on one side needs the matching line on the other. Unbinding twice throws.
 */
package com.jalrolix.tv360.ui.collection.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CategoryVideoFragment_ViewBinding implements Unbinder {
   /**
    * Fragment whose fields are filled; it is null after unbind.
    */
   public CategoryVideoFragment target;

   @UiThread
   public CategoryVideoFragment_ViewBinding(CategoryVideoFragment target, View source) {
      this.target = target;
      // Every lookup also checks the view's class, so a layout that reuses an id for another
      // widget type fails here rather than at first use.
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
      target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
      target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
      target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
      target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
   }

   @CallSuper
   @Override
   public final void unbind() {
      CategoryVideoFragment target = this.target;
      // A null target means the bindings were already cleared, so a second unbind is rejected
      // instead of silently repeated.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRecyclerView = null;
         target.shimmerFrameLayout = null;
         target.refreshLayout = null;
         target.progressBar = null;
         target.progressBarLoadmore = null;
         target.btnRetry = null;
         target.mUpButton = null;
         target.noDataTv = null;
      }
   }
}
