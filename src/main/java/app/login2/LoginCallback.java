/*
 * Handles the result of a login request for LoginFragment. On error it dismisses the progress
 * dialog, makes sure a UI language is stored and logs a failure event. Each outgoing request is
 * recorded into the RequestAPI log held by HomeBoxActivity, when that activity exists. On success
 * the response is read as AppSettings, saved and used to derive a pause reminder. Then it shows
 * either the terms dialog or a general error toast.
 */
package app.login2;

import android.content.res.Resources;
import android.widget.Toast;

import app.analytics.LanguageUtils;
import app.helper.DialogUtils;
import app.network.EventTracker;
import app.prefs.AppPrefs;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.TermAndPolicyDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;

import java.util.Arrays;

public final class LoginCallback extends BaseCallback {
    public final boolean showTerms;
    public final RequestAPI requestApi;
    public final LoginFragment fragment;

    public LoginCallback(final LoginFragment fragment, final RequestAPI requestApi) {
        super();
        this.fragment = fragment;
        // Always true, so any response carrying a system-term message opens the terms dialog.
        this.showTerms = true;
        this.requestApi = requestApi;
    }

    @Override
    public final void onError(final String responseCode, final String message) {
        DialogUtils.dismissProgress();
        final boolean value;
        // matches("") is true only for an empty string, so a language is chosen only when none has
        // been saved yet.
        value = AppPrefs.getLanguageSelected(fragment.getHostActivity()).matches("");
        String defaultLangDevice;
        final boolean contains;
        if (value) {
            if (AppPrefs.getDefaultLangDevice(fragment.getHostActivity()).matches("")) {
                defaultLangDevice = Resources.getSystem().getConfiguration().locale.getLanguage();
            } else {
                defaultLangDevice = AppPrefs.getDefaultLangDevice(fragment.getHostActivity());
            }
            AppPrefs.setCheckGetLangFirst(-1, fragment.getHostActivity());
            // The stored or system language is kept only if LanguageUtils.SUPPORTED_LANGUAGES
            // lists it. Anything else falls back to "es".
            contains = Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES).contains(defaultLangDevice);
            if (contains) {
                AppPrefs.saveLanguageSelected(fragment.getHostActivity(), defaultLangDevice);
            } else {
                AppPrefs.saveLanguageSelected(fragment.getHostActivity(), "es");
            }
        }
        EventTracker.logEvent(null, "Login fail");
    }

    @Override
    public final void onRequest(final String url, final String methodName, final String message, final String event, final boolean logMode) {
        super.onRequest(url, methodName, message, event, logMode);
        // Recording is skipped when HomeBoxActivity.instance is null.
        if (HomeBoxActivity.instance != null) {
            requestApi.setRst(System.currentTimeMillis());
            requestApi.setRu(url);
            requestApi.setHc(methodName);
            requestApi.setRc(message);
            requestApi.setMs(event);
            requestApi.setIrt(logMode);
            HomeBoxActivity.instance.addRequestApi(requestApi);
        }
    }

    @Override
    public final void onResponse(final Object item) {
        final AppSettings appSettings;
        appSettings = (AppSettings) item;
        DialogUtils.dismissProgress();
        // The save happens before any null check, so it can also receive null.
        AppPrefs.saveAppSettings(fragment.getHostActivity(), appSettings);
        if (!AppPrefs.isTimeSettingEnabled(fragment.getHostActivity()) && appSettings != null) {
            final int pauseDurationTimeout = appSettings.getSetting().getPauseDurationTimeout();
            if (pauseDurationTimeout > 0) {
                // The timeout is split by 3600 and then 60 using integer division. For example,
                // 5400 becomes (1, 30) and 3599 becomes (0, 59), and any remainder under 60 is
                // dropped.
                AppPrefs.saveTimeRemind(fragment.getHostActivity(), new TimeRemind(appSettings.getSetting().getPauseDurationTimeout() / 3600, (appSettings.getSetting().getPauseDurationTimeout() - (appSettings.getSetting().getPauseDurationTimeout() / 3600) * 3600) / 60));
            }
        }
        // A null response or a missing system-term message counts as a failure and shows the
        // general error toast.
        if (appSettings == null || appSettings.getMessage() == null || appSettings.getMessage().getMessageSystemTerm() == null) {
            Toast.makeText(fragment.getHostActivity(), (CharSequence) fragment.getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        } else if (showTerms) {
            new TermAndPolicyDialog().show(fragment.getChildFragmentManager(), "");
        }
    }
}
