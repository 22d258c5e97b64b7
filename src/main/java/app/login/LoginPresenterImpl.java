package app.login;

import android.content.SharedPreferences;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.helper.LoginRedirect;
import app.helper.LoginRedirect.LoginState;
import app.network.CommonUtils;
import app.prefs.AppPrefs;

public final class LoginPresenterImpl
        extends BasePresenter<LoginView> implements LoginPresenter{
    public LoginPresenterImpl(final LoginView aView) {
        super(aView);
    }

    @Override
    public final void checkLoginState() {
        // With no connection, no state is computed and no redirect happens.
        if (!CommonUtils.hasConnection(getActivity())) {
            return;
        }

        final BaseActivity activity = getActivity();
        if (!CommonUtils.hasConnection(activity)) {
            return;
        }

        final LoginState loginState;

        // At this stage, the network is up
        if (!AppPrefs.isLoggedIn(activity)) {
            if (CommonUtils.isMobileNetwork(activity)) {
                // If using 3G/4G, login state is auto
                loginState = LoginState.AUTO_LOGIN;
            } else {
                // At this point, the login state is login required
                loginState = LoginState.LOGIN_REQUIRED;
            }
        } else {
            final SharedPreferences preferences = AppPrefs.getPrefs(activity);
            // Missing prefs or key give an expiry of 0, which counts as expired and leads to
            // REFRESH_TOKEN.
            final Long expiredTime = Long.valueOf(preferences != null ? preferences.getLong("expiredTime", 0L) : 0L);

            // Milliseconds compared with the wall clock; equal values count as expired.
            if (expiredTime > System.currentTimeMillis()) {
                // The token has not expired yet, considered as logged in
                loginState = LoginState.LOGGED_IN;
            } else {
                // Token expired
                loginState = LoginState.REFRESH_TOKEN;
            }
        }

        // Only LOGIN_REQUIRED and AUTO_LOGIN redirect; LOGGED_IN and REFRESH_TOKEN stay on the
        // current screen.
        if (loginState != LoginState.REFRESH_TOKEN && (loginState == LoginState.LOGIN_REQUIRED ||
                loginState == LoginState.AUTO_LOGIN)) {

            // Start login screen one way or the other
            LoginRedirect.redirectToLogin(activity);
        }
    }
}
