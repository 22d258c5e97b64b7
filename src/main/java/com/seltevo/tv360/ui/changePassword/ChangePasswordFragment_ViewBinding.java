/*
 * Looks up each of the fragment's eight bound views by id in the source view and assigns it to the
 * matching field. unbind nulls all eight again and drops the target reference.
 */
package com.seltevo.tv360.ui.changePassword;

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

        // Each lookup fails if the id is missing from the layout or the view is not the requested
        // type, e.g. if et_captcha were not a TextView; the quoted field name goes into the error.
        target.tvOldPass = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPass'", TextView.class);
        target.tvNewPass = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPass'", TextView.class);
        target.tvConfirmPass = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPass'", TextView.class);
        target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'tvCaptcha'", TextView.class);
        target.btnReloadCaptcha = Utils.findRequiredViewAsType(source, R.id.ivReload, "field 'btnReloadCaptcha'", ImageView.class);
        target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.ivCaptcha, "field 'ivCaptcha'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // Unbind can run only once per binding; the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds those views once its hierarchy is
        // gone.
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
