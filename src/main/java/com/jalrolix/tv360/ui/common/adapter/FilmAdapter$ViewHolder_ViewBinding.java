/*
 * Connects a FilmAdapter.ViewHolder to the views of one inflated row. The constructor looks up six
 * required child views by id and stores each, cast to its declared type, in the holder's public
 * fields. unbind later detaches the holder and clears those same fields.
 */
package com.jalrolix.tv360.ui.common.adapter;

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
  public FilmAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup fails with an error naming the quoted field if the id
   * is absent from source or the view has another type, so the row layout must contain all six
   * ids.
   */
  @UiThread
  public FilmAdapter$ViewHolder_ViewBinding(FilmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageVideoView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageVideoView'", ImageView.class);
    target.mImageFilmView = Utils.findRequiredViewAsType(source, R.id.item_film_iv, "field 'mImageFilmView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_film_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mExpiredText = Utils.findRequiredViewAsType(source, R.id.expired_text, "field 'mExpiredText'", TextView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Clearing target before the fields means a second call finds it null and throws, instead of
    // clearing the fields twice.
    FilmAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.mImageVideoView = null;
    target.mImageFilmView = null;
    target.mTitleTextView = null;
    target.mExpiredText = null;
    target.mLabelContainer = null;
  }
}
