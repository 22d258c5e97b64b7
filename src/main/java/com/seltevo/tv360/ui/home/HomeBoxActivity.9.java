package com.seltevo.tv360.ui.home;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.TimeRemind;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseActivity;
import helper.DialogHelper;
import helper.ImageLoader;
import helper.LaterAction;
import helper.UpdateAction;
import listener.ScreenListener;
import locale.LocaleHelper;
import prefs.AppPrefs;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home screen that hosts the bottom navigation. It is the callback target for the home box
 * adapters and dialogs, and it applies server settings to the UI.
 */
public class HomeBoxActivity extends BaseActivity implements ScreenListener, FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback, HomeBoxAdapter.HomeBoxListener, HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener, CategoryVideoAdapter.Host, HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener, HomeBoxFilmAdapter.FilmListener,
        HomeBoxHistoryAdapter.HomeBoxCallback, HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback, View.OnTouchListener {
    /**
     * Static handle that callbacks use to reach the activity, as the API logging in loadSettings
     * does.
     */
    public static HomeBoxActivity instance;
    public String pendingValue;
    public float lastTouchPosition;
    public PlayerDataLog playerDataLog;
    public Content currentContent;
    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;
    public int lastNavItem;
    @BindView(R.id.giftImage)
    public GifImageView imgGif;
    @BindView(R.id.layout_game_view)
    public FrameLayout layoutGameView;
    @BindView(R.id.playsomthing)
    public RelativeLayout layoutPlay;
    public CallbackHolder callbackHolder;
    public List<UserAction> userActionList;

    public int pendingState = 0;
    public int pendingTab = 0;
    /**
     * Set to true whenever a forced-update dialog is shown; loadSettings never clears it.
     */
    public boolean forceUpdateRequired = false;
    public String pendingAccountId = null;
    public boolean backToMain = false;
    public boolean gameMinimized = false;
    /**
     * Compared as a decimal string against the stream ID list of the game.
     */
    public int currentStreamId = 0;
    public boolean isFirstLoad = false;
    public boolean dontShowUpdate = false;
    public ArrayList<String> idList = new ArrayList<>();
    public long lastBackPressTime = 0L;
    /**
     * While true, settings replies leave the play button untouched.
     */
    public boolean isGameReady = false;
    public boolean gameVoteEnabled = false;
    /**
     * While true, settings replies never make the play button visible.
     */
    public boolean gamePending = false;
    public boolean gameShown = false;
    /**
     * True whenever a game object is present, and cleared each time the play button is hidden.
     */
    public boolean gameActive = false;

    /**
     * Fetches app settings and applies them to the UI. A reply with a setting part is treated as
     * full settings and replaces the cache. A reply without one is treated as a crontab delta and
     * merged into the cached copy. isUpdate enables the optional-update popup and selects the
     * request form below.
     */
    public final void loadSettings(boolean isUpdate) {
        String appSettingUpdate = null;
        String updateType;
        // With isUpdate true, null is always sent. Otherwise "4" is sent only when cached settings
        // with a setting part exist, so a first launch also sends null.
        if (isUpdate) {
            updateType = null;
        } else {
            updateType = "4";
        }

        if (updateType != null) {
            // Lấy thông tin AppSetting đã lưu trữ
            AppSettings cachedSettings = AppPrefs.getAppSettings(this);

            // Nếu có AppSetting đã lưu -> yêu cầu server trả về dạng update
            if (cachedSettings != null && cachedSettings.getSetting() != null) {
                appSettingUpdate = updateType;
            }
        } else {
            appSettingUpdate = updateType;
        }

        RequestAPI requestAPI = new RequestAPI();

        // Ghi nhận thời điểm yêu cầu (request time) để phục vụ phân tích API KPI
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getService()
                .getSetting(appSettingUpdate)
                .enqueue(new BaseCallback() {

                    @Override
                    public final void onError(String errorCode, String errorMessage) {
                        // Nếu người dùng CHƯA chọn ngôn ngữ
                        if (AppPrefs.getChosenLanguage(HomeBoxActivity.this).matches("")) {
                            // Detect Locale hệ thống
                            String defaultLocale = LocaleHelper.getDeviceLocale(HomeBoxActivity.this);
                            // Kiểm tra ngôn ngữ đã lưu trong App
                            if (AppPrefs.getLocale(HomeBoxActivity.this).matches("")) {
                                AppPrefs.setLocale(HomeBoxActivity.this, defaultLocale);
                            }
                            // A stored language takes precedence over the system locale's language
                            // code.
                            String currentLanguage = AppPrefs.getLanguage(HomeBoxActivity.this).matches("")
                                    ? Resources.getSystem().getConfiguration().locale.getLanguage()
                                    : AppPrefs.getLanguage(HomeBoxActivity.this);

                            AppPrefs.setSelectedLanguageIndex(-1, HomeBoxActivity.this);
                            // Unsupported languages fall back to "vi". The selected index is reset
                            // to -1 either way.
                            if (Arrays.asList(LocaleHelper.supportedLanguages).contains(currentLanguage)) {
                                AppPrefs.setLanguage(HomeBoxActivity.this, currentLanguage);
                            } else {
                                AppPrefs.setLanguage(HomeBoxActivity.this, "vi");
                            }
                        }
                        // Khởi tạo bộ đếm update setting
                        startUpdateTimer();

                    }

                    @Override
                    public final void onRefreshTokenSuccess() {
                        // Khi refresh token thành công thì thực hiện lại
                        super.onRefreshTokenSuccess();
                        // This sends a fresh request with a new RequestAPI and request time,
                        // keeping the same isUpdate mode.
                        loadSettings(isUpdate);
                    }

                    @Override
                    public final void onRequest(String url, String httpStatus, String rc) {
                        super.onRequest(url, httpStatus, rc);
                        // Nếu Activity hiện tại còn tồn tại
                        if (instance != null) {
                            // Ghi lại thời điểm nhận response
                            requestAPI.setRst(System.currentTimeMillis());

                            // URL gọi API
                            requestAPI.setRu(url);
                            // HTTP status
                            requestAPI.setHc(httpStatus);
                            // Response code
                            requestAPI.setRc(rc);

                            // Ghi log API request
                            instance.logRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public final void onResponse(Object response) {
                        // Nhận AppSettings từ API
                        AppSettings appSettings = (AppSettings) response;

                        // Kiểm tra AppSettings hợp lệ
                        if (appSettings != null) {

                            // Thiết lập ngôn ngữ hiển thị theo cấu hình app
                            LocaleHelper.applyLanguage(appSettings.getLanguage(), HomeBoxActivity.this);

                            // Lấy cấu hình app hiện tại đang lưu trữ
                            AppSettings currentAppSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);

                            // Kiểm tra Setting mới trả về có dữ liệu không
                            if (appSettings.getSetting() != null) {

                                // Nếu banner cũ và banner mới tồn tại nhưng ID khác nhau
                                if (currentAppSettings != null && currentAppSettings.getBanner() != null && appSettings.getBanner() != null && currentAppSettings.getBanner().getId() != appSettings.getBanner().getId()) {

                                    // Đặt lại thời điểm hiển thị banner
                                    AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                }

                                // Lưu toàn bộ AppSettings mới
                                AppPrefs.setAppSettings(HomeBoxActivity.this, appSettings);

                                // Nếu chưa cấu hình timeout thì set từ dữ liệu server
                                if (!AppPrefs.isTimeRemindSet(HomeBoxActivity.this)
                                        && appSettings.getSetting().getPauseDurationTimeout() != null) {

                                    // The timeout string is parsed as whole seconds, and a
                                    // non-numeric value throws NumberFormatException here.
                                    // Leftover seconds are dropped: 3599 gives 0 hours 59 minutes,
                                    // and anything under 60 gives 0 and 0.
                                    AppPrefs.setTimeRemind(HomeBoxActivity.this,
                                            // Tạo đối tượng thời gian timeout (giờ/phút) từ giây
                                            new TimeRemind(
                                                    // Tính số giờ từ tổng số giây cấu hình timeout
                                                    // Ví dụ: 7200 giây = 2 giờ
                                                    Integer.parseInt(appSettings.getSetting().getPauseDurationTimeout()) / 3600,

                                                    // Tính số phút còn lại sau khi đã trừ đi phần giờ
                                                    // Ví dụ: 9000 giây → 2 giờ 30 phút → còn 1800 giây → 30 phút
                                                    (Integer.parseInt(appSettings.getSetting().getPauseDurationTimeout()) - (Integer.parseInt(appSettings.getSetting().getPauseDurationTimeout()) / 3600 * 3600)) / 60
                                            )
                                    );
                                }

                                // Nếu bắt buộc cập nhật app
                                if (appSettings.getIsForceUpdateApp() == 1 && appSettings.getMessage() != null) {

                                    // Hiển thị dialog bắt buộc update
                                    DialogHelper.showForceUpdateDialog(HomeBoxActivity.this, appSettings.getMessage().getMessageForcedUpdate());

                                    // Đánh dấu forceUpdateRequired = true
                                    forceUpdateRequired = true;

                                } else if (isUpdate && appSettings.getIsUpdateApp() == 1 && appSettings.getMessage() != null) {

                                    // Nếu đã đánh dấu bỏ qua lần hiển thị update này
                                    if (HomeBoxActivity.this.dontShowUpdate) {
                                        HomeBoxActivity.this.dontShowUpdate = false;
                                    } else {

                                        // Nội dung cập nhật
                                        String message = appSettings.getMessage().getMessageUpdate();

                                        ProgressDialog progressDialog = DialogHelper.progressDialog;
                                        MyPopup popup = new MyPopup();

                                        // Danh sách button
                                        ArrayList buttons = new ArrayList<>();
                                        buttons.add(new UpdateAction(getString(R.string.update_v2), popup, HomeBoxActivity.this));

                                        buttons.add(new LaterAction(getString(R.string.later), popup));

                                        popup.setup(HomeBoxActivity.this, getString(R.string.text_alert), message, buttons);
                                        // Hiển thị dialog
                                        popup.showIn(getSupportFragmentManager());
                                    }
                                }

                                // Ẩn/hiện tab HBO theo cấu hình
                                if (!appSettings.getSetting().isEnableHBO()) {
                                    // The menu must contain navigation_hbo for findItem to return
                                    // an item. Visibility is changed only when it differs from the
                                    // configured value.
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }

                                // A null result hides the play button and clears gameActive.
                                WiineventGame wiineventGame = getWiiEventGame();
                                if(wiineventGame != null) {
                                    gameActive = true;
                                    // Chỉ xử lý khi video không ở chế độ toàn màn hình
                                    if(!isGameReady && (DraggablePanel.getInstance() == null || !DraggablePanel.getInstance().getIsVideoFullScreen())){
                                        //Play Vote
                                        if ((wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                && "1".equals(wiineventGame.getInit()) && "VOTE".equals(wiineventGame.getType())
                                                && wiineventGame.getAccountId() != null && !"".equals(wiineventGame.getAccountId()))
                                                || (wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                && "2".equals(wiineventGame.getInit()) && "GAME_TET".equals(wiineventGame.getType()))) {
                                            // Tải icon game
                                            ImageLoader.loadGif(HomeBoxActivity.this, wiineventGame.getIcon(), imgGif, true);

                                            // Hiện button Play Vote
                                            if (layoutPlay != null) {
                                                // The button stays hidden while gamePending is set,
                                                // even though the icon is still loaded.
                                                if (layoutPlay.getVisibility() != View.VISIBLE && !gamePending) {
                                                    layoutPlay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            //Ẩn button Play Vote
                                            gameActive = false;
                                            if (layoutPlay != null)
                                                layoutPlay.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    //Ẩn button Play Vote
                                    gameActive = false;
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                }

                                // Ẩn/hiện tab HBO theo cấu hình
                                if (!appSettings.getSetting().isEnableHBO()) {
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }
                            } else {
                                // A crontab reply carries no setting part, so the forced-update
                                // text comes from the cached settings. Without a cached message no
                                // dialog is shown and forceUpdateRequired keeps its value.
                                if (appSettings.getIsForceUpdateApp() == 1 && currentAppSettings != null && currentAppSettings.getMessage() != null) {
                                    DialogHelper.showForceUpdateDialog(HomeBoxActivity.this, currentAppSettings.getMessage().getMessageForcedUpdate());
                                    forceUpdateRequired = true;
                                }

                                if (!appSettings.getCrontab().isEnableHBO()) {
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }

                                if (appSettings.getSetting() != null && appSettings.getSetting().isEnableRefer()) {
                                    if (AccountFragment.instance != null) {
                                        if (AccountFragment.instance.layoutRefer != null) {
                                            AccountFragment.instance.layoutRefer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (AccountFragment.instance != null) {
                                        if (AccountFragment.instance.layoutRefer != null) {
                                            AccountFragment.instance.layoutRefer.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                //Xử lý check Icon game ( Vote )
                                if (currentAppSettings != null) {
                                    // The crontab is merged into the cached settings only. When
                                    // nothing is cached, or either part is missing, none of its
                                    // values are kept.
                                    if (appSettings.getCrontab() != null && currentAppSettings.getSetting() != null) {
                                        if (currentAppSettings.getSetting().getWiineventGame() == null) {
                                            // Seeding an empty string lets the equals comparison
                                            // below run when no game has been cached yet.
                                            currentAppSettings.getSetting().setWiineventGame("");
                                        }

                                        if (appSettings.getCrontab().getWiineventGame() != null) {
                                            // The game is re-evaluated only when the crontab JSON
                                            // differs from the cached string. The cached value is
                                            // overwritten further down, so an unchanged game on
                                            // the next tick leaves the button and the game view as
                                            // they are.
                                            if (!currentAppSettings.getSetting().getWiineventGame().equals(appSettings.getCrontab().getWiineventGame())) {
                                                // Gson returns null for an empty string, so a
                                                // crontab that clears the game falls into the else
                                                // branch below and hides the play button.
                                                WiineventGame wiineventGame = new Gson().fromJson(appSettings.getCrontab().getWiineventGame(), WiineventGame.class);

                                                if (wiineventGame != null) {
                                                    gameActive = true;
                                                    // Chỉ xử lý khi video không ở chế độ toàn màn hình
                                                    if (!isGameReady && (DraggablePanel.getInstance() == null || !DraggablePanel.getInstance().getIsVideoFullScreen())) {
                                                        if ((wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                                && "1".equals(wiineventGame.getInit()) && "VOTE".equals(wiineventGame.getType())
                                                                && wiineventGame.getAccountId() != null && !"".equals(wiineventGame.getAccountId()))
                                                                || (wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                                && "2".equals(wiineventGame.getInit()) && "GAME_TET".equals(wiineventGame.getType()))) {

                                                            ImageLoader.loadGif(HomeBoxActivity.this, wiineventGame.getIcon(), imgGif, true);
                                                            if (layoutPlay != null) {
                                                                if (layoutPlay.getVisibility() != View.VISIBLE && !gamePending) {
                                                                    layoutPlay.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        } else {
                                                            //Ẩn button Play Vote
                                                            gameActive = false;
                                                            if (layoutPlay != null)
                                                                layoutPlay.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } else {
                                                    //Ẩn button Play Vote
                                                    gameActive = false;
                                                    if (layoutPlay != null)
                                                        layoutPlay.setVisibility(View.GONE);
                                                }

                                                // The game view decision runs only while the
                                                // activity's game layout is hidden. If the live
                                                // fragment already shows its game view, the game is
                                                // flagged as minimized instead of reloaded. With no
                                                // live fragment, startGameWithStream("-1") is
                                                // called.
                                                if (layoutGameView != null && layoutGameView.getVisibility() != View.VISIBLE) {
                                                    if (HomeLiveFragment.instance != null && !HomeLiveFragment.instance.isGameViewVisible()) {
                                                        if (appSettings.getCrontab().getWiineventGame() != null && !"".equals(appSettings.getCrontab().getWiineventGame())) {
                                                            // Chỉ hiển thị game view khi kênh đang xem nằm trong danh sách StreamID của game
                                                            if (Arrays.asList(wiineventGame.getStreamIds().split(",")).contains("" + currentStreamId)) {
                                                                gameVoteEnabled = true;
                                                                // Hiển thị game view
                                                                HomeLiveFragment.instance.loadGameView("" + currentStreamId);
                                                            } else {
                                                                // When the current channel is not listed, "-1" is
                                                                // passed and gameVoteEnabled is cleared.
                                                                gameVoteEnabled = false;
                                                                // Ẩn game view
                                                                HomeLiveFragment.instance.loadGameView("-1");
                                                            }
                                                        }
                                                    } else if (HomeLiveFragment.instance != null && HomeLiveFragment.instance.isGameViewVisible()) {
                                                        gameMinimized = true;
                                                    } else {
                                                        HomeBoxActivity.this.startGameWithStream("-1");
                                                    }
                                                } else if (HomeLiveFragment.instance != null) {
                                                    gameMinimized = true;
                                                } else {
                                                    backToMain = true;
                                                }
                                            }
                                        } else {
                                            //Ẩn button Play Vote
                                            gameActive = false;
                                            if (layoutPlay != null)
                                                layoutPlay.setVisibility(View.GONE);
                                        }

                                        if (currentAppSettings.getSetting() != null) {
                                            if (appSettings.getCrontab() != null) {
                                                // Only the fields copied below are taken from the
                                                // crontab, and every other cached setting keeps its
                                                // earlier value. Values are copied as they come, so
                                                // a null in the crontab overwrites the cached one.
                                                currentAppSettings.getSetting().setEnableKPILog(appSettings.getCrontab().getEnableKPILog());

                                                currentAppSettings.getSetting().setChannelPlayDefault(appSettings.getCrontab().getChannelPlayDefault());

                                                currentAppSettings.getSetting().setFingerPrint(appSettings.getCrontab().getFingerPrint());

                                                currentAppSettings.getSetting().setFingerPrints(appSettings.getCrontab().getFingerPrints());

                                                currentAppSettings.getSetting().setKpiLogConfig(appSettings.getCrontab().getKpiLogConfig());

                                                currentAppSettings.getSetting().setTimeCache(appSettings.getCrontab().getTimeCache());

                                                currentAppSettings.getSetting().setTimeCacheUser(appSettings.getCrontab().getTimeCacheUser());

                                                currentAppSettings.getSetting().setTimeUpdateEpg(appSettings.getCrontab().getTimeUpdateEpg());

                                                currentAppSettings.getSetting().setTimeKpi(appSettings.getCrontab().getTimeKpi());

                                                currentAppSettings.getSetting().setTimeKpiVod(appSettings.getCrontab().getTimeKpiVod());

                                                currentAppSettings.getSetting().setTimeUpdateSetting(appSettings.getCrontab().getTimeUpdateSetting());

                                                currentAppSettings.getSetting().setTodayDrmLisence(appSettings.getCrontab().getTodayDrmLisence());

                                                currentAppSettings.getSetting().setEnableP2P(appSettings.getCrontab().getEnableP2P());

                                                currentAppSettings.getSetting().setEnableHBO(appSettings.getCrontab().getEnableHBO());

                                                currentAppSettings.getSetting().setWiineventGame(appSettings.getCrontab().getWiineventGame());

                                                currentAppSettings.getSetting().setTimeUpdateNotify(appSettings.getCrontab().getTimeUpdateNotify());

                                                currentAppSettings.getSetting().setPauseDurationTimeout(appSettings.getCrontab().getPauseDurationTimeout());

                                                currentAppSettings.getSetting().setEnableRefer(appSettings.getCrontab().getEnableRefer());
                                            }

                                            // A changed banner ID, or a banner arriving where none
                                            // was cached, resets the shown time to 0 so the banner
                                            // is displayed again. A reply without a banner clears
                                            // the cached one.
                                            if (currentAppSettings.getBanner() != null) {
                                                if (appSettings.getBanner() != null) {
                                                    if (currentAppSettings.getBanner().getId() != appSettings.getBanner().getId()) {
                                                        AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                                    }

                                                    currentAppSettings.setBanner(appSettings.getBanner());
                                                } else {
                                                    currentAppSettings.setBanner(null);
                                                }
                                            } else {
                                                if (appSettings.getBanner() != null) {
                                                    AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                                    currentAppSettings.setBanner(appSettings.getBanner());
                                                }
                                            }

                                            // Zone data is replaced even when the reply carries
                                            // none.
                                            currentAppSettings.setZone(appSettings.getZone());

                                            currentAppSettings.setZoneExtContent(appSettings.getZoneExtContent());

                                            // Storing the merged copy here is what the game check
                                            // above compares against on the next crontab.
                                            AppPrefs.setAppSettings(HomeBoxActivity.this, currentAppSettings);
                                        }
                                    }
                                    // Restarts the update check after every crontab reply, whether
                                    // or not anything was merged.
                                    startUpdateTimer();
                                }
                            }
                        }
                    }
                });
    }
}
