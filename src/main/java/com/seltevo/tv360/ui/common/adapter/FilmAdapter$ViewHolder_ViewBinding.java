/*
 * Connects a FilmAdapter.ViewHolder to the views inside its item layout and later lets them go.
 * The constructor stores the holder and fills each of its six view fields by finding a required
 * view by id in source and casting it to that field's type. unbind clears the stored holder and
 * then sets the same six fields to null. Construction has to happen before unbind, and unbind
 * works only once for each binding.
 */
package com.seltevo.tv360.ui.common.adapter;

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

public class FilmAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as a sign that it
   * already ran.
   */
  public FilmAdapter.ViewHolder holder;

  @UiThread
  public FilmAdapter$ViewHolder_ViewBinding(FilmAdapter.ViewHolder viewHolder, View source) {
    this.holder = viewHolder;
    // Each lookup fails with an error naming the field when source has no view with that id or the
    // view is of a different type.
    viewHolder.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    viewHolder.mImageVideoView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageVideoView'", ImageView.class);
    viewHolder.mImageFilmView = Utils.findRequiredViewAsType(source, R.id.item_film_iv, "field 'mImageFilmView'", ImageView.class);
    viewHolder.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_film_title_tv, "field 'mTitleTextView'", TextView.class);
    viewHolder.mExpiredText = Utils.findRequiredViewAsType(source, R.id.expired_text, "field 'mExpiredText'", TextView.class);
    viewHolder.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmAdapter.ViewHolder viewHolder = this.holder;
    // A second unbind finds holder already null and throws instead of clearing the fields again.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields so that any later unbind call sees the binding as released.
    this.holder = null;

    viewHolder.itemLayoutRipple = null;
    viewHolder.mImageVideoView = null;
    viewHolder.mImageFilmView = null;
    viewHolder.mTitleTextView = null;
    viewHolder.mExpiredText = null;
    viewHolder.mLabelContainer = null;
  }
}
