/*
 * Binding for the live recommendation view holder: the constructor requires a LinearLayout with id
 * item_layout_ripple in the source view, and unbind always reports that the bindings were already
 * cleared.
 */
package com.jalrolix.tv360.ui.live_recommend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LiveRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveRecommendAdapter$ViewHolder_ViewBinding(LiveRecommendAdapter$ViewHolder target, View source) {
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
