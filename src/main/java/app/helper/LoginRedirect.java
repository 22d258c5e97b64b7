package app.helper;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.ui.login.LoginActivity;

import app.prefs.AppPrefs;

public final class LoginRedirect {

    public enum LoginState {
        AUTO_LOGIN,
        REFRESH_TOKEN,
        LOGIN_REQUIRED,
        LOGGED_IN
    }

    public static long lastRedirectTime = 0;
    public static void redirectToLogin(Activity act) {
        // Calls within 2000 ms of the last redirect are dropped, so a burst of failures opens the
        // login screen once.
        if (System.currentTimeMillis() - lastRedirectTime < 2000) {
            return;
        }
        lastRedirectTime = System.currentTimeMillis();
        // The login result comes back through act's onActivityResult with request code 111.
        act.startActivityForResult(
                new Intent(act, LoginActivity.class),
                111
        );
    }
    public static void open(Activity act) {
        redirectToLogin(act);
    }

    public static void openLogin(Activity act) {
        redirectToLogin(act);
    }

    public static void showLogin(Activity act) {
        redirectToLogin(act);
    }

    /**
     * Ends the session the server refused: the stored login is cleared (the device settings kept
     * by backupAndClear stay) and the login screen opens over act when there is one.
     */
    public static void logout(Activity act) {
        AppPrefs.backupAndClear(act != null ? act : App.instance);
        if (act != null) {
            redirectToLogin(act);
        }
    }
}
