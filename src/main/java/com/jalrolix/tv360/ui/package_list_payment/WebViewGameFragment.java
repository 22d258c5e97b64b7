/*
 * Fragment that shows a web page in a WebView, with JavaScript and DOM storage enabled, loading
 * the URL passed in its arguments. While it lives it sets a game-mode flag on the home activity's
 * static instance, and onDestroy clears that flag. It also stores itself in a static field, and
 * page navigation goes through a WebViewGameClient built with this fragment.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseFragment;
import app.base.Presenter;
import app.ui.common.FragmentClickListener;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import ui.payment.WebViewGameClient;

public class WebViewGameFragment extends BaseFragment {
    public String initUrl;
    public String lastUrl = "";
    public static WebViewGameFragment instance;

    @BindView(R.id.web_view)
    public WebView webView;

    @BindView(R.id.btn_package_error_connection_retry)
    public TextView connectionRetry;

    /**
     * Accepts only http or https URLs whose lowercased host is one fixed domain or a subdomain of
     * it. For example, a host ending in ".<domain>" passes, but one that just ends with the same
     * letters without the dot fails, and null, relative or scheme-less URLs return false.
     */
    public static boolean isTrustedUrl(WebViewGameFragment instance, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("media-portal.example") || host.endsWith(".media-portal.example");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeBoxActivity.instance.isGameMode = false;
    }

    @Override
    public void initViews() {
        // The init URL must be placed in the arguments under this key before the views are set up.
        initUrl = getArguments().getString("WEBVIEW_INIT_URL");

        HomeBoxActivity.instance.isGameMode = true;
        instance = this;

        connectionRetry.setOnClickListener(new FragmentClickListener(this, 3));

        WebViewGameClient webViewGameClient = new WebViewGameClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewGameClient);
        webView.loadUrl(initUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view_game;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
