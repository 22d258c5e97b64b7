/*
 * Connects ReferIntroFragment's fields to the views of its inflated layout and attaches a
 * PhoneTextWatcher to the phone number field. unbind reverses this: it clears the fields, removes
 * the watcher and drops the stored references. The binding can be unbound only once.
 */
package com.seltevo.tv360.ui.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.ExpandableTextView2;

public class ReferIntroFragment_ViewBinding implements Unbinder {
  public ReferIntroFragment target;

  public View phoneNumberView;

  public PhoneTextWatcher textWatcher;

  @UiThread
  public ReferIntroFragment_ViewBinding(final ReferIntroFragment target, View source) {
    this.target = target;

    View view;
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.refer_intro_tv, "field 'mIntroTv'", ExpandableTextView2.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'btnOk'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'btnCopy'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    // This view is looked up once and used twice: it is cast to EditText for the field and is also
    // the target of the text listener.
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onPhoneChange'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // The view and the watcher are kept so that unbind can remove this exact listener after the
    // fragment's fields are cleared.
    phoneNumberView = view;
    textWatcher = new PhoneTextWatcher(target);
    ((TextView) view).addTextChangedListener(textWatcher);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferIntroFragment target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntroTv = null;
    target.btnOk = null;
    target.btnCopy = null;
    target.tvLink = null;
    target.etPhoneNumber = null;
    target.tvExpand = null;

    ((TextView) phoneNumberView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    phoneNumberView = null;
  }
}
