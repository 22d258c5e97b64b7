/*
 * Binds six views into ReferIntroFragment and attaches a text watcher to the phone field that
 * calls onPhoneChange on each change. The phone view and the watcher are kept in fields so unbind
 * can detach that same watcher. unbind nulls target first, so a second call throws.
 */
package com.jalrolix.tv360.ui.intro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.ExpandableTextView2;

public class ReferIntroFragment_ViewBinding implements Unbinder {
  public ReferIntroFragment target;

  public View phoneNumberView;

  public TextWatcher phoneNumberTextWatcher;

  @UiThread
  public ReferIntroFragment_ViewBinding(final ReferIntroFragment target, View source) {
    this.target = target;

    View view;
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.refer_intro_tv, "field 'mIntroTv'", ExpandableTextView2.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'btnOk'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'btnCopy'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    // The phone field is found untyped first so that one view can be cast into the field and also
    // receive the watcher. The error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onPhoneChange'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    phoneNumberView = view;
    // Only onTextChanged forwards; the before and after hooks do nothing. By the time
    // onPhoneChange reads the field, it already holds the new text.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ReferIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntroTv = null;
    target.btnOk = null;
    target.btnCopy = null;
    target.tvLink = null;
    target.etPhoneNumber = null;
    target.tvExpand = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
  }
}
