/*
 * Unbinder paired with EpisodeFullScreenAdapter$ViewHolder. The constructor requires an
 * item_layout_ripple LinearLayout in the given view and then throws. unbind throws
 * IllegalStateException on every call.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EpisodeFullScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public EpisodeFullScreenAdapter$ViewHolder_ViewBinding(EpisodeFullScreenAdapter$ViewHolder holder, View view) {
    // This lookup throws if the id is missing or the view is not a LinearLayout.
    LinearLayout itemLayoutRipple = Utils.findRequiredViewAsType(view, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
