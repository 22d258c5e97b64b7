package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.DataStream;
import com.seltevo.tv360.network.dto.kpiLog.KPILogConfig;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import core.AppListener;
import device.DeviceIdHelper;
import prefs.AppPrefs;
import tracking.ActivityTracker;
import util.DeviceScreen;

import org.json.JSONObject;

public class HomeBoxActivity extends BaseActivity implements AppListener,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.FilmCallback,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener {

    public static HomeBoxActivity instance;

    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;

    @BindView(R.id.layout_toolbar)
    public RelativeLayout layoutToolBar;

    @BindView(R.id.item_layout_ripple_wii)
    public LinearLayout layoutRippleWii;

    public int pendingTab = 0;
    public JSONObject extraJson;

    //kpi
    public long startTimeSeconds = System.currentTimeMillis() / 1000L;
    public PlayerDataLog playerDataLog;
    public DataStream dataStream;
    public long lastBackPressTime2;

    @Override
    public final void onPause() {
        super.onPause();
        // The player log is saved before any session-end request is sent.
        savePlayerDataLog();
        if (dataStream != null) {
            // A session end is sent only when getIsDrm() is 4 and both token and session are
            // present.
            if (dataStream.getIsDrm() == 4 && dataStream.getToken() != null && dataStream.getSession() != null) {
                sendSessionEnd(dataStream.getToken(), dataStream.getSession(), dataStream.getOperatorId(), false);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the first three
            // results is 0 only when all three are granted.
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] + grantResults[2] == 0) {
            } else {
                // On any denial, an indefinite snackbar offers to open this app's details screen
                // in system settings.
                Snackbar snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        getResources().getString(R.string.permisson_explain),
                        Snackbar.LENGTH_INDEFINITE);

                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen
                        // out of this app's back stack and out of recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                });
                snackbar.show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityTracker.track(this);
        // Tracking runs before any pending redirect is handled.
        handlePendingRedirect();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar Up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    //theo dang toa do click
    public float dragPosition;
    public float dragProgress;

    /**
     * Drags the view with the finger and keeps it fully on screen. A press released within 160 ms
     * counts as a click rather than a drag.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutRippleWii.setPressed(true);
                // Stores the offset from the raw touch point to the view's top-left corner so the
                // view keeps its grip point while it moves.
                dragPosition = view.getX() - event.getRawX();
                dragProgress = view.getY() - event.getRawY();
                // Reused here as the press-down time for the click check on ACTION_UP.
                lastBackPressTime2 = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                layoutRippleWii.setPressed(false);
                // Right-most allowed X. For example, a 1080 px wide screen and a 150 px wide view
                // give maxX = 930.
                int maxX = DeviceScreen.getScreenSize(this).x
                        - view.getWidth();

                // The bottom edge is raised by the bottom navigation height when that bar is not
                // GONE. It is also raised by the navigation bar height when no system UI
                // visibility flag is set.
                int maxY;
                if (bottomNavigationView.getVisibility() != View.GONE && !(getWindow().getDecorView().getSystemUiVisibility() > 0)) {
                    maxY = DeviceScreen.getScreenSize(this).y
                            - view.getHeight() - bottomNavigationView.getHeight() - getNavigationBarHeight(this);
                } else if (bottomNavigationView.getVisibility() != View.GONE && getWindow().getDecorView().getSystemUiVisibility() > 0) {
                    maxY = DeviceScreen.getScreenSize(this).y
                            - view.getHeight() - bottomNavigationView.getHeight();
                } else if (bottomNavigationView.getVisibility() != View.VISIBLE && !(getWindow().getDecorView().getSystemUiVisibility() > 0)) {
                    maxY = DeviceScreen.getScreenSize(this).y
                            - view.getHeight() - getNavigationBarHeight(this);
                } else {
                    maxY = DeviceScreen.getScreenSize(this).y
                            - view.getHeight();
                }

                // Clamps X into [0, maxX] so the view cannot be dragged off either side.
                if (((event.getRawX() + dragPosition) < 0)
                        || ((event.getRawX() + dragPosition) > maxX)) {
                    if ((event.getRawX() + dragPosition) < 0)
                        view.setX(0);
                    else if ((event.getRawX() + dragPosition) > maxX)
                        view.setX(maxX);
                } else {
                    view.setX(event.getRawX() + dragPosition);
                }
                // Clamps Y into [0, maxY] in the same way.
                if (((event.getRawY() + dragProgress) < 0)
                        || ((event.getRawY() + dragProgress) > maxY)) {
                    if ((event.getRawY() + dragProgress) < 0)
                        view.setY(0);
                    else if ((event.getRawY() + dragProgress) > maxY)
                        view.setY(maxY);
                } else {
                    view.setY(event.getRawY() + dragProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                layoutRippleWii.setPressed(false);
                // a short press counts as a click
                if ((System.currentTimeMillis() - lastBackPressTime2) < 160) {
                    checkAccountMapping();
                }
                return true;
            default:
                // Other actions are not consumed, so they fall through to default handling.
                return false;
        }
    }

    public final void hideBottomNavigation() {
        Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // Animates only when the bar is showing, so repeated calls do not replay the slide.
        if (isBottomNavVisible()) {
            bottomNavigationView.startAnimation(animSlideDown);
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    public final void hideToolBar() {
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        if (layoutToolBar.getVisibility() == View.VISIBLE) {
            layoutToolBar.startAnimation(animSlideUp);
            layoutToolBar.setVisibility(View.GONE);
        }
    }

    public final JSONObject getExtraParams() {
        // Created lazily, and the same object is returned on every later call, so callers share
        // and mutate one instance.
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        return extraJson;
    }

    public final KPILogConfig getKpiLogConfig2() {
        AppSettings settings = AppPrefs.loadSettings(this);
        // Returns null unless KPI logging is enabled and a config string exists. It also returns
        // null when the parsed config has a null or empty base URL.
        if (settings != null && settings.getSetting() != null && settings.getSetting().getKpiLogConfig() != null && settings.getSetting().isEnableKPILog()) {
            KPILogConfig kpiLogConfig = new Gson().fromJson(settings.getSetting().getKpiLogConfig(), KPILogConfig.class);
            if (kpiLogConfig.getBaseUrl() == null || "".equals(kpiLogConfig.getBaseUrl())) {
                return null;
            }
            return kpiLogConfig;
        }
        return null;
    }

    public final String getSecurityToken() {
        // Any exception while building the token yields null instead of propagating.
        try {
            return getSecurity(DeviceIdHelper.getDeviceId(this), startTimeSeconds);
        } catch (Exception ex) {
            return null;
        }
    }

}
