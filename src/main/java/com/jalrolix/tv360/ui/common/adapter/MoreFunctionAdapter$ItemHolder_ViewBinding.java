/*
 * Butterknife Unbinder for MoreFunctionAdapter$ItemHolder. The constructor looks up the rootLayout
 * id in the source view and expects a LinearLayout.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MoreFunctionAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public MoreFunctionAdapter$ItemHolder_ViewBinding(MoreFunctionAdapter$ItemHolder target, View source) {
    LinearLayout rootLayout;
    // Throws IllegalStateException naming the field if the id is absent or the view found is not a
    // LinearLayout.
    rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
