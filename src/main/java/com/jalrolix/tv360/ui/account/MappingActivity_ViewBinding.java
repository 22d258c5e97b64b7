/*
 * Butter Knife binding for MappingActivity. The constructor looks up the toolbar, both input
 * fields and the two clickable views in the source view and assigns the activity's fields. It
 * attaches text watchers that forward onTextChanged to the activity's handlers, and debounced
 * click listeners that call getOTP and mappingAccountClicked. unbind reverses this on the same
 * view instances stored here. A second unbind throws.
 */
package com.jalrolix.tv360.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.HeaderView;

public class MappingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the marker for cleared bindings.
   */
  public MappingActivity target;

  /**
   * Each bound view and watcher is kept so unbind can detach the same objects it attached.
   */
  public View viewPhone;

  public TextWatcher viewPhoneTextWatcher;

  public View viewOtp;

  public TextWatcher viewOtpTextWatcher;

  public View viewGetOtp;

  public View viewMappingAccount;

  @UiThread
  public MappingActivity_ViewBinding(final MappingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field for the error raised when the view is missing from
    // the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.mapping_phone_et, "field 'mPhoneEt' and method 'onPhoneTextChanged'");
    target.mPhoneEt = Utils.castView(view, R.id.mapping_phone_et, "field 'mPhoneEt'", EditText.class);
    viewPhone = view;
    // Only onTextChanged forwards to the activity; the before and after hooks do nothing.
    viewPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.mapping_otp_et, "field 'mOtpEt' and method 'onPassTextChanged'");
    target.mOtpEt = Utils.castView(view, R.id.mapping_otp_et, "field 'mOtpEt'", EditText.class);
    viewOtp = view;
    viewOtpTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewOtpTextWatcher);
    view = Utils.findRequiredView(source, R.id.mapping_get_otp_tv, "method 'getOTP'");
    viewGetOtp = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapping_account_bt, "method 'mappingAccountClicked'");
    viewMappingAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mappingAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    MappingActivity target = this.target;
    // A second unbind fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhoneEt = null;
    target.mOtpEt = null;

    ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
    // The watcher is removed using the stored instance before the reference is dropped, since
    // removal needs the same object that was added.
    viewPhoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewOtp).removeTextChangedListener(viewOtpTextWatcher);
    viewOtpTextWatcher = null;
    viewOtp = null;

    // Clearing the click listeners stops later clicks from reaching the activity after unbinding.
    viewGetOtp.setOnClickListener(null);
    viewGetOtp = null;
    viewMappingAccount.setOnClickListener(null);
    viewMappingAccount = null;
  }
}
