/*
 * Binds the dialog's layout views to its public fields and attaches the OTP field's text watcher
 * and the delete icon's click listener. ButterKnife.bind finds this class from the dialog's class
 * name. unbind clears the fields and detaches both listeners. It must run at most once per
 * binding.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class InputOtpDialog_ViewBinding implements Unbinder {
  public InputOtpDialog target;

  /**
   * The view and listener objects are kept so unbind can detach exactly what was attached.
   */
  public View otpEditView;

  public OtpTextWatcher otpTextWatcher;

  public View deleteOtpView;

  @UiThread
  public InputOtpDialog_ViewBinding(InputOtpDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    View view;
    // Looked up as a plain View and then cast, because the same view receives both the field and
    // the text watcher.
    view = Utils.findRequiredView(source, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
    target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'", EditText.class);
    otpEditView = view;
    otpTextWatcher = new OtpTextWatcher(target);
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    view = Utils.findRequiredView(source, R.id.ic_delete_otp, "field 'imgDeleteOtp' and method 'onDeleteAllOtp'");
    target.imgDeleteOtp = Utils.castView(view, R.id.ic_delete_otp, "field 'imgDeleteOtp'", ImageView.class);
    deleteOtpView = view;
    view.setOnClickListener(new OtpDeleteClickListener(target));
    // Looked up only to require that these views exist; the results are not stored.
    Utils.findRequiredView(source, R.id.underline_etOtp, "field 'underlineOtp'");
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'mLayoutOtp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputOtpDialog target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.imgClose = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.edtOpt = null;
    target.imgDeleteOtp = null;
    target.tvCountdown = null;
    target.tvUserName = null;

    ((TextView) otpEditView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    otpEditView = null;
    // Removing the click listener drops the listener's reference to the dialog.
    deleteOtpView.setOnClickListener(null);
    deleteOtpView = null;
  }
}
