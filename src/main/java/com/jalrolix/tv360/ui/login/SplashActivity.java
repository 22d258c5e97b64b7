/*
 * Runs the launch screen, which decides when and how to leave for HomeBoxActivity. onCreate
 * applies the saved language, clears the user-policy cache once it is 30 days old and marks the
 * cached settings as not successful. It then asks for fresh settings after 100 ms and arms a
 * 15-second fallback runnable. The flow runs through checkPolicy, then loadWiinInfo or showBanner,
 * then loginOrOpenHome, optionally autoLogin2, and ends in openHome, which starts the home screen
 * and finishes this one. Dialogs and the banner set the shared flags, such as policyShown, so the
 * fallback stands aside while they own the flow; the remaining flags are passed to the home screen
 * as intent extras.
 */
package com.jalrolix.tv360.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AcceptPolicyInfo;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.CheckAcceptPolicyBody;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.network.dto.WiinRequestBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.LanguageSuccesDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.ui.dialog.PolicyFailDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.base.Presenter;
import app.network.CommonUtils;
import app.network.EventTracker;
import app.helper.ImageUtils;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import ui.BaseDialogAction;
import app.prefs.AppPrefs;
import app.login2.DismissDialogTask;
import app.login2.ExitPopupAction;
import splash.SettingCallback;
import app.analytics.DeviceIdentity;
import app.analytics.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.wiinvent.wiinventsdk.ui.welcomead.WelcomeAdView;

/**
 * Launch screen with no presenter; it also acts as listener for the language-success and
 * policy-fail dialogs, both of which report back through onDismissed.
 */
public class SplashActivity extends BaseActivity<Object> implements LanguageSuccesDialog.LanguageSuccessListener, PolicyFailDialog.PolicyFailListener {
    @BindView(R.id.home_txt)
    public TextView gotoHomeTv;
    @BindView(R.id.watch_now_txt)
    public TextView watchNowTv;
    @BindView(R.id.welcome_ad_view)
    public WelcomeAdView welcomeAdView;

    @BindView(R.id.big_banner_img)
    public ImageView imgBigBanner;
    @BindView(R.id.layout_big_banner)
    public RelativeLayout bigBannerLayout;

    @BindView(R.id.layout_button)
    public LinearLayout layoutButton;

    @BindView(R.id.common_progress_bar)
    public ProgressBar progressBar;

    /**
     * Delayed fallback scheduled in onCreate; openHome removes the pending runnable and nulls both
     * fields so the fallback cannot fire after this screen has moved on.
     */
    public Handler handler;
    public Runnable handlerRunnable;

    /**
     * Set only by the watch-now button, just before loginOrOpenHome, and forwarded to the home
     * screen as the "watch_now" extra.
     */
    public boolean watchNow = false;

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a splash screen is
     * alive.
     */
    public static SplashActivity instance;

    /**
     * policyShown stops the fallback runnable from acting once a dialog owns the flow;
     * changeLanguage comes from the "change_language" extra; dontShowUpdate, dontShowPolicy and
     * showBigBanner are forwarded to the home screen by openHome.
     */
    public boolean changeLanguage = false, policyShown = false, updatePending = false, dontShowUpdate = false, dontShowPolicy = false, showBigBanner = false;

    public List<Integer> idListPrimary;
    public List<Integer> idListSecondary;

    /**
     * Returns no presenter; this screen calls the network services directly.
     */
    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void initViews() {
        // On tablets the two buttons get wider padding (80 px sides, 20 px top and bottom) and 16
        // sp text, and the button bar gets a fixed 160 px height pinned to the bottom of its
        // RelativeLayout parent.
        if (LayoutSizes.isTablet(this)){
            gotoHomeTv.setPadding(80, 20, 80, 20);
            gotoHomeTv.setTextSize(16);

            watchNowTv.setPadding(80, 20, 80, 20);
            watchNowTv.setTextSize(16);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 160);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutButton.setLayoutParams(layoutParams);
        }

        // Home button: hides the banner, continues to login or home, and records when the banner
        // was clicked.
        gotoHomeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigBannerLayout != null) {
                    bigBannerLayout.setVisibility(View.GONE);
                }
                loginOrOpenHome();
                AppPrefs.saveTimeClickBigBanner(SplashActivity.this, System.currentTimeMillis());
            }
        });

        // Watch-now button: same steps as Home, but it sets watchNow before loginOrOpenHome so
        // that openHome passes true.
        watchNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.saveTimeClickBigBanner(SplashActivity.this, System.currentTimeMillis());
                if (bigBannerLayout != null) {
                    bigBannerLayout.setVisibility(View.GONE);
                }
                watchNow = true;
                loginOrOpenHome();
            }
        });
    }

    /**
     * Shows the big banner only when the cached settings hold a banner whose time window contains
     * now, with the start inclusive and the end exclusive. For example, start 1000 and end 2000
     * show it at 1999 but not at 2000. Otherwise it continues at once to loginOrOpenHome, so this
     * is where the Wiin and policy paths end up.
     */
    public final void showBanner() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        long currentTime = System.currentTimeMillis();
        if (appSettings != null && appSettings.getBanner() != null && appSettings.getBanner().getEpochBt() <= currentTime && appSettings.getBanner().getEpochEt() > currentTime) {
            if (gotoHomeTv != null) {
                gotoHomeTv.setText(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.home));
            }
            if (watchNowTv != null) {
                watchNowTv.setText(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.auto_next_cancel_next_text));
            }
            if (bigBannerLayout != null) {
                bigBannerLayout.setVisibility(View.VISIBLE);
            }

            // A banner duration of 0 is passed on to the home screen through the "show_bigbanner"
            // extra.
            if (appSettings.getBanner() != null && appSettings.getBanner().getDuration() == 0) {
                this.showBigBanner = true;
            }

            // Landscape uses the image field and portrait uses the vertical imageV field;
            // onConfigurationChanged swaps them later if the device rotates.
            if (ScreenUtils.isLandscape(SplashActivity.this)) {
                ImageUtils.loadImage(this, appSettings.getBanner().getImage(), imgBigBanner, false);
            } else {
                ImageUtils.loadImage(this, appSettings.getBanner().getImageV(), imgBigBanner, false);
            }
        } else {
            loginOrOpenHome();
        }
    }

    /**
     * Sends the user id and device identity to the accept-policy check and branches on the error
     * code. Code 201 shows the policy dialog, 202 asks for the user's age first, 200 caches
     * acceptance and continues, and 412 refreshes tokens and retries. Any other code, or a failed
     * call, continues without a dialog.
     */
    public final void checkPolicy() {
        // The DRM device id fills both id fields, and the platform strings are fixed.
        DeviceInfo deviceData = new DeviceInfo(DeviceIdentity.getDeviceDrmId(this), DeviceIdentity.getDeviceDrmId(this), "WEB_ANDROID", "ANDROID");
        // Appending "" turns the numeric user id into the string the body expects.
        ServiceBuilder.getService().checkAcceptPolicy(new CheckAcceptPolicyBody(AppPrefs.getUserId(this) + "", deviceData)).enqueue(new Callback<ResponseDTO<AcceptPolicyInfo>>() {
            @Override
            public void onResponse(Call<ResponseDTO<AcceptPolicyInfo>> call, Response<ResponseDTO<AcceptPolicyInfo>> response) {
                // Code 201 opens the policy dialog directly; policyShown keeps the 15-second
                // fallback from opening home underneath it.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getErrorCode().equalsIgnoreCase("201")) {
                    AcceptPolicyInfo policyInfo = response.body().getResult();
                    PolicyDialog policyDialog = new PolicyDialog();
                    policyDialog.setPolicyInfo(policyInfo, true, false, true);
                    policyDialog.show(getSupportFragmentManager(), "");
                    policyShown = true;
                } else if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getErrorCode().equalsIgnoreCase("202")) {
                    // Code 202 shows a popup that cannot be cancelled, with two age choices. Each
                    // choice opens the same policy info, but the first flag is true for the
                    // over-sixteen choice and false for the under-sixteen one.
                    policyShown = true;
                    AcceptPolicyInfo policyInfo = response.body().getResult();
                    MyPopup myPopup = new MyPopup();
                    List<BaseDialogAction> actions = new ArrayList<>();
                    actions.add(new BaseDialogAction(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.text_older_sixteen)) {
                        @Override
                        public void execute() {
                            PolicyDialog policyDialog = new PolicyDialog();
                            policyDialog.setPolicyInfo(policyInfo, true, false, false);
                            policyDialog.show(getSupportFragmentManager(), "");
                        }
                    });
                    actions.add(new BaseDialogAction(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.text_under_sixteen)) {
                        @Override
                        public void execute() {
                            PolicyDialog policyDialog = new PolicyDialog();
                            policyDialog.setPolicyInfo(policyInfo, false, false, false);
                            policyDialog.show(getSupportFragmentManager(), "");
                        }
                    });
                    myPopup.setData(SplashActivity.this, policyInfo.getAgeConfirmTitle(), policyInfo.getAgeConfirm(), actions);
                    myPopup.cancelable = false;
                    myPopup.showDialog(getSupportFragmentManager());
                } else if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getErrorCode().equalsIgnoreCase("200")) {
                    // Code 200 caches "<userId>-1" (for user 42, "42-1"), which the fallback's
                    // cache test treats as accepted. It also stamps the cache time that onCreate
                    // uses for the 30-day expiry.
                    AppPrefs.saveUserPolicy(SplashActivity.this, AppPrefs.getUserId(SplashActivity.this) + "-" + 1);
                    AppPrefs.saveUserPolicyCacheTime(SplashActivity.this);
                    dontShowPolicy = true;
                    AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                    // With Wiin enabled the flow goes through loadWiinInfo first; either way it
                    // reaches showBanner.
                    if(appSettings != null && appSettings.isEnableWiin() == 1) {
                        loadWiinInfo();
                    } else {
                        showBanner();
                    }
                } else if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("412")) {
                    // Code 412 refreshes the tokens through the service that sends no token. On
                    // success the new tokens are saved and checkPolicy runs again with them; any
                    // other result continues as if no policy were needed.
                    String refreshToken = AppPrefs.getRefreshToken(SplashActivity.this);
                    OttVideoService ottVideoService = ServiceBuilder.getsServiceNoToken();
                    ottVideoService.refreshToken(new RefreshTokenBody(refreshToken,
                            DeviceIdentity.getDeviceDrmId(SplashActivity.this))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                        @Override
                        public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                            if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                                if (!response.isSuccessful() || response.body() == null || !response.body().getErrorCode().equalsIgnoreCase("200")) {
                                    AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                                    if(appSettings != null && appSettings.isEnableWiin() == 1) {
                                        loadWiinInfo();
                                    } else {
                                        showBanner();
                                    }
                                } else {
                                    // Tokens must be saved before the retry so the repeated check
                                    // is sent with them.
                                    AuthenData refreshTokenData = response.body().getResult();
                                    AppPrefs.saveTokens(SplashActivity.this, refreshTokenData);
                                    checkPolicy();
                                }
                            } else {
                                AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                                if(appSettings != null && appSettings.isEnableWiin() == 1) {
                                    loadWiinInfo();
                                } else {
                                    showBanner();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                            AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                            if(appSettings != null && appSettings.isEnableWiin() == 1) {
                                loadWiinInfo();
                            } else {
                                showBanner();
                            }
                        }
                    });
                } else {
                    // Any other response, including an unsuccessful HTTP status or an empty body,
                    // skips the policy step.
                    AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                    if(appSettings != null && appSettings.isEnableWiin() == 1) {
                        loadWiinInfo();
                    } else {
                        showBanner();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<AcceptPolicyInfo>> call, Throwable t) {
                AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                if(appSettings != null && appSettings.isEnableWiin() == 1) {
                    loadWiinInfo();
                } else {
                    showBanner();
                }
            }
        });
    }

    /**
     * Fetches the Wiin info only when the cached settings enable it, with a request body of "0",
     * and saves whatever arrives, null included. Every outcome goes on to showBanner except a
     * successful token refresh, which repeats the request.
     */
    public final void loadWiinInfo() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        if(appSettings != null && appSettings.isEnableWiin() == 1) {
            WiinRequestBody body = new WiinRequestBody("0");
            ServiceBuilder.getServiceNormalTimeout().getWiinInfo(body).enqueue(new BaseCallback() {
                @Override
                public void onResponse(Object response) {
                    WiinInfo wiinInfo = (WiinInfo) response;
                    AppPrefs.saveWiinInfo(SplashActivity.this, wiinInfo);
                    // The info is saved before this check, so it is stored even when a language
                    // change is in progress; every branch below continues to showBanner.
                    if(wiinInfo != null && !changeLanguage) {
                        WiinInfo.AdsDetailInfo welcomeAdsInfo = wiinInfo.getWelcomeAdsInfo();
                        if(welcomeAdsInfo != null && welcomeAdsInfo.getAccountId() != null
                                && wiinInfo.getUrl() != null && !"".equals(wiinInfo.getUrl())) {
                            showBanner();
                        } else {
                            showBanner();
                        }
                    } else {
                        showBanner();
                    }
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showBanner();
                }

                @Override
                public void onRequireLogin(String msg) {
                    super.onRequireLogin(msg);
                    showBanner();
                }

                // After the base callback refreshes the tokens, the whole request runs again.
                @Override
                public void onRefreshTokenSuccess() {
                    super.onRefreshTokenSuccess();
                    loadWiinInfo();
                }

                @Override
                public void onRefreshTokenFail(String msg) {
                    super.onRefreshTokenFail(msg);
                    showBanner();
                }
            });
        } else {
            // When Wiin is disabled, the flow continues and any previously saved Wiin info is
            // cleared.
            showBanner();
            AppPrefs.saveWiinInfo(this, null);
        }
    }

    /**
     * The only exit to the home screen in this class. It first cancels and drops the fallback so
     * it cannot start the home screen a second time, then passes the flags as extras and finishes
     * so the splash screen leaves the back stack.
     */
    public final void openHome() {
        if (handler != null && handlerRunnable != null) {
            handler.removeCallbacks(handlerRunnable);
            handlerRunnable = null;
        }
        if(handler != null) {
            handler = null;
        }
        Intent intent = new Intent(SplashActivity.this, HomeBoxActivity.class);
        intent.putExtra("watch_now", watchNow);
        intent.putExtra("dont_show_update", dontShowUpdate);
        intent.putExtra("dont_show_policy", dontShowPolicy);
        intent.putExtra("show_bigbanner", this.showBigBanner);
        // The ad-related extras are always sent as false, null, null and 0 from this screen.
        intent.putExtra("watch_now_ads", false);
        intent.putExtra("content_id_ads", (String) null);
        intent.putExtra("type_ads", (String) null);
        intent.putExtra("navigation_item_ads", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Resets the stored last-refresh time to 0, then auto-logs in only when the device is on a
     * mobile network and no user is logged in. Every other case, such as Wi-Fi or an existing
     * login, opens home directly and logs a tracking event only for an existing login.
     */
    public final void loginOrOpenHome() {
        AppPrefs.saveLastRefreshTime(this, 0);

        if (CommonUtils.isMobileNetwork(this) && !AppPrefs.isLoggedIn(this)) {
            DeviceInfo deviceInfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(this), DeviceIdentity.getDeviceDrmId(this), "WEB_ANDROID", "ANDROID");
            autoLogin2(new DeviceInfoBody(deviceInfo));
            EventTracker.trackEvent(null, "Auto login");
        } else {
            if (AppPrefs.isLoggedIn(this)) {
                EventTracker.trackEvent(null, "Login with refresh token");
            }
            openHome();
        }
    }

    /**
     * Requests an automatic login for this device with a progress bar visible. Every callback ends
     * in openHome except onRefreshTokenSuccess, which repeats the call with the same body. Request
     * timing is collected into a RequestAPI record for the home screen.
     */
    public final void autoLogin2(DeviceInfoBody deviceInfoBody) {
        progressBar.setVisibility(View.VISIBLE);

        // For logging request time
        RequestAPI requestAPI = new RequestAPI();
        // The record's rt holds the time before the call is queued, and rst is filled when the
        // request is actually sent (onRequest).
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getsServiceAuth().autoLogin(deviceInfoBody).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                AuthenData authenData = (AuthenData) response;
                progressBar.setVisibility(View.INVISIBLE);
                // With null auth data nothing is saved, but home still opens, logged out.
                if (authenData != null) {
                    AppPrefs.saveAuthData(SplashActivity.this, authenData);
                    AppPrefs.setLoginType(1, SplashActivity.this);
                }
                openHome();

            }

            @Override
            public void onError(String errorCode, String msg) {
                progressBar.setVisibility(View.INVISIBLE);
                openHome();
            }

            @Override
            public void onLimitedDevice(String msg) {
                super.onLimitedDevice(msg);
                openHome();
            }

            // On the limited-device response, any stored login is cleared after the base handling,
            // so home opens logged out.
            @Override
            public void onLoginLimitedDevice(String msg, Object response) {
                AuthenData authenData = (AuthenData) response;
                progressBar.setVisibility(View.INVISIBLE);
                super.onLoginLimitedDevice(msg, authenData);
                AppPrefs.clearLoginData(SplashActivity.this);
                openHome();
            }

            @Override
            public void onRequest(String action, String endpoint, String dataLength, String method, boolean isRefreshToken) {
                super.onRequest(action, endpoint, dataLength, method, isRefreshToken);
                // The timing record is delivered only when a home screen instance exists;
                // otherwise it is dropped.
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(action);
                    requestAPI.setHc(endpoint);
                    requestAPI.setRc(dataLength);
                    requestAPI.setMs(method);
                    requestAPI.setIrt(isRefreshToken);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            @Override
            public void onMultiAccount(Object response, String msg) {
                super.onMultiAccount((AuthenData) response, msg);
                openHome();
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                autoLogin2(deviceInfoBody);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                openHome();
            }

        });
    }

    /**
     * Acts only when cached settings with a setting section exist; otherwise it does nothing and
     * leaves the 15-second fallback to move on. A forced update shows a popup that cannot be
     * cancelled, with an exit action, and sets policyShown so the fallback stays idle. Without a
     * forced update, it shows the banner under the same time-window rule as showBanner or goes to
     * loginOrOpenHome.
     */
    public final void handleAppSettings() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        updatePending = false;
        long currentTime = System.currentTimeMillis();
        if (appSettings != null && appSettings.getSetting() != null) {
            if (appSettings.getIsForceUpdateApp() == 1 && appSettings.getMessage() != null) {
                String message = appSettings.getMessage().getMessageForcedUpdate();
                policyShown = true;
                MyPopup myPopup = new MyPopup();
                List<BaseDialogAction> actions = new ArrayList<>();
                actions.add(new ExitPopupAction(getString(R.string.update_v2), myPopup, this));
                myPopup.setData(this, getString(R.string.text_alert), message, actions);
                myPopup.cancelable = false;
                myPopup.showDialog(getSupportFragmentManager());
            } else {
                if (appSettings.getBanner() != null && appSettings.getBanner().getEpochBt() <= currentTime && appSettings.getBanner().getEpochEt() > currentTime) {
                    // The button texts are set here only when the banner layout is bound.
                    if (bigBannerLayout != null) {
                        gotoHomeTv.setText(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.home));
                        watchNowTv.setText(LanguageUtils.getLocalizedString(SplashActivity.this, R.string.auto_next_cancel_next_text));
                        bigBannerLayout.setVisibility(View.VISIBLE);
                    }

                    if (appSettings.getBanner() != null && appSettings.getBanner().getDuration() == 0) {
                        this.showBigBanner = true;
                    }

                    if (ScreenUtils.isLandscape(SplashActivity.this)) {
                        // Each image is loaded only when its URL for the current orientation is
                        // present; with no URL the layout stays visible without a new image.
                        if (appSettings.getBanner() != null && appSettings.getBanner().getImage() != null) {
                            ImageUtils.loadImage(this, appSettings.getBanner().getImage(), imgBigBanner, false);
                        }
                    } else {
                        if (appSettings.getBanner() != null && appSettings.getBanner().getImageV() != null) {
                            ImageUtils.loadImage(this, appSettings.getBanner().getImageV(), imgBigBanner, false);
                        }
                    }
                } else {
                    loginOrOpenHome();
                }
            }
        }
    }

    /**
     * Dialog-listener callback: once the dialog closes, the normal path resumes through Wiin or
     * straight to the banner check.
     */
    @Override
    public final void onDismissed() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        if(appSettings != null && appSettings.isEnableWiin() == 1) {
            loadWiinInfo();
        } else {
            showBanner();
        }
    }

    /**
     * Reloads the banner image for the new orientation, but only while the banner is showing.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Handle change orientation for big banner
        if (bigBannerLayout != null && bigBannerLayout.getVisibility() == View.VISIBLE) {
            AppSettings appSettings = AppPrefs.getAppSettings(this);
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                if (appSettings != null && appSettings.getBanner() != null)
                    ImageUtils.loadImage(this, appSettings.getBanner().getImage(), imgBigBanner, false);
            } else {
                if (appSettings != null && appSettings.getBanner() != null)
                    ImageUtils.loadImage(this, appSettings.getBanner().getImageV(), imgBigBanner, false);
            }
        }
    }

    /**
     * The saved language is applied before super.onCreate so it is in place while creation
     * continues; an empty saved value keeps the current locale.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!AppPrefs.getLanguageSelected(this).matches("")) {
            LanguageUtils.setLocale(this, AppPrefs.getLanguageSelected(this));
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        instance = this;
        // Clears the cached policy once it is at least 30 whole days old. toDays truncates, so
        // 29.9 days counts as 29 and the cache is kept, while 30.1 days counts as 30 and it is
        // cleared. A stored time of 0 means no cache and is skipped.
        if (AppPrefs.getPrefs(this) != null && AppPrefs.getPrefs(this).getLong("time_save_cache_user_policy", 0) != 0) {
            long duration = System.currentTimeMillis() - (AppPrefs.getPrefs(this) != null ? AppPrefs.getPrefs(this).getLong("time_save_cache_user_policy", 0) : 0);
            if (TimeUnit.MILLISECONDS.toDays(duration) >= 30) {
                AppPrefs.saveUserPolicy(this, "");
            }
        }

        if (bundle != null) {
            changeLanguage = bundle.getBoolean("change_language");
        }

        // Phones are locked to portrait; tablets keep rotating, which onConfigurationChanged
        // handles for the banner.
        if (!LayoutSizes.isTablet(this)) {
            // For phones
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // After a language change, "is_specel_check" is reset and the flags are set so that
        // neither the fallback nor the home screen's update prompt interferes. The success dialog
        // is shown and dismissed by DismissDialogTask after 3000 ms; the fallback is never
        // scheduled in this case.
        if (changeLanguage) {
            SharedPreferences.Editor editor = AppPrefs.getPrefs(this) != null ? AppPrefs.getPrefs(this).edit() : null;
            if (editor != null) {
                editor.putBoolean("is_specel_check", false);
                editor.apply();
            }
            policyShown = true;
            dontShowUpdate = true;
            updatePending = true;
            LanguageSuccesDialog dialog = new LanguageSuccesDialog();
            dialog.listener = this;
            dialog.show(getSupportFragmentManager(), "dialogFragment");
            new Handler().postDelayed(new DismissDialogTask(this, dialog), 3000);
        } else {
            // On a normal launch, Wiin info from an earlier run is cleared so only a fresh fetch
            // fills it.
            AppPrefs.saveWiinInfo(this, null);
        }

        // Records the device's default language once, the first time it is empty; the fallback
        // uses it to pick an app language.
        if (AppPrefs.getDefaultLangDevice(this).matches("")) {
            AppPrefs.saveDefaultLangDevice(this, Locale.getDefault().getLanguage());
        }

        // The first-start flag is cleared only when cached settings already exist, so a first
        // launch without settings keeps it set.
        if (AppPrefs.isFirstStartApp(this) && AppPrefs.getAppSettings(this) != null) {
            SharedPreferences.Editor editor = AppPrefs.getPrefs(this) != null ? AppPrefs.getPrefs(this).edit() : null;
            if (editor != null) {
                editor.putBoolean("first_start_app", false);
                editor.apply();
            }
        }

        // The cached settings are saved again with successful set to false before the new settings
        // request below is sent.
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        if (appSettings != null) {
            appSettings.setSuccessfull(false);
            AppPrefs.saveAppSettings(this, appSettings);
        }

        // After 100 ms this resets the banner-click time, shows progress and requests settings
        // with SettingCallback. If building or queuing the request throws, the screen goes
        // straight home rather than stalling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPrefs.saveTimeClickBigBanner(SplashActivity.this, 0);
                    progressBar.setVisibility(View.VISIBLE);
                    ServiceBuilder.getServiceNormalTimeout().getSetting(null).enqueue(new SettingCallback(SplashActivity.this));
                } catch (Exception e) {
                    openHome();
                }
            }
        }, 100);

        handler = new Handler();

        // Fallback that runs 15 s after creation and acts only when no dialog has set policyShown.
        // With no bound banner layout it settles the language, runs checkPolicy for a logged-in
        // user missing from the policy cache, and otherwise opens home. With the banner bound but
        // hidden it does the same language and policy steps, then continues through Wiin or
        // showBanner. When the banner is visible it does nothing.
        handlerRunnable = new Runnable() {
            @Override
            public void run() {
                if (bigBannerLayout == null && !policyShown) {
                    if (AppPrefs.getLanguageSelected(SplashActivity.this).matches("")) {
                        // The language comes from the stored device default or, if that is empty,
                        // the system locale; it is kept only if supported, otherwise "vi" is
                        // saved.
                        String defaultLangMobile = AppPrefs.getDefaultLangDevice(SplashActivity.this).matches("") ? Resources.getSystem().getConfiguration().locale.getLanguage() : AppPrefs.getDefaultLangDevice(SplashActivity.this);
                        AppPrefs.setCheckGetLangFirst(-1, SplashActivity.this);
                        if (Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES).contains(defaultLangMobile)) {
                            AppPrefs.saveLanguageSelected(SplashActivity.this, defaultLangMobile);
                        } else {
                            AppPrefs.saveLanguageSelected(SplashActivity.this, "vi");
                        }
                    }
                    if (AppPrefs.isLoggedIn(SplashActivity.this)) {
                        String tokenAndUserIdContainer = "" + AppPrefs.getUserId(SplashActivity.this);
                        String userPolicy = AppPrefs.getUserPolicy(SplashActivity.this);
                        // The user counts as cached when the policy string contains the user id
                        // and does not end in "0". For user 42, "42-1" opens home, while "42-0",
                        // an empty string or "7-1" all trigger checkPolicy.
                        boolean notExistUSerInCache = "".equals(userPolicy) || (!"".equals(userPolicy) && (!userPolicy.contains(tokenAndUserIdContainer) || (!"1".equals(userPolicy.substring(userPolicy.length() - 1)) && "0".equals(userPolicy.substring(userPolicy.length() - 1)))));
                        if (notExistUSerInCache) {
                            checkPolicy();
                        } else {
                            openHome();
                        }
                    } else {
                        openHome();
                    }
                } else if (bigBannerLayout != null && bigBannerLayout.getVisibility() != View.VISIBLE && !policyShown) {
                    if (AppPrefs.getLanguageSelected(SplashActivity.this).matches("")) {
                        String defaultLangMobile = AppPrefs.getDefaultLangDevice(SplashActivity.this).matches("") ? Resources.getSystem().getConfiguration().locale.getLanguage() : AppPrefs.getDefaultLangDevice(SplashActivity.this);
                        AppPrefs.setCheckGetLangFirst(-1, SplashActivity.this);
                        if (Arrays.asList(LanguageUtils.SUPPORTED_LANGUAGES).contains(defaultLangMobile)) {
                            AppPrefs.saveLanguageSelected(SplashActivity.this, defaultLangMobile);
                        } else {
                            AppPrefs.saveLanguageSelected(SplashActivity.this, "vi");
                        }
                    }
                    if (AppPrefs.isLoggedIn(SplashActivity.this)) {
                        String tokenAndUserIdContainer = "" + AppPrefs.getUserId(SplashActivity.this);
                        String userPolicy = AppPrefs.getUserPolicy(SplashActivity.this);
                        boolean notExistUSerInCache = "".equals(userPolicy) || (!"".equals(userPolicy) && (!userPolicy.contains(tokenAndUserIdContainer) || (!"1".equals(userPolicy.substring(userPolicy.length() - 1)) && "0".equals(userPolicy.substring(userPolicy.length() - 1)))));
                        if (notExistUSerInCache) {
                            // checkPolicy now drives the rest of the flow, so the Wiin and banner
                            // steps below must not also run.
                            checkPolicy();
                            return;
                        }
                    }
                    AppSettings appSettings = AppPrefs.getAppSettings(SplashActivity.this);
                    if(appSettings != null && appSettings.isEnableWiin() == 1) {
                        // With Wiin enabled and the welcome ad not on screen, loadWiinInfo takes
                        // over and leads to showBanner itself.
                        if(welcomeAdView != null) {
                            if (welcomeAdView.getVisibility() != View.VISIBLE) {
                                loadWiinInfo();
                                return;
                            }
                        }
                    }
                    // A visible welcome ad, or an unbound ad view, stops the fallback from calling
                    // showBanner.
                    if(welcomeAdView != null) {
                        if (welcomeAdView.getVisibility() != View.VISIBLE) {
                            showBanner();
                        }
                    }
                }
            }
        };

        // The fallback is armed only on a normal launch; after a language change the dialog's
        // dismissal drives the flow instead.
        if(!changeLanguage) {
            handler.postDelayed(handlerRunnable, 15000);
        }
    }

    /**
     * Clears the static reference so it does not keep a destroyed activity alive.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
