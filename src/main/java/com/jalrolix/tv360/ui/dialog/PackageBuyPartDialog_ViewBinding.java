/*
 * Binds the views of a purchase dialog's layout into the dialog's fields and wires two listeners,
 * then undoes both on unbind. The constructor looks up each id in the inflated source view and
 * assigns it to the dialog. It also attaches a text watcher to the OTP input that calls the
 * dialog's onTextOtpChange on every edit, and a click handler on the delete icon that calls
 * onDeleteAllOtp. It keeps the OTP view, its watcher and the delete view so unbind can detach
 * exactly those listeners. unbind may run once; a second call throws.
 */
package com.jalrolix.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageBuyPartDialog_ViewBinding implements Unbinder {
    public PackageBuyPartDialog target;

    /**
     * Held only so unbind can remove otpTextWatcher from the same view it was added to.
     */
    public View otpView;

    public TextWatcher otpTextWatcher;

    /**
     * Held so unbind can clear the click listener set on this view.
     */
    public View deleteOtpView;

    @UiThread
    public PackageBuyPartDialog_ViewBinding(PackageBuyPartDialog target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the layout lacks
        // the id, so every id used here must exist in the dialog's layout.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        // Looked up as a plain View first because the same view serves both the edtOpt field and
        // the watcher; castView then checks that it is an EditText.
        View view = Utils.findRequiredView(source, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
        target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'", EditText.class);
        otpView = view;
        // Only onTextChanged forwards to the dialog, so the dialog hears of each edit but gets
        // none of the changed text.
        otpTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextOtpChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(otpTextWatcher);
        view = Utils.findRequiredView(source, R.id.ic_delete_otp, "field 'imgDeleteOtp' and method 'onDeleteAllOtp'");
        target.imgDeleteOtp = Utils.castView(view, R.id.ic_delete_otp, "field 'imgDeleteOtp'", ImageView.class);
        deleteOtpView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the re-enable posted
        // by the previous click has run, so a fast double tap calls onDeleteAllOtp once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAllOtp();
            }
        });
        // Bound without a type check, since any View serves as the underline.
        target.underlineOtp = Utils.findRequiredView(source, R.id.underline_etOtp, "field 'underlineOtp'");
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
        target.tvWrongOtpTv = Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
        target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_otp_tv, "field 'tvResendOtp'", TextView.class);
        target.layoutUsername = Utils.findRequiredViewAsType(source, R.id.view_user_name, "field 'layoutUsername'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PackageBuyPartDialog target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        ((TextView) otpView).removeTextChangedListener(otpTextWatcher);
        otpTextWatcher = null;
        otpView = null;
        deleteOtpView.setOnClickListener(null);
        deleteOtpView = null;
    }
}
