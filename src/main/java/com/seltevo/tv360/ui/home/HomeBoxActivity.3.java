package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import analytics.AnalyticsLogger;
import base.BaseActivity;
import base.BaseFragment;
import callbacks.ActivityCallback;
import common.BaseDetailFragment;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.ContentLiveScheduleCache;
import com.seltevo.tv360.network.dto.LiveSchedules;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmFragment;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.hbo.HomeHboFragment;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.video.HomeVideoFragment;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.useinsider.insider.Insider;

import java.util.ArrayList;
import java.util.List;
import navigation.NavigationHelper;
import storage.AppPrefs;
import utils.DeviceUtils;
import utils.ImageLoader;
import utils.ScreenUtils;

/**
 * Home screen activity. Tab pages are swapped into common_content_frame, and playback runs in a
 * DraggablePanel on top of them. It also serves as the callback host for the home box adapters and
 * the account mapping dialog.
 */
public class HomeBoxActivity extends BaseActivity implements ActivityCallback,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.FilmListener,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener{

    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.btn_remove_history)
    public ImageView btnRemoveHistory;
    public boolean busy = false;
    public int pendingTab = 0;
    public boolean isBoxLoaded = false;
    public int lastNavItem;
    public String currentTag = null;
    public boolean isFirstLoad = false;
    public Boolean bannerDismissed = null;
    public int currentNavId;
    public boolean deeplinkPending = false;
    public boolean isGameReady = false;
    public boolean gameActive = false;
    public int lastNavId;

    @BindView(R.id.layout_big_banner)
    public RelativeLayout bigBannerLayout;

    @BindView(R.id.big_banner_img)
    public ImageView imgBigBanner;

    @BindView(R.id.playsomthing)
    public RelativeLayout layoutPlay;

    @BindView(R.id.watch_now_txt)
    public TextView watchNowTv;
    @BindView(R.id.home_txt)
    public TextView gotoHomeTv;

    @BindView(R.id.container_draggable)
    public DraggablePanel mContainerDraggable;
    @BindView(R.id.right_player_frame)
    public FrameLayout rightPlayerFrame;
    public PlayerDataLog playerDataLog;
    public List<ContentLiveScheduleCache> liveSchedules;
    public float dragPosition;
    public FragmentManager fragmentManager;
    public HomeBoxActivity.CallbackHolder callbackHolder;
    public static HomeBoxActivity instance;

    /**
     * Switches to the bottom tab with this id. Any other id is recorded as the current tab but
     * changes nothing on screen.
     */
    public final void selectBottomTab(int navId) {
        if (MiniPlayManager.getInstance() != null) {
            MiniPlayManager.getInstance().tabChanged = true;
        }
        currentNavId = navId;
        // The live tab opens the player panel instead of replacing the content frame, so lastNavId
        // keeps the last tab that did replace it.
        if (currentNavId != R.id.navigation_livetv) {
            lastNavId = currentNavId;
        }
        lastNavItem = navId;
        switch (navId) {
            case R.id.navigation_home:
                // On the first home selection this only clears the flag and returns. No banner,
                // fragment or analytics event comes from it.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    return;
                }
                // Show the big banner shortly after, unless the player covers the screen
                new Handler().postDelayed(() -> {
                    if (deeplinkPending) {
                        return;
                    }
                    if (mContainerDraggable != null
                            && mContainerDraggable.getDraggableView() != null
                            && mContainerDraggable.getDraggableView().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    AppSettings settings = AppPrefs.getAppSettings(this);
                    long currentTime = System.currentTimeMillis();
                    // The banner window includes its start epoch and excludes its end epoch.
                    if (settings != null
                            && settings.getBanner() != null
                            && settings.getBanner().getEpochBt() <= currentTime
                            && settings.getBanner().getEpochEt() > currentTime
                    ) {
                        SharedPreferences preferences = AppPrefs.getPreferences(this);
                        long timeDisplayBigBanner = preferences != null ? preferences.getLong(
                                "time_click_big_banner", 0L) : 0L;
                        // A stored time of 0 is used when the preference is missing. Duration is
                        // in seconds: with 3600 the banner waits more than 3,600,000 ms after the
                        // stored time.
                        if (currentTime - timeDisplayBigBanner >
                                settings.getBanner().getDuration() * 1000L && !bannerDismissed) {
                            gotoHomeTv.setText(R.string.home);
                            watchNowTv.setText(R.string.auto_next_cancel_next_text);
                            bigBannerLayout.setVisibility(View.VISIBLE);
                            // Landscape loads getImage and portrait loads getImageV into the same
                            // view.
                            if (ScreenUtils.isLandscape(this)) {
                                if (settings.getBanner() != null) {
                                    ImageLoader.load(
                                            this,
                                            settings.getBanner().getImage(),
                                            imgBigBanner,
                                            false
                                    );
                                }
                            } else {
                                if (settings.getBanner() != null) {
                                    ImageLoader.load(
                                            this,
                                            settings.getBanner().getImageV(),
                                            imgBigBanner,
                                            false
                                    );
                                }
                            }
                        } else {
                            // Clearing the flag here means a dismissal holds back only one
                            // eligible showing.
                            bannerDismissed = false;
                        }
                    }
                }, 200);
                // A maximized player would cover the new tab page, so it is minimized first.
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeBoxFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                AnalyticsLogger.logScreen(null, "Home page");
                if (isInsiderEnabled()) {
                    Insider.Instance.visitHomePage();
                }
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_livetv:
                // A minimized live player is brought back and announced through an ACTION_CLICK
                // broadcast rather than rebuilt. A live player that is already maximized is left
                // as it is.
                if (mContainerDraggable.isMinimized() && mContainerDraggable.getContentType() == Box.Type.LIVE) {
                    mContainerDraggable.maximize();
                    Intent intent = new Intent("ACTION_CLICK");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ACTION_HOME", 18);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } else if (!mContainerDraggable.isMaximized() || mContainerDraggable.getContentType() != Box.Type.LIVE) {
                    Bundle args = new Bundle();
                    Box.Type contentType = Box.Type.LIVE;
                    args.putString("content_type", contentType.name());
                    args.putBoolean("from_search", false);
                    // Replace the shared player and live fragment instances
                    MiniPlayManager topFragment;
                    // The shared static instances are replaced under their class locks, so code
                    // that reads them under the same lock sees the new objects.
                    synchronized (MiniPlayManager.class) {
                        topFragment = new MiniPlayManager();
                        MiniPlayManager.instance = topFragment;
                    }
                    HomeLiveFragment liveFragment;
                    synchronized (HomeLiveFragment.class) {
                        liveFragment = new HomeLiveFragment();
                        HomeLiveFragment.instance = liveFragment;
                    }
                    // Both fragments get the same args bundle and are linked before the panel
                    // attaches them.
                    topFragment.liveFragment = liveFragment;
                    topFragment.setArguments(args);
                    liveFragment.setArguments(args);
                    setupDraggablePanel(topFragment, liveFragment, contentType);
                }
                AnalyticsLogger.logScreen(null,"TV Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_video:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeVideoFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                AnalyticsLogger.logScreen(null, "VOD Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_movie:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeBoxFilmFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                AnalyticsLogger.logScreen(null,"Film Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_hbo:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeHboFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                AnalyticsLogger.logScreen(null, "HBO Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            default:
                break;
        }
    }

    public final void setupDraggablePanel(
            MiniPlayManager topFragment,
            BaseDetailFragment bottomFragment,
            Box.Type contentType
    ) {
        // A missing screen size leaves the top view height at 0.
        Point size = ScreenUtils.getScreenSize(this);
        int height = 0;
        if (size != null) {
            // A 16:9 player sized from the shorter screen side, so it matches in both
            // orientations. For example, 1080x2340 gives 1080*9/16 = 607 after integer division.
            height = Math.abs(Math.min(size.x, size.y) * 9 / 16);
        }

        // The panel has to be configured before initializeView, which builds its views from these
        // settings.
        mContainerDraggable.setContentType(contentType);
        mContainerDraggable.setFragmentManager(fragmentManager);
        // Clears the views of any earlier player before the new fragments are attached.
        mContainerDraggable.removeAllViewsInLayout();
        mContainerDraggable.setTopFragment(topFragment);
        mContainerDraggable.setBottomFragment(bottomFragment);
        mContainerDraggable.setClickToMaximizeEnabled(true);
        mContainerDraggable.setEnableHorizontalAlphaEffect(true);
        TypedValue outValueX = new TypedValue();
        // The scale factors are stored as float dimen values, so they are read raw and not as
        // pixel sizes.
        getResources().getValue(R.dimen.x_scale_factor, outValueX, true);
        float xScale = outValueX.getFloat();
        TypedValue outValueY = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, outValueY, true);
        float yScale = outValueY.getFloat();
        mContainerDraggable.setXScaleFactor(xScale);
        mContainerDraggable.setYScaleFactor(yScale);
        mContainerDraggable.setTopViewHeight(height);
        mContainerDraggable.setTopFragmentMarginRight(30);
        mContainerDraggable.initializeView();
        // The panel is made visible before it is maximized.
        mContainerDraggable.setVisibility(View.VISIBLE);
        mContainerDraggable.maximize();
        mContainerDraggable.setEnableDraggable(true);

        // The side player frame is shown only on tablets in landscape.
        if (!DeviceUtils.isTablet(this)) {
            return;
        }

        if (!ScreenUtils.isLandscape(this)) {
            return;
        }

        rightPlayerFrame.setVisibility(View.VISIBLE);
    }

    /**
     * This only ever shows layoutPlay, and only while a game is active but not ready. With isHide
     * set, nothing happens while the live fragment shows its game view.
     */
    public final void showPlayLayout(boolean isHide) {
        if (isHide) {
            HomeLiveFragment liveFragment = HomeLiveFragment.instance;
            if (liveFragment != null && liveFragment.isGameViewVisible()) {
                return;
            }
        }

        if (!isGameReady && gameActive && layoutPlay != null) {
            layoutPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the bottom bar, then moves the minimized player so it sits above the bar or
     * at the bottom.
     */
    public final void updateBottomNavigation(boolean playerBarVisible) {
        if (playerBarVisible) {
            Animation slideUp = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.slide_up
            );
            if (!isBottomNavVisible()) {
                bottomNavigationView.setVisibility(View.VISIBLE);
                bottomNavigationView.startAnimation(slideUp);
            }
        } else {
            // With live content and no player bar, the current page's tag decides. Search,
            // Notification and Account pages keep a hidden bar hidden. Search and Notification
            // also hide a visible bar.
            if (mContainerDraggable.getContentType() == Box.Type.LIVE) {
                Animation slideUp = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.slide_up
                );
                if (!isBottomNavVisible()) {
                    Fragment fragmentMain = getSupportFragmentManager().findFragmentById(
                            R.id.common_content_frame);
                    if (fragmentMain != null) {
                        // Pages without a tag leave the bar unchanged.
                        if (fragmentMain.getTag() != null) {
                            if (fragmentMain.getTag().equals("SearchFragment")
                                    || fragmentMain.getTag().equals("NotificationFragment")
                                    || fragmentMain.getTag().equals("AccountFragment")
                            ) {

                            } else {
                                bottomNavigationView.setVisibility(View.VISIBLE);
                                bottomNavigationView.startAnimation(slideUp);
                            }
                        }
                    }
                } else {
                    Fragment fragmentMain = getSupportFragmentManager().findFragmentById(
                            R.id.common_content_frame);
                    if (fragmentMain != null) {
                        if (fragmentMain.getTag() != null) {
                            if (fragmentMain.getTag().equals("SearchFragment")
                                    || fragmentMain.getTag().equals("NotificationFragment")) {
                                Animation slideDown = AnimationUtils.loadAnimation(
                                        getApplicationContext(),
                                        R.anim.slide_down
                                );
                                bottomNavigationView.startAnimation(slideDown);
                                bottomNavigationView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                Animation slideDown = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.slide_down
                );
                if (isBottomNavVisible()) {
                    bottomNavigationView.startAnimation(slideDown);
                    bottomNavigationView.setVisibility(View.GONE);
                }
            }
        }

        // The bottom margin of the minimized player follows the bar, and changeDragViewPosition
        // applies the new margin.
        if (playerBarVisible) {
            if (mContainerDraggable != null
                    && mContainerDraggable.getDraggableView() != null) {
                mContainerDraggable.getDraggableView().setTopViewMarginBottom(
                        getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x)
                );
                mContainerDraggable.getDraggableView().changeDragViewPosition();
            }
        } else {
            if (mContainerDraggable != null
                    && mContainerDraggable.getDraggableView() != null) {
                mContainerDraggable.getDraggableView().setTopViewMarginBottom(
                        getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x_no_bottom)
                );
                mContainerDraggable.getDraggableView().changeDragViewPosition();
            }
        }
    }

    /**
     * Unchanged visibility is left alone, so no redundant update is made.
     */
    public final void setRemoveHistoryVisible(Boolean show) {
        if (show) {
            if (btnRemoveHistory.getVisibility() != View.VISIBLE) {
                btnRemoveHistory.setVisibility(View.VISIBLE);
            }
        } else {
            if (btnRemoveHistory.getVisibility() != View.GONE) {
                btnRemoveHistory.setVisibility(View.GONE);
            }
        }
    }

    public final void addFragment(BaseFragment fragment) {
        // The tag and back stack name are the simple class name, which updateBottomNavigation
        // matches, for example "SearchFragment".
        final String fragmentTag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = (
                getSupportFragmentManager().beginTransaction()
        );

        transaction.add(R.id.common_content_frame, fragment, fragmentTag);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        // Allows the commit after state has been saved. The transaction may then be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    /**
     * Keeps at most one schedule per channel id and date. A replaced entry moves to the end, and
     * the whole list is then written to "live_schedules".
     */
    public final void cacheLiveSchedule(ContentLiveScheduleCache scheduleCache) {
        if (liveSchedules == null) {
            liveSchedules = new ArrayList<>();
        }
        for (ContentLiveScheduleCache oldLiveSchedule : liveSchedules) {
            if (oldLiveSchedule.getChannelId().equals(scheduleCache.getChannelId())
                    && oldLiveSchedule.getDate().equals(scheduleCache.getDate())) {
                liveSchedules.remove(oldLiveSchedule);
                // The loop stops at once after removing, because going on with the for-each after
                // a removal would throw ConcurrentModificationException.
                break;
            }
        }

        liveSchedules.add(scheduleCache);

        synchronized (liveSchedules) {
            LiveSchedules newCache = new LiveSchedules();
            newCache.setLiveScheduleCaches(liveSchedules);
            SharedPreferences preferences = AppPrefs.getPreferences(this);
            if (preferences != null) {
                Gson gson = new Gson();
                String schedules = gson.toJson(newCache);
                // apply writes in the background, so the stored JSON may lag briefly behind the
                // list in memory.
                preferences.edit().putString("live_schedules", schedules).apply();
            }
        }
    }
}
