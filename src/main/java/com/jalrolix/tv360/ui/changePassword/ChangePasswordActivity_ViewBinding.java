/*
 * Fills the activity's toolbar and title fields from the layout on creation and nulls them on
 * unbind. findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.jalrolix.tv360.ui.changePassword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChangePasswordActivity target = this.target;
    // Nulling target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
