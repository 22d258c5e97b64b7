/*
 * Reads and writes the splash activity's public state. It hides progressBar, checks changeLanguage
 * and isFinishing before going on, and may set dontShowPolicy. On failure it cancels the pending
 * handlerRunnable on handler and runs it directly. The language step runs before the early return,
 * so the first language is saved even when the flow stops there.
 */
package splash;

import android.content.res.Resources;
import android.view.View;

import app.analytics.LanguageUtils;
import app.prefs.AppPrefs;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.login.SplashActivity;

import java.util.Arrays;

/**
 * Result of the splash settings request. On success the settings are stored (marked successful),
 * the first language is chosen as in the splash fallback, and the start flow goes on: a forced
 * update first, then the policy check for a logged-in user without a cached acceptance, then Wiin
 * info when enabled, else the settings step (banner, login or home). On the language-change path
 * the dialog's dismissal continues the flow. A failure runs the splash fallback step at once.
 */
public final class SettingCallback extends BaseCallback {
    public final SplashActivity activity;

    public SettingCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object item) {
        AppSettings appSettings = (AppSettings) item;
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        // A null body still goes on, just without stored settings, a forced update or Wiin.
        if (appSettings != null) {
            appSettings.setSuccessfull(true);
            AppPrefs.saveAppSettings(activity, appSettings);
        }
        // Runs only when no language is stored yet.
        if (AppPrefs.getLanguageSelected(activity).matches("")) {
            // A stored device language wins; otherwise the system locale's language is used, e.g.
            // a device set to English gives en.
            String defaultLangMobile = AppPrefs.getDefaultLangDevice(activity).matches("") ? Resources.getSystem().getConfiguration().locale.getLanguage() : AppPrefs.getDefaultLangDevice(activity);
            AppPrefs.setCheckGetLangFirst(-1, activity);
            // An unsupported language falls back to vi; e.g. a device language not listed in
            // SUPPORTED_LANGUAGES stores vi.
            if (Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES).contains(defaultLangMobile)) {
                AppPrefs.saveLanguageSelected(activity, defaultLangMobile);
            } else {
                AppPrefs.saveLanguageSelected(activity, "vi");
            }
        }
        // Settings and language are saved before this stop, so the language-change path keeps
        // them.
        if (activity.changeLanguage || activity.isFinishing()) {
            return;
        }
        // A forced update goes straight to handleAppSettings, skipping the policy check and Wiin.
        if (appSettings != null && appSettings.getIsForceUpdateApp() == 1) {
            activity.handleAppSettings();
            return;
        }
        if (AppPrefs.isLoggedIn(activity)) {
            String userId = "" + AppPrefs.getUserId(activity);
            String userPolicy = AppPrefs.getUserPolicy(activity);
            // In effect the check runs when no policy is cached, when the cache lacks the user id,
            // or when its last character is 0. For user 57, "57_1" skips the check, while "57_0"
            // or "12_1" runs it.
            boolean notExistUserInCache = "".equals(userPolicy) || (!userPolicy.contains(userId) || (!"1".equals(userPolicy.substring(userPolicy.length() - 1)) && "0".equals(userPolicy.substring(userPolicy.length() - 1))));
            if (notExistUserInCache) {
                activity.checkPolicy();
                return;
            }
            // Set only for a logged-in user whose acceptance is cached; the flow then goes on to
            // Wiin or the settings step.
            activity.dontShowPolicy = true;
        }
        if (appSettings != null && appSettings.isEnableWiin() == 1) {
            activity.loadWiinInfo();
        } else {
            activity.handleAppSettings();
        }
    }

    @Override
    public final void onError(String errorCode, String msg) {
        continueWithoutSettings();
    }

    /**
     * A failed token refresh is handled like an error: the splash goes on without settings.
     */
    @Override
    public final void onRefreshTokenGetSettingSplash() {
        continueWithoutSettings();
    }

    /**
     * Shared by both failure paths; it saves nothing and chooses no language.
     */
    public final void continueWithoutSettings() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        if (activity.changeLanguage || activity.isFinishing()) {
            return;
        }
        // Removing the scheduled run first keeps the fallback from running twice, once now and
        // once when the handler's delay ends.
        if (activity.handler != null && activity.handlerRunnable != null) {
            activity.handler.removeCallbacks(activity.handlerRunnable);
            activity.handlerRunnable.run();
        }
    }
}
