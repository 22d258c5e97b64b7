/*
 * Hosts a web game in a WebView. setupViews loads the URL passed as the link extra, or asks the
 * presenter for data when that extra is empty. openWebPage, exposed through GameView2, locks
 * portrait, enables JavaScript and DOM storage, and keeps navigation inside the WebView. The back
 * icon and the back button both clear content on the shared HomeBoxActivity instance before
 * finishing.
 */
package com.seltevo.tv360.ui.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import base.BaseActivity;
import base.Presenter;

import util.DialogHelper;

import game.GameDataPresenter;
import game.GamePresenter;
import game.GameView2;

public class GameActivity extends BaseActivity implements GameView2 {

    /**
     * Both views are bound by GameActivity_ViewBinding.
     */
    @BindView(R.id.game_layout) public WebView mWebView;
    @BindView(R.id.ic_back_game) public ImageButton imgBack;

    @Override public final Presenter createPresenter() {
        // The presenter is cast to GameDataPresenter in this class, so GamePresenter must be of
        // that type.
        return new GamePresenter(this);
    }

    @Override public final int getLayoutId() {
        return R.layout.fragment_game_home;
    }

    @Override public final void setupViews() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                // Clears content on the static HomeBoxActivity instance, which must be non-null
                // when this runs.
                HomeBoxActivity.instance.content =null;
                finish();
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("link");
        // A null or empty link falls back to fetching data through the presenter.
        if(!com.useinsider.insider.StringOutlines.isEmpty(url)) {
            openWebPage(url);
        } else {
            ((GameDataPresenter)presenter).getData();
        }
    }

    @Override public final void openWebPage(String url) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.loadUrl(url);
    }

    public final class GameWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keep navigation inside this WebView
            view.loadUrl(url);
            // Returning true marks the URL as handled, because it was already loaded in this view.
            return true;
        }
    }

    /**
     * Only a successful result with request code 111 refetches game data; any other result is
     * ignored.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }else{
            if(requestCode == 111){
                ((GameDataPresenter)presenter).getData();
            }
        }
    }

    @Override public final void onBackPressed() {
        super.onBackPressed();
        HomeBoxActivity.instance.content =null;
        finish();
    }

    /**
     * Unlike the two back paths, closing through the view does not clear HomeBoxActivity content.
     */
    @Override public final void onClose() {
        finish();
    }

    @Override public final void showError() {
        DialogHelper.showDialog(this);
    }

    @Override public final void hideError() {
        DialogHelper.hideDialog(this);
    }
}
