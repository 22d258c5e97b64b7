/*
 * Looks up each view NotificationDetailFragment declares with @BindView in the inflated layout and
 * stores it in the matching field; unbind nulls those fields again. findRequiredViewAsType throws
 * when an id is absent or has the wrong view class, and the quoted field name goes into that
 * error.
 */
package com.jalrolix.tv360.ui.notification.notification_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  public NotificationDetailFragment target;

  @UiThread
  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'tvNoResult'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_detail, "field 'imageView'", ImageView.class);
    target.imageViewLanscape = Utils.findRequiredViewAsType(source, R.id.image_view_detail_lanscape, "field 'imageViewLanscape'", ImageView.class);
    target.titleNotification = Utils.findRequiredViewAsType(source, R.id.title_notification, "field 'titleNotification'", TextView.class);
    target.detailNotification = Utils.findRequiredViewAsType(source, R.id.detail_notification, "field 'detailNotification'", TextView.class);
    // These views are only checked for presence; the fragment keeps no field for them.
    Utils.findRequiredViewAsType(source, R.id.content_notify, "field 'contentLayout'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    NotificationDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six stored fields are cleared; the two views that were only checked never had a
    // field.
    target.tvNoResult = null;
    target.progressBar = null;
    target.imageView = null;
    target.imageViewLanscape = null;
    target.titleNotification = null;
    target.detailNotification = null;
  }
}
