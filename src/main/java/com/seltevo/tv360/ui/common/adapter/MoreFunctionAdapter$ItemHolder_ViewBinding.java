/*
 * Binding class for MoreFunctionAdapter$ItemHolder. Its constructor looks for rootLayout in the
 * given view as a required LinearLayout, and the lookup fails with an error naming that field when
 * the id is missing or the view is of another type.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MoreFunctionAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread
  public MoreFunctionAdapter$ItemHolder_ViewBinding(MoreFunctionAdapter$ItemHolder itemHolder,
      View view) {
    LinearLayout linearLayout = Utils.findRequiredViewAsType(view, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
