/*
 * Drives the shared progress dialog and the retry button of the policy screen from WebView load
 * events. Every page start shows progress. Both finishing and failing dismiss it, so a failed load
 * does not leave the dialog up.
 */
package app.intro;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.helper.DialogUtils;

import com.jalrolix.tv360.ui.intro.SettingPolicyFragment;

/**
 * Client of the policy page: progress shows while a page loads, and a failed load shows the
 * screen's retry button.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public final SettingPolicyFragment fragment;

    public PolicyWebViewClient(SettingPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Progress is tied to the fragment's host activity, while dismissProgress takes no
        // argument.
        DialogUtils.showProgress(fragment.getHostActivity());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the older four-argument form, which WebView calls for failures of the main page
        // load.
        super.onReceivedError(view, errorCode, description, failingUrl);
        DialogUtils.dismissProgress();
        // Nothing in this client hides the button again, so a later successful load does not clear
        // it.
        fragment.connectionRetry.setVisibility(View.VISIBLE);
    }
}
