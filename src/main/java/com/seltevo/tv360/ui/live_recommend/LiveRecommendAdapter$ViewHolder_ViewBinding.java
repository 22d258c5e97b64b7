/*
 * The constructor looks up the required item_layout_ripple view in the source view, failing if it
 * is absent or not a LinearLayout, and then throws. unbind always throws IllegalStateException.
 */
package com.seltevo.tv360.ui.live_recommend;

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
    LinearLayout itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new java.lang.IllegalStateException("Bindings already cleared.");
  }
}
