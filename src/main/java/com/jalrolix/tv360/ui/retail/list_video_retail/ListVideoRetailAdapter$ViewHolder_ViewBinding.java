/*
 * Binds the six view fields of a video list item's holder: the constructor looks each one up by id
 * and expected type in the given source view, and unbind later sets them all back to null. The
 * binding holds its target only until unbind runs.
 */
package com.jalrolix.tv360.ui.retail.list_video_retail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

/**
 * Fills the holder's view fields by id; a missing id or wrong view type throws at construction.
 */
public class ListVideoRetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which tests it to detect a repeated
   * call.
   */
  public ListVideoRetailAdapter.ViewHolder target;

  @UiThread
  public ListVideoRetailAdapter$ViewHolder_ViewBinding(ListVideoRetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the exception raised when the view is missing or has
    // another type.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.mExpiredText = Utils.findRequiredViewAsType(source, R.id.expired_text, "field 'mExpiredText'", TextView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Kept in a local because the field is cleared next while the views still need nulling.
    ListVideoRetailAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the holder no longer refers to its views.
    target.itemLayoutRipple = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTv = null;
    target.mExpiredText = null;
    target.mLabelContainer = null;
  }
}
