/*
 * Binds the account-mapping dialog's views from its layout onto the dialog's fields and wires
 * three callbacks. Edits to the OTP field call onTextOtpChange, edits to the phone field call
 * onTextPhoneChanged, and a debounced tap on the delete icon calls onDeleteAllPhone. The
 * constructor keeps each view that gets a listener, together with the listener object itself, so
 * unbind can remove exactly those listeners after nulling the dialog's fields. unbind may run
 * once, after the constructor; a second call throws.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevo.tv360.R;

public class MappingAccountDialog_ViewBinding implements Unbinder {
  public MappingAccountDialog target;

  /**
   * Kept with otpTextWatcher so that unbind can detach the same watcher from the same view it was
   * added to.
   */
  public View otpView;

  public OtpTextWatcher otpTextWatcher;

  public View phoneView;

  public PhoneTextWatcher phoneTextWatcher;

  /**
   * Kept so that unbind can clear the delete icon's click listener.
   */
  public View deleteView;

  @UiThread
  public MappingAccountDialog_ViewBinding(final MappingAccountDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.ic_back_popup, "field 'imgBack'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTv'", TextView.class);
    // The untyped lookup keeps a plain View for attaching the watcher, and castView then checks
    // the type for the field. The message names both the field and the handler, for the error
    // raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.et_otp, "field 'edtOpt' and method 'onTextOtpChange'");
    target.edtOpt = Utils.castView(view, R.id.et_otp, "field 'edtOpt'", EditText.class);
    otpView = view;
    otpTextWatcher = new OtpTextWatcher(target);
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    target.underlineOtp = Utils.findRequiredView(source, R.id.underline_etOtp, "field 'underlineOtp'");
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.countdown_otp_tv, "field 'tvCountdown'", TextView.class);
    // The wrong-OTP view is required in the layout but not kept on the dialog
    Utils.findRequiredViewAsType(source, R.id.wrong_otp_tv, "field 'tvWrongOtpTv'", TextView.class);
    target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_otp_tv, "field 'tvResendOtp'", TextView.class);
    target.mLayoutOtp = Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'mLayoutOtp'", RelativeLayout.class);
    target.mLayoutUsername = Utils.findRequiredViewAsType(source, R.id.view_user_name, "field 'mLayoutUsername'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'edtPhone' and method 'onTextPhoneChanged'");
    target.edtPhone = Utils.castView(view, R.id.et_phone_number, "field 'edtPhone'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new PhoneTextWatcher(target);
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // The delete icon gets a debouncing listener, so repeat taps that arrive before the debounce
    // resets are ignored rather than calling onDeleteAllPhone again.
    view = Utils.findRequiredView(source, R.id.link_ic_delete, "field 'imgDelete' and method 'onDeleteAllPhone'");
    target.imgDelete = Utils.castView(view, R.id.link_ic_delete, "field 'imgDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(target));
    target.layoutEdPhone = Utils.findRequiredViewAsType(source, R.id.layout_edit_phone, "field 'layoutEdPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MappingAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw before it can touch fields or listeners
    // that are already gone.
    this.target = null;

    target.mTitleTv = null;
    target.tvUserName = null;
    target.imgClose = null;
    target.imgBack = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.mDescriptionTv = null;
    target.edtOpt = null;
    target.underlineOtp = null;
    target.tvCountdown = null;
    target.tvResendOtp = null;
    target.mLayoutOtp = null;
    target.mLayoutUsername = null;
    target.edtPhone = null;
    target.imgDelete = null;
    target.layoutEdPhone = null;

    ((TextView) otpView).removeTextChangedListener(otpTextWatcher);
    // The exact instance that was added is removed, because removeTextChangedListener matches by
    // equality and TextWatcher keeps Object's identity check. A new watcher would leave the old
    // one attached.
    otpTextWatcher = null;
    otpView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    // Clearing the listener drops the delete icon's reference to the dialog held by
    // DeleteClickListener.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }

  /**
   * Holds the dialog directly, so the click keeps reaching it until unbind clears the listener
   * from the delete icon.
   */
  public final class DeleteClickListener extends DebouncingOnClickListener {
      public final MappingAccountDialog dialog;

      public DeleteClickListener(MappingAccountDialog dialog) {
          this.dialog = dialog;
      }

      @Override
      public void doClick(View p0) {
          dialog.onDeleteAllPhone();
      }
  }

  /**
   * Only onTextChanged reacts. The dialog's handler takes no arguments, so the changed text and
   * its offsets are not passed on.
   */
  public final class OtpTextWatcher implements TextWatcher {
      public final MappingAccountDialog dialog;

      public OtpTextWatcher(MappingAccountDialog dialog) {
          this.dialog = dialog;
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Fires on every change to the OTP text, including setText calls from code, because
          // TextWatcher does not tell user input apart from other changes.
          dialog.onTextOtpChange();
      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
  }
}
