/*
 * Stateless runnable that asks LoginRedirect to open login over the home shell instance current at
 * run time.
 */
package navigation;

import app.helper.LoginRedirect;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Pending redirect "login_page": opens the login screen over the home shell.
 */
public final class BannerPortraitLoadListener implements Runnable {

    public BannerPortraitLoadListener() {
    }

    @Override
    public void run() {
        LoginRedirect.openLogin(HomeBoxActivity.instance);
    }
}
