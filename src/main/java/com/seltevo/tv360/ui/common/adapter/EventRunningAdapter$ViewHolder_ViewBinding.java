/*
 * Unbinder paired with EventRunningAdapter$ViewHolder. The constructor requires an img_avatar
 * ImageView in the given view and then throws, so no binding is kept. unbind always throws
 * IllegalStateException.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EventRunningAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public EventRunningAdapter$ViewHolder_ViewBinding(EventRunningAdapter$ViewHolder holder, View view) {
    ImageView avatarImg = Utils.findRequiredViewAsType(view, R.id.img_avatar, "field 'mAvatarImg'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
