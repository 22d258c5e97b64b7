/*
 * Loads a policy page into a WebView with JavaScript and DOM storage enabled, taking the URL from
 * the wap_policy argument. A PolicyWebViewClient, given this fragment, handles page events. The
 * retry control hides itself and reloads the same URL.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltevo.tv360.R;

import app.base.BaseFragment;
import app.base.Presenter;

import app.intro.PolicyWebViewClient;

public class SettingPolicyFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.web_view_policy)
    public WebView webView;
    @BindView(R.id.btn_package_error_connection_retry)
    public TextView connectionRetry;
    /**
     * Stays empty when there are no arguments, and becomes null if the arguments lack the
     * wap_policy key.
     */
    public String policyUrl = "";


    @Override
    public final void initViews() {
        if (getArguments() != null)
            policyUrl = getArguments().getString("wap_policy");
        connectionRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionRetry.setVisibility(View.GONE);
                webView.loadUrl(policyUrl);
            }
        });
        // The client is installed before the first loadUrl so it sees that load's events.
        PolicyWebViewClient webViewClient = new PolicyWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(policyUrl);
    }


    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_setting_policy;
    }
}
