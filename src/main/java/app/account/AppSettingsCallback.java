/*
 * Handles the app-settings response for the account screen. On success it stores the settings and,
 * after a short delay, asks the fragment to fetch the referral intro. On error it makes sure a
 * language is saved before showing the server message. Both paths dismiss the shared progress
 * dialog first.
 */
package app.account;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.account.AccountFragment;

import java.util.Arrays;

import app.analytics.LanguageUtils;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

public final class AppSettingsCallback extends BaseCallback {
    public final AccountFragment fragment;

    public AppSettingsCallback(AccountFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onResponse(Object response) {
        AppSettings settings = (AppSettings) response;
        DialogUtils.dismissProgress();
        AppPrefs.saveAppSettings(fragment.getHostActivity(), settings);
        // new Handler() runs DelayedRefreshTask on this thread's Looper 100 ms later, once the
        // settings have been saved.
        new Handler().postDelayed(new DelayedRefreshTask(this), 100L);
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgress();
        // This runs only when no language is stored yet. The device default wins, then the system
        // locale, and any language outside SUPPORTED_LANGUAGES is saved as "es".
        if (AppPrefs.getLanguageSelected(fragment.getHostActivity()).matches("")) {
            String lang = AppPrefs.getDefaultLangDevice(fragment.getHostActivity()).matches("") ?
                    Resources.getSystem().getConfiguration().locale.getLanguage() :
                    AppPrefs.getDefaultLangDevice(fragment.getHostActivity());
            AppPrefs.setCheckGetLangFirst(-1, fragment.getHostActivity());
            if (Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES).contains(lang)) {
                AppPrefs.saveLanguageSelected(fragment.getHostActivity(), lang);
            } else {
                AppPrefs.saveLanguageSelected(fragment.getHostActivity(), "es");
            }
        }
        Toast.makeText(fragment.getHostActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
