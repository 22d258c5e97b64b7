/*
 * Connects a PackageBuyPartDialog to its inflated layout. The constructor finds each required view
 * by id, stores it in the dialog's fields, and wires the OTP input and the delete icon to the
 * dialog's handlers. unbind reverses this: it clears the fields and detaches the text watcher and
 * the click listener, and it may run only once per binding. The views that carry listeners are
 * kept in fields so unbind can still detach them after the dialog's references are cleared.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageBuyPartDialog_ViewBinding implements Unbinder {
    public PackageBuyPartDialog target;

    /**
     * Kept so unbind can remove exactly this watcher from the same view.
     */
    public View otpView;
    public OtpTextWatcher otpWatcher;

    /**
     * Kept so unbind can clear the click listener set on the delete icon.
     */
    public View deleteOtpView;

    @UiThread
    public PackageBuyPartDialog_ViewBinding(final PackageBuyPartDialog target,
            View source) {
        this.target = target;

        // Each lookup takes a description naming the field, which is used in the error raised when
        // the id is absent from the layout.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'",
                TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name,
                "field 'tvUserName'", TextView.class);
        target.imgClose = Utils
                .findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'",
                        ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'",
                TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'",
                TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description,
                "field 'tvDescription'", TextView.class);
        target.tvReason = Utils
                .findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'",
                        TextView.class);
        // The OTP view is looked up once and used both for the field and for the text watcher, so
        // the field and the listener refer to the same view.
        View view = Utils
                .findRequiredView(source, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
        target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'",
                EditText.class);
        otpView = view;
        // Every text change in the OTP field calls the dialog's onTextOtpChange.
        otpWatcher = new OtpTextWatcher(target);
        ((TextView) view).addTextChangedListener(otpWatcher);
        view = Utils
                .findRequiredView(source, R.id.ic_delete_otp, "field 'imgDeleteOtp' and method 'onDeleteAllOtp'");
        target.imgDeleteOtp = Utils.castView(view, R.id.ic_delete_otp, "field 'imgDeleteOtp'",
                ImageView.class);
        deleteOtpView = view;
        // Clicks on the delete icon reach onDeleteAllOtp through the debouncing listener.
        view.setOnClickListener(new DeleteAllOtpClickListener(target));
        target.underlineOtp = Utils.findRequiredView(source, R.id.underline_etOtp,
                "field 'underlineOtp'");
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv,
                "field 'tvCountdown'", TextView.class);
        target.tvWrongOtpTv = Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv,
                "field 'tvWrongOtpTv'", TextView.class);
        target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_otp_tv,
                "field 'tvResendOtp'", TextView.class);
        target.layoutUsername = Utils.findRequiredViewAsType(source, R.id.view_user_name,
                "field 'layoutUsername'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target and clears it before anything else, so a second call finds null and throws
        // instead of clearing the fields again.
        PackageBuyPartDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.tvUserName = null;
        target.imgClose = null;
        target.tvOk = null;
        target.tvCancel = null;
        target.tvDescription = null;
        target.tvReason = null;
        target.edtOpt = null;
        target.imgDeleteOtp = null;
        target.underlineOtp = null;
        target.tvCountdown = null;
        target.tvWrongOtpTv = null;
        target.tvResendOtp = null;
        target.layoutUsername = null;

        ((TextView) otpView).removeTextChangedListener(otpWatcher);
        // With the listener removed, dropping the watcher and the view lets the dialog's views be
        // released.
        otpWatcher = null;
        otpView = null;

        deleteOtpView.setOnClickListener(null);
        deleteOtpView = null;
    }

    /**
     * Only onTextChanged reacts, and the other two callbacks do nothing. The dialog is told once
     * per change and is passed no arguments.
     */
    public final class OtpTextWatcher implements TextWatcher {
        public final PackageBuyPartDialog dialog;

        public OtpTextWatcher(PackageBuyPartDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dialog.onTextOtpChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
