/*
 * Binds the fragment's public view fields to views found by id under a root view, and later clears
 * them. The constructor looks up each id with ButterKnife's Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type; the quoted field name is used in that
 * failure message. unbind nulls every bound field.
 */
package com.jalrolix.tv360.ui.connect_tv;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ConnectTVFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private ConnectTVFragment target;

  @UiThread
  public ConnectTVFragment_ViewBinding(ConnectTVFragment target, View source) {
    this.target = target;

    target.btQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code_button, "field 'btQrCode'", FrameLayout.class);
    target.edtCode1 = Utils.findRequiredViewAsType(source, R.id.code_1_editText, "field 'edtCode1'", EditText.class);
    target.edtCode2 = Utils.findRequiredViewAsType(source, R.id.code_2_editText, "field 'edtCode2'", EditText.class);
    target.edtCode3 = Utils.findRequiredViewAsType(source, R.id.code_3_editText, "field 'edtCode3'", EditText.class);
    target.edtCode4 = Utils.findRequiredViewAsType(source, R.id.code_4_editText, "field 'edtCode4'", EditText.class);
    target.edtCode5 = Utils.findRequiredViewAsType(source, R.id.code_5_editText, "field 'edtCode5'", EditText.class);
    target.edtCode6 = Utils.findRequiredViewAsType(source, R.id.code_6_editText, "field 'edtCode6'", EditText.class);
    target.tvMessageError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvMessageError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectTVFragment target = this.target;
    // A second unbind call ends here with IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // fragment once unbinding starts.
    this.target = null;

    target.btQrCode = null;
    target.edtCode1 = null;
    target.edtCode2 = null;
    target.edtCode3 = null;
    target.edtCode4 = null;
    target.edtCode5 = null;
    target.edtCode6 = null;
    target.tvMessageError = null;
  }
}
