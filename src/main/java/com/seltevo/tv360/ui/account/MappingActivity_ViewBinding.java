/*
 * Binds MappingActivity's views from the inflated source view. The toolbar and the two EditTexts
 * go into fields, and each EditText gets a text watcher that calls its change handler. The get-OTP
 * and map-account views get debounced click listeners. unbind removes every watcher and listener,
 * nulls the fields, and throws if it is called twice.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.HeaderView;

public class MappingActivity_ViewBinding implements Unbinder {
  public MappingActivity target;

  public View phoneView;

  public MappingPhoneTextWatcher phoneTextWatcher;

  public View otpView;

  public MappingOtpTextWatcher otpTextWatcher;

  public View getOtpView;

  public View mappingAccountView;

  @UiThread
  public MappingActivity_ViewBinding(final MappingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", HeaderView.class);
    // The watcher objects are kept in fields because removeTextChangedListener in unbind needs the
    // same instances that were added.
    view = Utils.findRequiredView(source, R.id.mapping_phone_et, "field 'mPhoneEt' and method 'onPhoneTextChanged'");
    target.mPhoneEt = Utils.castView(view, R.id.mapping_phone_et, "field 'mPhoneEt'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new MappingPhoneTextWatcher(target);
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.mapping_otp_et, "field 'mOtpEt' and method 'onPassTextChanged'");
    target.mOtpEt = Utils.castView(view, R.id.mapping_otp_et, "field 'mOtpEt'", EditText.class);
    otpView = view;
    otpTextWatcher = new MappingOtpTextWatcher(target);
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    // This view is only clicked, never stored in the activity, so just its reference is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.mapping_get_otp_tv, "method 'getOTP'");
    getOtpView = view;
    view.setOnClickListener(new MappingGetOtpListener(target));
    view = Utils.findRequiredView(source, R.id.mapping_account_bt, "method 'mappingAccountClicked'");
    mappingAccountView = view;
    view.setOnClickListener(new MappingAccountListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    MappingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhoneEt = null;
    target.mOtpEt = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watchers are removed before their references are dropped; otherwise the EditTexts would
    // keep calling into the activity.
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) otpView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    otpView = null;
    getOtpView.setOnClickListener(null);
    getOtpView = null;
    mappingAccountView.setOnClickListener(null);
    mappingAccountView = null;
  }
}
