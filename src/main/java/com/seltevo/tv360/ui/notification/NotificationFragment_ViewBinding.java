/*
 * Assigns NotificationFragment's six @BindView fields from the inflated layout through
 * ButterKnife's Utils, and clears them in unbind. The fragment's initViews and load callbacks
 * dereference these fields without null checks, so they rely on running between this constructor
 * and unbind.
 */
package com.seltevo.tv360.ui.notification;

import android.view.View;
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

public class NotificationFragment_ViewBinding implements Unbinder {
   public NotificationFragment target;

   @UiThread
   public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
      this.target = target;
      // Each required lookup throws if the id is missing or the view's class differs, naming the
      // field in the message.
      target.rcvListNotification = Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'rcvListNotification'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'tvNoResult'", TextView.class);
      target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'btnBack'", ImageView.class);
      target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
   }

   @Override
   @CallSuper
   public final void unbind() {
      NotificationFragment target = this.target;
      // A repeated unbind throws, because the first call sets target to null.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rcvListNotification = null;
         target.refreshLayout = null;
         target.tvNoResult = null;
         target.btnBack = null;
         target.progressBar = null;
         target.progressBarLoadmore = null;
      }
   }
}
