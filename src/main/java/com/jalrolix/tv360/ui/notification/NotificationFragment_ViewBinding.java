/*
 * Assigns the notification screen's five bound views from the inflated fragment view and nulls
 * them again on unbind. After unbind the fragment's view fields are null, so code that may run
 * later must check them, as showError does. A second unbind throws.
 */
package com.jalrolix.tv360.ui.notification;

import android.view.View;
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
  public NotificationFragment fragment;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment fragment, View source) {
    this.fragment = fragment;

    // Every lookup is required: a missing id or a view of another type fails the binding with an
    // exception.
    fragment.rcvListNotification = Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'rcvListNotification'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    fragment.tvNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'tvNoResult'", TextView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    fragment.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first turns any repeated unbind into the IllegalStateException
    // above.
    this.fragment = null;

    fragment.rcvListNotification = null;
    fragment.refreshLayout = null;
    fragment.tvNoResult = null;
    fragment.progressBar = null;
    fragment.progressBarLoadmore = null;
  }
}
