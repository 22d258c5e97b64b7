/*
 * Runs app start-up. It applies and settles the app language, records the first launch, and 100 ms
 * after creation requests fresh app settings through SettingCallback. checkAppSettings then does
 * one of three things: shows a forced-update popup that cannot be cancelled, shows a big banner
 * during its time window, or moves on to checkLoginState. checkLoginState either tries a
 * device-based auto login or updates the Insider identity. Every path in checkLoginState ends in
 * goToHome, which cancels the 10 s start-up timeout and opens HomeBoxActivity with the watchNow,
 * dontShowUpdate and showBigBanner flags as extras.
 */
package com.seltevo.tv360.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import splash.DismissLanguageDialogTask;
import splash.SettingCallback;
import splash.PopupAction;

import butterknife.BindView;

import logging.AnalyticsLogger;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.dialog.LanguageSuccesDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;
import com.useinsider.insider.InsiderUser;
import com.useinsider.insider.NetworkOutlines;

import base.BaseActivity;
import base.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import prefs.AppPrefs;

import helper.LocaleHelper;
import helper.DeviceIdHelper;

import util.DeviceUtils;
import util.ImageLoader;
import util.ScreenUtils;

public class SplashActivity extends BaseActivity<Object> implements LanguageSuccesDialog.SuccessDialogListener {

    /**
     * These views are filled in by SplashActivity_ViewBinding. The timeout and
     * onConfigurationChanged check bigBannerLayout's visibility to decide whether the banner is on
     * screen.
     */
    @BindView(R.id.common_progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.home_txt)
    public TextView gotoHomeTv;
    @BindView(R.id.watch_now_txt)
    public TextView watchNowTv;
    @BindView(R.id.big_banner_img)
    public ImageView imgBigBanner;
    @BindView(R.id.layout_big_banner)
    public RelativeLayout bigBannerLayout;
    @BindView(R.id.layout_button)
    public LinearLayout layoutButton;

    /**
     * Set only by the watch-now button and sent to HomeBoxActivity as the watch_now extra.
     */
    public boolean watchNow = false;
    /**
     * Read from the change_language intent extra. When true, a success dialog is shown and the 10
     * s timeout is never posted.
     */
    public boolean changeLanguage = false;
    /**
     * Holds the 10 s start-up timeout. goToHome removes the runnable and nulls both fields so the
     * timeout cannot fire after navigation has started.
     */
    public Handler handler;
    public Runnable timeoutRunnable;

    /**
     * While true, the timeout does nothing. It is set by a forced update and by a language change.
     */
    public boolean forcedUpdateShown = false;
    public boolean pendingRedirect = false;
    /**
     * Sent as the dont_show_update extra and set only on a language change.
     */
    public boolean dontShowUpdate = false;
    /**
     * Sent as the show_bigbanner extra and set when the active banner's duration is 0.
     */
    public boolean showBigBanner = false;


    @Override
    public final Presenter createPresenter() {
        return null;
    }

    /**
     * Reloads the banner image for the new orientation, but only while the banner is already
     * visible. Landscape uses getImage() and portrait uses getImageV(), the same choice
     * checkAppSettings makes on first display.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;


        if (bigBannerLayout.getVisibility() == View.VISIBLE) {
            AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                if (appSettings != null && appSettings.getBanner() != null)
                    ImageLoader.loadImage(SplashActivity.this, appSettings.getBanner().getImage(), imgBigBanner, false);
            } else {
                if (appSettings != null && appSettings.getBanner() != null)
                    ImageLoader.loadImage(SplashActivity.this, appSettings.getBanner().getImageV(), imgBigBanner, false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate so the base activity is set up with
        // that locale. matches("") is true only for an empty string, so an unset language leaves
        // the system locale in place.
        if (!(AppPrefs.getSavedLanguage(this).matches(""))){
            LocaleHelper.applyLocale(this, AppPrefs.getSavedLanguage(this));
        }
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // getBoolean returns false when the extra is absent, so a normal launch keeps
            // changeLanguage false.
            changeLanguage = data.getBoolean("change_language");
        }

        if (!DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // After a language change, is_specel_check is cleared and three flags are raised.
        // forcedUpdateShown keeps the timeout from acting, and dontShowUpdate is passed on to
        // HomeBoxActivity. DismissLanguageDialogTask closes the dialog after 3000 ms.
        if (changeLanguage) {
            SharedPreferences pref = AppPrefs.getPrefs(this);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("is_specel_check", false);
                editor.apply();
            }

            forcedUpdateShown = true;
            dontShowUpdate = true;
            pendingRedirect = true;

            LanguageSuccesDialog dialogFragment = new LanguageSuccesDialog();
            // Attach the listener to dialog
            dialogFragment.listener = this;
            dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
            Handler handler = new Handler();
            handler.postDelayed(new DismissLanguageDialogTask(this, dialogFragment), 3000);
        }


        // Initialize language
        if (AppPrefs.getLanguage(this).matches("")) {
            Locale currentLocale = Locale.getDefault();
            String languageCode = currentLocale.getLanguage();
            // If the default locale reports no language, the system resources' locale is stored
            // instead.
            if (languageCode.matches("")) {
                languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
                AppPrefs.saveLanguage(this, languageCode);
            } else {
                // Locale.getLanguage() can report the legacy ISO codes in, iw and ji. They are
                // stored as id, he and yi, so a device set to Hebrew saves he rather than iw.
                if ("in".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                    AppPrefs.saveLanguage(this, "id");
                } else if ("iw".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                    AppPrefs.saveLanguage(this, "he");
                } else if ("ji".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                    AppPrefs.saveLanguage(this, "yi");
                } else {
                    AppPrefs.saveLanguage(this, languageCode);
                }
            }
        }

        // Track first app start
        if (AppPrefs.isFirstStart(this)) {
            // The first-start flag is cleared only once AppSettings are cached. With none cached,
            // the next launch still counts as the first. The first_start_app event is tagged only
            // when Insider is enabled in the settings.
            AppSettings appSettings = AppPrefs.getAppSettings(this);
            if (appSettings != null) {
                SharedPreferences pref = AppPrefs.getPrefs(this);
                if (pref != null) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("first_start_app", false);
                    editor.apply();
                }

                if (appSettings.getSetting() != null && appSettings.getSetting().isEnableInsider())
                    Insider.Instance.tagEvent("first_start_app").build();
            }
        }

        // Initialize device ID based on device type and orientation
        if (!DeviceUtils.isTablet(this)) {
            // Only a phone in landscape gets setIdEnabled(true). Portrait phones and all tablets
            // get false.
            if (ScreenUtils.isLandscape(this)) {
                DeviceIdHelper.setIdEnabled(this, true);
            } else {
                DeviceIdHelper.setIdEnabled(this, false);
            }
        } else {
            DeviceIdHelper.setIdEnabled(this, false);
        }

        String deviceId = DeviceIdHelper.getDeviceId(this);
        String deviceIdOld = DeviceIdHelper.getDeviceId(this);
        boolean isEmuIdByDeviceName = Build.DEVICE.startsWith("generic");
        boolean isEmuIdByFingeprint = Build.FINGERPRINT.contains("generic");
        String cachedDeviceId = DeviceIdHelper.deviceId;
        boolean isEmuIdByDeviceId = cachedDeviceId != null && cachedDeviceId.contains("0000000000");

        // Deferred by 100 ms. It shows the progress bar and enqueues the short-timeout settings
        // request, whose reply goes to SettingCallback. If building or enqueuing the call throws,
        // the user goes straight home.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    try {
                        // Reset the last banner time before fetching fresh settings
                        AppPrefs.saveLastBannerTime(SplashActivity.this, 0);

                        progressBar.setVisibility(View.VISIBLE);
                        ServiceBuilder.getServiceShortTimeout().getSetting(null).enqueue(new SettingCallback(SplashActivity.this));
                    } catch (Exception e) {
                        goToHome();
                    }
                }
            }, 100L);

        // Initialize handler and timeout runnable
        handler = new Handler();
        // Runs 10 s after onCreate unless the launch came from a language change. It acts only
        // when no forced-update popup is up and the banner is not visible. Otherwise it does
        // nothing, and the user stays on the splash until a button or callback moves on.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Only proceed if banner is not showing
                if (bigBannerLayout == null && !forcedUpdateShown) {
                    // With no saved language, the stored language is used, or the system locale if
                    // none is stored. It is applied only if it is in SUPPORTED_LANGUAGES; for
                    // example, a stored fr that is missing from that list becomes vi. The language
                    // state is set to -1 before the language is applied.
                    if (AppPrefs.getSavedLanguage(SplashActivity.this).matches("")) {
                        String language = AppPrefs.getLanguage(SplashActivity.this).matches("")
                                ? Resources.getSystem().getConfiguration().locale.getLanguage()
                                : AppPrefs.getLanguage(SplashActivity.this);
                        AppPrefs.saveLanguageState(-1, SplashActivity.this);

                        if (Arrays.asList(LocaleHelper.SUPPORTED_LANGUAGES).contains(language))
                            AppPrefs.setAppLanguage(SplashActivity.this, language);
                        else
                            AppPrefs.setAppLanguage(SplashActivity.this, "vi"); // Default

                    }
                    goToHome();
                } else {
                    // This branch repeats the language settling and goToHome above for the case
                    // where the banner layout exists but is hidden.
                    if (bigBannerLayout != null && bigBannerLayout.getVisibility() != View.VISIBLE && !forcedUpdateShown) {
                        if (AppPrefs.getSavedLanguage(SplashActivity.this).matches("")) {
                            String language = AppPrefs.getLanguage(SplashActivity.this).matches("")
                                    ? Resources.getSystem().getConfiguration().locale.getLanguage()
                                    : AppPrefs.getLanguage(SplashActivity.this);
                            AppPrefs.saveLanguageState(-1, SplashActivity.this);

                            if (Arrays.asList(LocaleHelper.SUPPORTED_LANGUAGES).contains(language))
                                AppPrefs.setAppLanguage(SplashActivity.this, language);
                            else
                                AppPrefs.setAppLanguage(SplashActivity.this, "vi"); // Default

                        }
                        goToHome();
                    }
                }
            }
        };
        if (!changeLanguage) {
            handler.postDelayed(timeoutRunnable, 10000L);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public final void initView() {
        // On tablets the buttons get 80 px horizontal and 20 px vertical padding and 16 sp text.
        // The button bar is resized to full width and 160 px tall and pinned to the bottom of its
        // RelativeLayout parent.
        if (DeviceUtils.isTablet(this)) {
            gotoHomeTv.setPadding(80, 20, 80, 20);
            gotoHomeTv.setTextSize(16);
            watchNowTv.setPadding(80, 20, 80, 20);
            watchNowTv.setTextSize(16);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    160
            );
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutButton.setLayoutParams(buttonParams);
        }

        gotoHomeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigBannerLayout.setVisibility(View.GONE);
                checkLoginState();
                // Going home records the current time as the last banner time; the watch-now
                // button below does not.
                AppPrefs.saveLastBannerTime(SplashActivity.this, System.currentTimeMillis());
            }
        });

        watchNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigBannerLayout.setVisibility(View.GONE);
                // watchNow is set before checkLoginState. Every path there ends in goToHome, which
                // copies the flag into the intent, even after the asynchronous auto login.
                watchNow = true;
                checkLoginState();
            }
        });
    }

    /**
     * Decides the step after settings arrive, using the cached AppSettings. With no settings or no
     * setting block it does nothing, and navigation is left to the timeout.
     */
    public final void checkAppSettings() {
        AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
        pendingRedirect = false;
        long currentEpoch = System.currentTimeMillis();
        if (appSettings != null && appSettings.getSetting() != null) {
            // A forced update (isForceUpdateApp == 1 with a message) shows a popup that cannot be
            // cancelled and whose only action is a PopupAction. The method returns without
            // navigating, and forcedUpdateShown stops the timeout from going home.
            if (appSettings.getIsForceUpdateApp() == 1 && appSettings.getMessage() != null) {
                String message = appSettings.getMessage().getMessageForcedUpdate();
                forcedUpdateShown = true;
                MyPopup popup = new MyPopup();
                ArrayList actions = new ArrayList<>();
                actions.add(new PopupAction(getString(R.string.update_v2), popup, SplashActivity.this));
                popup.setup(this, getString(R.string.text_alert), message, actions);
                popup.cancelable = false;
                popup.showIn(getSupportFragmentManager());
                return;
            } else {
                // The banner shows only inside its window, epochBt <= now < epochEt. With bt 1000
                // and et 2000, it shows at now 1500 but not at 2000, when checkLoginState runs
                // instead. A visible banner waits for one of the two buttons.
                if (appSettings.getBanner() != null &&
                        appSettings.getBanner().getEpochBt() <= currentEpoch &&
                        appSettings.getBanner().getEpochEt() > currentEpoch) {
                    if (bigBannerLayout != null)
                        bigBannerLayout.setVisibility(View.VISIBLE);

                    // A duration of 0 is forwarded to HomeBoxActivity as show_bigbanner.
                    if (appSettings.getBanner() != null && appSettings.getBanner().getDuration() == 0)
                        showBigBanner = true;

                    // The image matches the current orientation, as in onConfigurationChanged, and
                    // is loaded only when its URL is non-null.
                    if (ScreenUtils.isLandscape(this)) {
                        if (appSettings.getBanner() != null && appSettings.getBanner().getImage() != null)
                            ImageLoader.loadImage(SplashActivity.this, appSettings.getBanner().getImage(), imgBigBanner, false);
                    } else {
                        if (appSettings.getBanner() != null && appSettings.getBanner().getImageV() != null)
                            ImageLoader.loadImage(SplashActivity.this, appSettings.getBanner().getImageV(), imgBigBanner, false);
                    }
                } else {
                    checkLoginState();
                    return;
                }
            }
        }
    }

    public final void checkLoginState() {
        AppPrefs.saveSplashTimestamp(this, 0);

        // Auto login runs only when NetworkOutlines.isMobileData(...) holds and the user is not logged
        // in. The same device ID fills both DeviceInfo ID fields. Every other case updates the
        // Insider identity, if enabled, and goes home.
        if (NetworkOutlines.isMobileData(SplashActivity.this) && !AppPrefs.isLoggedIn(SplashActivity.this)) {

            DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(SplashActivity.this),
                    DeviceIdHelper.getDeviceId(SplashActivity.this),
                    "WEB_ANDROID",
                    "ANDROID");
            DeviceInfoBody deviceInfoBody = new DeviceInfoBody(deviceInfo);
            autoLogin2(deviceInfoBody);

            // Logged right after the request is enqueued, before its outcome is known.
            AnalyticsLogger.logEvent(null, "Auto login");

        } else {
            if (AppPrefs.isLoggedIn(SplashActivity.this))
                AnalyticsLogger.logEvent(null, "Login with refresh token");

            // When Insider is enabled and has a current user, it is updated as follows. A
            // logged-in user is logged in with the stored user ID, named from the fullname pref
            // and marked login_status true. Otherwise the user is logged in with empty identifiers
            // and marked false.
            AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
            if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().isEnableInsider()) {
                InsiderIdentifiers insiderIdentifiers = new InsiderIdentifiers();
                if (AppPrefs.isLoggedIn(SplashActivity.this)) {
                    insiderIdentifiers.addUserID(String.valueOf(AppPrefs.getUserId(SplashActivity.this)));

                    Insider insider = Insider.Instance;
                    if (insider != null && insider.getCurrentUser() != null) {
                        insider.getCurrentUser().login(insiderIdentifiers);

                        InsiderUser insiderUser = insider.getCurrentUser();
                        SharedPreferences pref = AppPrefs.getPrefs(SplashActivity.this);
                        String fullname = pref != null ? pref.getString("fullname", null) : null;
                        insiderUser.setName(fullname);
                        insider.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);
                    }
                } else {
                    Insider insider = Insider.Instance;
                    if (insider != null && insider.getCurrentUser() != null) {
                        insider.getCurrentUser().login(insiderIdentifiers);

                        insider.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                    }
                }
            }
            goToHome();
        }
    }

    /**
     * Requests an auto login with the device body. rt holds the start time, and onRequest fills in
     * the end time, URL, response and status code. Every outcome ends in goToHome except a
     * successful token refresh, which repeats the same request.
     */
    public final void autoLogin2(DeviceInfoBody deviceInfoBody) {
        progressBar.setVisibility(View.VISIBLE);
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getsServiceAuth().autoLogin(deviceInfoBody).enqueue(new BaseCallback<AuthenData>() {

            @Override
            public void onResponse(AuthenData data) {
                progressBar.setVisibility(View.INVISIBLE);
                if (data != null) {
                    // On success the auth data is stored and the login status is set to 1 before
                    // going home. A null body still goes home, without logging in.
                    AppPrefs.saveAuthData(SplashActivity.this, data);
                    AppPrefs.setLoginStatus(1, SplashActivity.this);

                    AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                    if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().isEnableInsider()) {
                        InsiderIdentifiers insiderIdentifiers = new InsiderIdentifiers();
                        insiderIdentifiers.addUserID(String.valueOf(data.getUserId()));

                        Insider insider = Insider.Instance;
                        insider.getCurrentUser().login(insiderIdentifiers);
                        insider.getCurrentUser().setName(data.getName());
                        insider.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);
                    }
                }
                goToHome();
            }

            @Override
            public void onError(String message, String code) {
                progressBar.setVisibility(View.INVISIBLE);
                goToHome();
            }

            @Override
            public void onLimitedDevice(String message) {
                super.onLimitedDevice(message);
                goToHome();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                goToHome();
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                autoLogin2(deviceInfoBody);
            }

            @Override
            public void onRequest(String url, String response, String httpStatusCode) {
                super.onRequest(url, response, httpStatusCode);
                // The request timing is handed to HomeBoxActivity.instance only when one exists;
                // otherwise it is dropped.
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(response);
                    requestAPI.setRc(httpStatusCode);
                    HomeBoxActivity.instance.logRequestApi(requestAPI);
                }
            }

            @Override
            public void onLoginLimitedDevice(String message, AuthenData data) {
                progressBar.setVisibility(View.INVISIBLE);
                super.onLoginLimitedDevice(message, data);
                // A login refused for the device limit clears stored login data, so the user
                // reaches home logged out.
                AppPrefs.clearLoginData(SplashActivity.this);
                goToHome();

            }
        });
    }

    /**
     * Removing the pending timeout keeps it from launching HomeBoxActivity again after this call.
     * finish() takes the splash off the back stack, so back does not return to it.
     */
    public final void goToHome() {
        // Cancel the initialization timeout
        if (handler != null) {
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
            handler = null;
        }

        Intent intent = new Intent(SplashActivity.this, HomeBoxActivity.class);
        // The three flags set during start-up travel to HomeBoxActivity as extras.
        intent.putExtra("watch_now", watchNow);
        intent.putExtra("dont_show_update", dontShowUpdate);
        intent.putExtra("show_bigbanner", showBigBanner);
        startActivity(intent);
        finish();
    }


}
