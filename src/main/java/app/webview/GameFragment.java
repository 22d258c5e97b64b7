/*
 * Hosts a script-enabled WebView for the game page. listener is read when the view is created and
 * again when the page closes its window, so it must be set before onCreateView to receive onShow.
 * onShow fires even when no url argument is present. onDestroyView destroys the WebView and clears
 * the field.
 */
package app.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import game.GameViewCallback;

/**
 * Shows the game page (argument "url") in a WebView over the player. When the page closes its
 * window the listener is told the game was dismissed.
 */
public class GameFragment extends Fragment {

    public GameViewCallback listener;
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Transparent, so the player beneath shows through wherever the page draws nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        if (listener != null) {
            listener.onShow();
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
