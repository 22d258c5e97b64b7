/*
 * Fills the fragment's form fields, captcha image, reload and submit controls and the container
 * from the inflated layout by id, and nulls them all on unbind. Each lookup throws if its id is
 * missing or the view has the wrong type, so a layout that renames or drops one of these ids fails
 * at bind time rather than later, when the fragment first touches that field.
 */
package com.jalrolix.tv360.ui.changePassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  public ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // The four input fields are typed TextView, so any TextView subclass in the layout, such as an
    // EditText, satisfies the cast.
    target.tvOldPass = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPass'", TextView.class);
    target.tvNewPass = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPass'", TextView.class);
    target.tvConfirmPass = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPass'", TextView.class);
    target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'tvCaptcha'", TextView.class);
    target.btnReloadCaptcha = Utils.findRequiredViewAsType(source, R.id.ivReload, "field 'btnReloadCaptcha'", ImageView.class);
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.ivCaptcha, "field 'ivCaptcha'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // layout_container must be a ConstraintLayout; the fragment's touch handler that hides the
    // keyboard is attached to it.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChangePasswordFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPass = null;
    target.tvNewPass = null;
    target.tvConfirmPass = null;
    target.tvCaptcha = null;
    target.btnReloadCaptcha = null;
    target.ivCaptcha = null;
    target.btnSubmit = null;
    target.layoutContainer = null;
  }
}
