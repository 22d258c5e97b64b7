/*
 * Binds WebViewPaymentFragment to a layout that must contain a container, a WebView, a no-result
 * text, a progress bar and a retry button with these types. Only the WebView and the retry button
 * are stored on the fragment.
 */
package com.jalrolix.tv360.ui.package_list_payment;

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

        // Views without a field in the fragment are still required to be present
        ConstraintLayout webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", ConstraintLayout.class);
        // findRequiredViewAsType throws with the quoted field name in its message if the id is
        // absent or the view belongs to another class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        TextView txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
        ProgressBar progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.connectionRetry = Utils.findRequiredViewAsType(source, R.id.btn_package_error_connection_retry, "field 'connectionRetry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewPaymentFragment target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these two is enough, since the remaining views were never kept on the fragment.
        target.webView = null;
        target.connectionRetry = null;
    }
}
