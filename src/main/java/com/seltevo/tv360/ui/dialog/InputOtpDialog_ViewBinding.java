/*
 * Connects InputOtpDialog's fields and callbacks to its inflated layout. It assigns the view
 * fields, registers an OtpTextWatcher on the code field and sets a DeleteClickListener on the
 * delete icon. The code field and delete icon are kept in fields, so unbind can detach both
 * listeners after it clears the dialog's view fields.
 */
package com.seltevo.tv360.ui.dialog;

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
   * Holds the code field, so that unbind removes the same watcher instance from it.
   */
  public View otpView;

  public OtpTextWatcher otpWatcher;

  /**
   * The delete icon, kept so that unbind can clear its click listener.
   */
  public View deleteView;

  @UiThread
  public InputOtpDialog_ViewBinding(InputOtpDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    // Looked up as a plain view first, so the same reference serves both the field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
    target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'", EditText.class);
    otpView = view;
    // From here on, every change to the code text calls onTextOtpChange on the dialog.
    otpWatcher = new OtpTextWatcher(target);
    ((TextView) view).addTextChangedListener(otpWatcher);
    view = Utils.findRequiredView(source, R.id.ic_delete_otp, "field 'imgDeleteOtp' and method 'onDeleteAllOtp'");
    target.imgDeleteOtp = Utils.castView(view, R.id.ic_delete_otp, "field 'imgDeleteOtp'", ImageView.class);
    deleteView = view;
    // Clicks on the icon reach onDeleteAllOtp through the debouncing listener.
    view.setOnClickListener(new DeleteClickListener(target));
    target.underlineOtp = Utils.findRequiredView(source, R.id.underline_etOtp, "field 'underlineOtp'");
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
    // still required in the layout, but the dialog keeps no field for it
    Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // still required in the layout, but the dialog keeps no field for it
    Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'mLayoutOtp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    InputOtpDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.imgClose = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.edtOpt = null;
    target.imgDeleteOtp = null;
    target.underlineOtp = null;
    target.tvCountdown = null;
    target.tvUserName = null;

    ((TextView) otpView).removeTextChangedListener(otpWatcher);
    otpWatcher = null;
    otpView = null;
    // Detaches the click listener, so the icon no longer holds a reference to the dialog.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
