/*
 * Butterknife Unbinder for RelatedVideoAdapter$ViewHolder. The constructor looks up item_video_iv
 * in the source view as an ImageView.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class RelatedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public RelatedVideoAdapter$ViewHolder_ViewBinding(RelatedVideoAdapter$ViewHolder target, View source) {
    ImageView mImageView;
    // Throws IllegalStateException naming the field if the id is absent or the view found is not
    // an ImageView.
    mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
