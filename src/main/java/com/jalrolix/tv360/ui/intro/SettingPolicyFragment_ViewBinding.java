/*
 * Binds the policy WebView and the retry control into SettingPolicyFragment by id and clears both
 * on unbind. A missing view, or one of the wrong type, fails with a message naming its field.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SettingPolicyFragment_ViewBinding implements Unbinder {
  public SettingPolicyFragment target;

  @UiThread
  public SettingPolicyFragment_ViewBinding(SettingPolicyFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_policy, "field 'webView'", WebView.class);
    target.connectionRetry = Utils.findRequiredViewAsType(source, R.id.btn_package_error_connection_retry, "field 'connectionRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SettingPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so calling unbind twice throws instead of repeating the
    // clearing.
    this.target = null;

    target.webView = null;
    target.connectionRetry = null;
  }
}
