/*
 * Hosts a web game in a portrait WebView. When started with a non-blank "link" extra it loads that
 * URL at once. Otherwise it asks its GamePresenter for data, and the presenter calls back through
 * the GameView methods here for loading, progress and closing. Leaving by the back button or by
 * system back clears bannerContent on the shared HomeBoxActivity instance before finishing.
 */
package com.jalrolix.tv360.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;

import app.text.ReactiveUtils;

import game.GamePresenter;
import game.GamePresenterImpl;
import game.GameView;

import app.base.BaseActivity;

import app.base.Presenter;

public class GameActivity extends BaseActivity implements GameView {
    @BindView(R.id.game_layout)
    public WebView mWebView;

    @BindView(R.id.ic_back_game)
    public ImageButton imgBack;

    @Override
    public final Presenter createPresenter() {
        return new GamePresenterImpl(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_game_home;
    }

    @Override
    public final void initViews() {
        // Clears HomeBoxActivity.instance.bannerContent before finishing, as onBackPressed does,
        // so HomeBoxActivity.instance must be non-null when the button is tapped.
        imgBack.setOnClickListener(view -> {
            HomeBoxActivity.instance.bannerContent = null;
            finish();
        });
        String linkGame = getIntent().getStringExtra("link");
        // A null, empty or whitespace-only link falls back to loading data through the presenter.
        if (!ReactiveUtils.isNullOrBlank(linkGame)) {
            loadGameUrl(linkGame);
        } else {
            ((GamePresenter) presenter).getData();
        }
    }

    @Override
    public final void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public final void hideLoading() {
        DialogUtils.dismissProgressIfAlive(this);
    }

    @Override
    public final void loadGameUrl(String url) {
        // Portrait is locked before loading, JavaScript and DOM storage are switched on, and the
        // custom client keeps link taps inside this WebView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.loadUrl(url);
    }

    public final class GameWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public final void closeScreen() {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 111 reloads presenter data; any other result or
        // request code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                if (requestCode == 111) {
                    ((GamePresenter) presenter).getData();
                }
                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        HomeBoxActivity.instance.bannerContent = null;
        finish();
    }
}
