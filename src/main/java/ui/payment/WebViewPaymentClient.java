/*
 * WebView client for the payment page. It closes the page when navigation reaches a completion URL
 * and shows the fragment's retry view on load errors. Every link opens in the same WebView.
 */
package ui.payment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.WebViewPaymentFragment;

public final class WebViewPaymentClient extends WebViewClient {

    public final WebViewPaymentFragment fragment;

    public WebViewPaymentClient(WebViewPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Acts only while the home activity's content frame shows a WebViewPaymentFragment, so
        // callbacks after leaving the page do nothing.
        if (HomeBoxActivity.instance != null) {
            Fragment currentFragment = HomeBoxActivity.instance.getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
            if (currentFragment instanceof WebViewPaymentFragment) {
                // The prefix is the URL up to and including the first "n/". If "n/" is absent,
                // indexOf gives -1, the prefix is empty and this check fails. When the prefix
                // contains the fixed domain string, the page closes at once.
                if (url.substring(0, url.indexOf("n/") + 1).contains("video-portal.example")) {
                    HomeBoxActivity.instance.onBackPressed();
                } else {
                    // Otherwise the page closes only when the URL contains both the fragment's
                    // returnUrl and error_code=00.
                    if (url.contains(fragment.returnUrl) && url.contains("error_code=00")) {
                        HomeBoxActivity.instance.onBackPressed();
                    }
                }
            }
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The retry view may be null, so it is checked before being shown.
        if (fragment.connectionRetry != null) {
            fragment.connectionRetry.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Every link opens in this WebView, and returning true stops the default handling from
        // loading it twice.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures show retry; errors for resources inside the page leave it
        // hidden.
        if (request.isForMainFrame() && fragment.connectionRetry != null) {
            fragment.connectionRetry.setVisibility(View.VISIBLE);
        }
    }

}
