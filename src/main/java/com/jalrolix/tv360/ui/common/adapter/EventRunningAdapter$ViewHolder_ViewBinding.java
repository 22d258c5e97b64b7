/*
 * Binding for EventRunningAdapter$ViewHolder. The constructor requires an img_avatar ImageView in
 * the source view and then throws NullPointerException through throw null. unbind throws
 * IllegalStateException on every call.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EventRunningAdapter$ViewHolder_ViewBinding implements Unbinder
  {
  @UiThread
  public EventRunningAdapter$ViewHolder_ViewBinding(EventRunningAdapter$ViewHolder target, View source)
    {
    Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", ImageView.class);
    throw null;
    }

  @CallSuper
  @Override
  public final void unbind()
    {
    throw new IllegalStateException("Bindings already cleared.");
    }
  }
