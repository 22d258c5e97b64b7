/*
 * Binds views of the payment web view layout to a WebViewPaymentFragment and clears them again,
 * following Butter Knife's Unbinder pattern. The constructor stores only webView and
 * connectionRetry in the fragment. The target reference it keeps is cleared by the first unbind,
 * so unbind may run just once.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class WebViewPaymentFragment_ViewBinding implements Unbinder {
  public WebViewPaymentFragment target;

  @UiThread
  public WebViewPaymentFragment_ViewBinding(WebViewPaymentFragment target, View source) {
    this.target = target;

    // The container, no-result text and progress bar are looked up but not stored. The layout must
    // still contain these ids with views of these types, or the lookup throws and binding fails.
    Utils
        .findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'",
            ConstraintLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'",
        WebView.class);
    Utils
        .findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'",
            TextView.class);
    Utils
        .findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
            ProgressBar.class);
    target.connectionRetry = Utils
        .findRequiredViewAsType(source, R.id.btn_package_error_connection_retry,
            "field 'connectionRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    WebViewPaymentFragment target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.connectionRetry = null;
  }
}
