/*
 * Shows a checkout page in a WebView. initViews reads the start and return URLs from the fragment
 * arguments, binds the retry view to a PaymentFragmentClickListener and installs a
 * WebViewPaymentClient before loading the page.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.webkit.WebView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.base.Presenter;
import app.ui.common.PaymentFragmentClickListener;

import com.seltevo.tv360.R;

import ui.payment.WebViewPaymentClient;

/**
 * Web checkout page of a payment order. WebViewPaymentClient closes it when the page reaches the
 * order's return URL; the payment screen then verifies the order with the server.
 */
public class WebViewPaymentFragment extends BaseFragment {
    public String url;
    public String returnUrl;

    public WebView webView;

    public TextView connectionRetry;

    @Override
    public void initViews() {
        // getArguments() must be non-null here. If "WEBVIEW_INIT_URL" is missing, url is null and
        // that null is what gets loaded.
        url = getArguments().getString("WEBVIEW_INIT_URL");
        // Unlike url, returnUrl falls back to an empty string when its key is absent.
        returnUrl = getArguments().getString("RETURN_URL", "");

        // connectionRetry and webView must already be bound by the time initViews runs, because
        // nothing in this class assigns them.
        connectionRetry.setOnClickListener(new PaymentFragmentClickListener(this, 3));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is installed before loadUrl so that the very first navigation already passes
        // through it.
        webView.setWebViewClient(new WebViewPaymentClient(this));
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view_payment;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
