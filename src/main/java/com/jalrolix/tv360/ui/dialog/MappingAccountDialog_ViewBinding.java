/*
 * Connects a MappingAccountDialog to its inflated layout. The constructor looks up each required
 * view by id and stores it in the dialog's fields, then attaches the OTP and phone text watchers
 * and the delete click listener, all of which call back into the same dialog. The three
 * listened-to views and their listeners are also kept in this object, so unbind can detach them
 * after the dialog's fields are nulled. unbind may run once; a second call throws.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MappingAccountDialog_ViewBinding implements Unbinder {

    /**
     * Dialog whose fields this binding fills; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public MappingAccountDialog target;

    /**
     * Kept apart from target.edtPhone because unbind nulls the dialog's fields before it removes
     * the watchers from these views.
     */
    public View phoneEditView;
    public TextOtpWatcher otpWatcher;
    public View otpEditView;
    public PhoneTextWatcher phoneWatcher;
    public View deleteView;
    /**
     * Runs on the UI thread after source1 is inflated; butterknife's Utils throws
     * IllegalStateException naming the quoted field when an id is missing, and castView throws
     * when a view has the wrong type.
     */
    @UiThread
    public MappingAccountDialog_ViewBinding(MappingAccountDialog target, View source1) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source1, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source1, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source1, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
        target.imgBack = Utils.findRequiredViewAsType(source1, R.id.ic_back_popup, "field 'imgBack'", ImageView.class);

        target.tvOk = Utils.findRequiredViewAsType(source1, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source1, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source1, R.id.tv_description, "field 'mDescriptionTv'", TextView.class);
        view = Utils.findRequiredView(source1, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
        target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'", EditText.class);
        otpEditView = view;
        otpWatcher = new TextOtpWatcher(target);
        ((TextView) view).addTextChangedListener(otpWatcher);
        Utils.findRequiredView(source1, R.id.underline_etOtp, "field 'underlineOtp'");
        target.tvCountdown = Utils.findRequiredViewAsType(source1, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
        Utils.findRequiredViewAsType(source1, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
        target.tvResendOtp = Utils.findRequiredViewAsType(source1, R.id.resend_otp_tv, "field 'tvResendOtp'", TextView.class);
        target.mLayoutOtp = Utils.findRequiredViewAsType(source1, R.id.layout_otp, "field 'mLayoutOtp'", RelativeLayout.class);
        target.mLayoutUsername = Utils.findRequiredViewAsType(source1, R.id.view_user_name, "field 'mLayoutUsername'", LinearLayout.class);
        view = Utils.findRequiredView(source1, R.id.et_phone_number, "field 'edtPhone' and method 'onTextPhoneChanged'");
        target.edtPhone = Utils.castView(view, R.id.et_phone_number, "field 'edtPhone'", EditText.class);
        phoneEditView = view;
        phoneWatcher = new PhoneTextWatcher(target);
        ((TextView) view).addTextChangedListener(phoneWatcher);
        view = Utils.findRequiredView(source1, R.id.link_ic_delete, "field 'imgDelete' and method 'onDeleteAllPhone'");
        target.imgDelete = Utils.castView(view, R.id.link_ic_delete, "field 'imgDelete'", ImageView.class);
        deleteView = view;
        // The listener instance is not stored; unbind removes it by setting a null listener on
        // deleteView.
        view.setOnClickListener(new DeleteClickListener(target));
        target.layoutEdPhone = Utils.findRequiredViewAsType(source1, R.id.layout_edit_phone, "field 'layoutEdPhone'", RelativeLayout.class);
    }

    /**
     * Order matters: target is read into a local and cleared first so a second call throws, then
     * the dialog's view fields are nulled, then listeners are detached through the views saved in
     * this binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        MappingAccountDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.tvUserName = null;
        target.imgClose = null;
        target.imgBack = null;
        target.tvOk = null;
        target.tvCancel = null;
        target.mDescriptionTv = null;
        target.edtOpt = null;
        target.tvCountdown = null;
        target.tvResendOtp = null;
        target.mLayoutOtp = null;
        target.mLayoutUsername = null;
        target.edtPhone = null;
        target.imgDelete = null;
        target.layoutEdPhone = null;
        ((TextView) otpEditView).removeTextChangedListener(otpWatcher);
        otpWatcher = null;
        otpEditView = null;
        ((TextView) phoneEditView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        phoneEditView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
