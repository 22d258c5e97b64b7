/*
 * WebView client for the game page that turns trusted game links into app actions. Each navigation
 * is checked with WebViewGameFragment.isTrustedUrl. A trusted URL containing "game" is unpacked
 * into an inner link whose query parameters can close the screen, open a package payment fragment
 * after a short delay, or send an SMS, and that navigation is always consumed. fragment.lastUrl
 * drops a second request for the same URL until an action resets it. Every other URL is loaded in
 * the same WebView.
 */
package ui.payment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.helper.DialogUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.jalrolix.tv360.ui.package_list_payment.WebViewGameFragment;

public final class WebViewGameClient extends WebViewClient {

    public final WebViewGameFragment fragment;

    public WebViewGameClient(WebViewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (HomeBoxActivity.instance != null) {
            Fragment currentFragment = HomeBoxActivity.instance.getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
            if (currentFragment instanceof WebViewGameFragment) {
                WebViewGameFragment.isTrustedUrl(fragment, url);
            }
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (WebViewGameFragment.isTrustedUrl(fragment, request.getUrl().toString())) {
            if (request.getUrl().toString().contains("game")) {
                // A repeat of the last handled URL is consumed without acting, so a double-fired
                // navigation does not repeat its actions.
                if (request.getUrl().toString().equals(fragment.lastUrl)) {
                    return true;
                }
                fragment.lastUrl = request.getUrl().toString();
                String url = request.getUrl().toString();
                // Links may arrive double-encoded. If the URL contains "link%253D", the text after
                // its last occurrence is used; otherwise the text after the last "link=" is used.
                // With neither marker, split returns the whole URL.
                String[] urlTemp = url.split("link%253D");
                String link;
                if (urlTemp.length > 1) {
                    link = url.split("link%253D")[url.split("link%253D").length - 1];
                } else {
                    link = url.split("link=")[url.split("link=").length - 1];
                }
                // Decodes separators by hand: "%253D" and "%3D" become "=", and "%2526" becomes
                // "&". For example, "x?h%253D1%2526cm%253DHi_there" becomes "x?h=1&cm=Hi_there".
                link = link.replace("%253D", "=");
                link = link.replace("%2526", "&");
                link = link.replace("%3D", "=");
                Uri currentUri = Uri.parse(link);
                // message only tells whether cm is present. The copy in message_content has its
                // underscores turned into spaces, so "Hi_there" is sent as "Hi there".
                String message = currentUri.getQueryParameter("cm");
                String message_content = currentUri.getQueryParameter("cm");
                if (message != null) {
                    message_content = message_content.replace("_", " ");
                }
                String hl = currentUri.getQueryParameter("h");
                String packageid = currentUri.getQueryParameter("packageid");
                String packagesgroup = currentUri.getQueryParameter("packagegroupid");
                String action = currentUri.getQueryParameter("action");
                // action=close goes back on the home activity, and the remaining parameters are
                // still processed afterwards.
                if ("close".equals(action)) {
                    HomeBoxActivity.instance.onBackPressed();
                }
                // Both package id and group id are required. They are parsed inside the delayed
                // task, so a non-numeric value throws there, not here.
                if (packageid != null && packagesgroup != null) {
                    Handler mHandlers = new Handler();
                    // Runs 200 ms later on the current thread's handler. It clears lastUrl, builds
                    // the payment fragment with the make-payment toolbar title, slides the toolbar
                    // in if it is hidden, and shows the fragment through HomeBoxActivity.
                    mHandlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.lastUrl = "";
                            Bundle bundle = new Bundle();//set Fragmentclass Arguments
                            bundle.putString("TOOLBAR_TITLE", fragment.getString(R.string.make_payment));
                            int packagesgroup1 = Integer.parseInt(packagesgroup);
                            int packageid1 = Integer.parseInt(packageid);
                            PackagePaymentFragment packagePayment = new PackagePaymentFragment(
                                    packagesgroup1,
                                    packageid1
                            );
                            packagePayment.setArguments(bundle);
                            HomeBoxActivity instance = HomeBoxActivity.instance;
                            Animation toolbarAnimation = AnimationUtils.loadAnimation(instance.getApplicationContext(), R.anim.slide_down);
                            // The slide-down animation is attached only when the toolbar is gone,
                            // so an already visible toolbar is not animated again.
                            if (instance.layoutToolBar.getVisibility() == View.GONE) {
                                instance.layoutToolBar.setAnimation(toolbarAnimation);
                                instance.layoutToolBar.setVisibility(View.VISIBLE);
                            }
                            HomeBoxActivity.instance.showFragment(packagePayment, bundle, true, "PackagePaymentFragment", false);
                        }
                    }, 200);
                }
                // An SMS needs both cm and h. lastUrl is reset so the same link can act again, and
                // any exception from sending shows a can-not-open-SMS toast instead.
                if (message != null && hl != null) {
                    fragment.lastUrl = "";
                    try {
                        DialogUtils.sendSms(fragment.getHostActivity(), hl, message_content);
                    } catch (Exception ex) {
                        DialogUtils.showCenteredToast(fragment.getHostActivity(), fragment.getString(R.string.can_not_open_sms));
                    }
                }
                // Trusted game links are always consumed and never loaded in the WebView.
                return true;
            }
        }

        //If any URL appeared under no specific condition open the page in the web view component
        view.loadUrl(request.getUrl().toString());
        // Returning true after loading the URL manually stops the WebView from loading it a second
        // time.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
