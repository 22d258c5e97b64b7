/*
 * Shows the HBO home screen as tabs in a ViewPager built by HomeTabPagerAdapter from a HomeBox.
 * loadHomeBox chooses between a cached HomeBox in shared preferences and a network request;
 * fetchHomeBox sends the request, and homeCallback writes each successful response and its save
 * time to the cache before showBoxes builds the tabs. The cache counts as fresh while its age in
 * milliseconds is below 1000 times the timeCache app setting. The first load comes from initView,
 * and onResume reloads only after a pause while the host activity reports the HBO navigation item
 * as current.
 */
package com.seltevo.tv360.ui.hbo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailTabLayout;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.HomeCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.useinsider.insider.StringOutlines;

import base.BaseActivity;
import base.BaseFragment;
import base.Presenter;

import java.util.List;

import prefs.AppPrefs;

import util.DialogHelper;
import util.ScreenUtils;
import util.SessionHelper;

import hbo.HomeTabPagerAdapter;

public class HomeHboFragment extends BaseFragment<Object, HomeBoxActivity> {

    @BindView(R.id.detail_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public DetailTabLayout mTabLayout;
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.layout_sliding_tabs)
    public LinearLayout layoutTab;
    @BindView(R.id.btn_hbo_tab)
    public Button btnHbo;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    /**
     * Null until showBoxes finds a tab box with contents; loadHomeBox(false) refetches only while
     * it is non-null, setting it back to null first.
     */
    public HomeTabPagerAdapter pagerAdapter;

    /**
     * No presenter: requests go straight through ServiceBuilder and are answered by homeCallback.
     */
    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_hbo;
    }

    /**
     * Handles the result of each fetchHomeBox request.
     */
    public HomeCallback homeCallback = new HomeCallback() {

        @Override
        public final void onResponse(HomeBox home) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);

            //save cache
            BaseActivity activity = getBaseActivity();
            // The whole HomeBox is stored as JSON under "hbo_boxs" with the current time under
            // "time_save_hbo_cache"; loadHomeBox reads both keys back to judge freshness. Saving
            // is skipped when no preferences object is returned.
            long time = System.currentTimeMillis();
            SharedPreferences prefs = AppPrefs.getPreferences(activity);
            if (prefs != null) {
                String json = new Gson().toJson(home);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("hbo_boxs", json);
                editor.putLong("time_save_hbo_cache", time);
                editor.apply();
            }

            showBoxes(home);
        }

        @Override
        public final void onError(String code, String msg) {
            "403".equalsIgnoreCase(code);
            // On error the placeholders and tabs are hidden and only the retry button is left,
            // which calls fetchHomeBox again.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
            layoutTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        @Override
        public final void onRefreshTokenFail(String message) {
            // A failed token refresh shows the message if there is one, dismisses any dialog and
            // logs the session out; a successful one repeats the request.
            if (!StringOutlines.isEmpty(message)) {
                DialogHelper.showMessage(getBaseActivity(), message);
            }
            DialogHelper.dismiss();
            SessionHelper.logout(getBaseActivity());
        }

        @Override
        public final void onRefreshTokenSuccess() {
            fetchHomeBox();
        }
    };

    /**
     * Does nothing when the HomeBox has no box list. Tabs appear only when Box.getTabBox returns a
     * box with at least one content; otherwise the retry button is shown instead.
     */
    public final void showBoxes(HomeBox home) {
        List<Box> boxes = home.getBoxs();
        if (boxes == null) {
            return;
        }
        Box boxTab = Box.getTabBox(getBaseActivity(), boxes);
        if (boxTab != null && boxTab.getContents() != null && boxTab.getContents().size() > 0) {
            layoutTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            pagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager(), getBaseActivity(), home);
            mViewPager.setAdapter(pagerAdapter);
            // The starting tab is the index of the content whose id, as a string, equals
            // HomeBoxActivity.instance.currentTag; for example currentTag "12" with content ids 5
            // and 12 gives position 1, and no match or a null tag gives 0.
            // HomeBoxActivity.instance must be set here.
            Integer position = 0;
            if (HomeBoxActivity.instance.currentTag != null) {
                for (int i = 0; i < boxTab.getContents().size(); i++) {
                    if (("" + ((Content) boxTab.getContents().get(i)).getId()).equals(HomeBoxActivity.instance.currentTag)) {
                        position = Integer.valueOf(i);
                        break;
                    }
                }
            }
            // The tag is cleared after one use, so later loads open on the first tab.
            HomeBoxActivity.instance.currentTag = null;
            mViewPager.setOffscreenPageLimit(0);
            mTabLayout.setupWithViewPager(mViewPager);
            final Integer finalPosition = position;
            // The chosen tab is selected 200 ms later through a Handler on the calling thread's
            // looper, after setupWithViewPager has linked the tabs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    mViewPager.setCurrentItem(finalPosition);
                }
            }, 200);
        } else {
            layoutTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the tabs behind the shimmer placeholder and queues the request with enqueue; the
     * arguments 24 and 0 are fixed, and the answer arrives in homeCallback.
     */
    public final void fetchHomeBox() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        layoutTab.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        ServiceBuilder.getService().getHomeBoxHbo(ScreenUtils.getDeviceType(), 24, 0).enqueue(homeCallback);
    }

    /**
     * Set in onPause so onResume can tell a return after a pause from the first resume after
     * creation.
     */
    public boolean wasPaused = false; //boolean to record if your activity is on pause or not

    @Override
    public final void onPause() {
        super.onPause();
        wasPaused = true;
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (!wasPaused)
            return;
        wasPaused = false; //reset flag if user has come back to activity
        try {
            // Reloads in the non-recreate mode only when the activity's current navigation id is
            // the HBO item; any exception here is caught and ignored.
            if (HomeBoxActivity.instance != null) {
                if (HomeBoxActivity.instance.currentNavId == R.id.navigation_hbo) {
                    loadHomeBox(false);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public final void initView() {

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fetchHomeBox();
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        btnHbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });

        loadHomeBox(true);
    }

    /**
     * With isRecreate true, as from initView, a fresh cache is shown at once, and otherwise the
     * cache is cleared and data fetched. With isRecreate false, as from onResume, a fresh cache
     * leads to an "ACTION_CLICK" broadcast with ACTION_HOME 21, and otherwise the cache is cleared
     * but data is fetched only if tabs were built before.
     */
    public final void loadHomeBox(boolean isRecreate) {
        SharedPreferences prefs = AppPrefs.getPreferences(getBaseActivity());
        HomeBox homeBox = null;
        if (prefs != null) {
            String json = prefs.getString("hbo_boxs", null);
            if (json != null) {
                homeBox = (HomeBox) ApiOutlines.fromJson(json, HomeBox.class);
            }
        }

        SharedPreferences prefsTimeSaveCache = AppPrefs.getPreferences(getBaseActivity());
        long timeSaveCacheHome = 0;
        if (prefsTimeSaveCache != null) {
            timeSaveCacheHome = prefsTimeSaveCache.getLong("time_save_hbo_cache", 0);
        }
        AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
        if (isRecreate) {
            // The cache is used only when the HomeBox, a positive save time and the timeCache
            // setting are all present; if any is missing, the cache is cleared and data is
            // fetched.
            if (homeBox == null || timeSaveCacheHome <= 0 || appSettings == null || appSettings.getSetting() == null || appSettings.getSetting().getTimeCache() == null) {
                //New Data
                AppPrefs.clearCache(getBaseActivity());
                fetchHomeBox();
            } else {
                // timeCache is in seconds: with a timeCache of 300 the limit is 300000 ms, so a
                // cache saved 240000 ms ago is shown and one saved 400000 ms ago is refetched. The
                // product is int arithmetic, so the limit in milliseconds must fit in an int.
                if (System.currentTimeMillis() - timeSaveCacheHome < 1000 * Integer.valueOf(appSettings.getSetting().getTimeCache())) {
                    //use cache cho HBO
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.GONE);
                    showBoxes(homeBox);
                } else {
                    //New Data
                    AppPrefs.clearCache(getBaseActivity());
                    fetchHomeBox();
                }
            }
        } else {
            // Same checks as above, but a fetch happens only when pagerAdapter is non-null, so a
            // screen that never built tabs is not reloaded from here.
            if (homeBox == null || timeSaveCacheHome <= 0 || appSettings == null || appSettings.getSetting() == null || appSettings.getSetting().getTimeCache() == null) {
                //New Data
                AppPrefs.clearCache(getBaseActivity());
                if (pagerAdapter != null) {
                    pagerAdapter = null;
                    fetchHomeBox();
                }
            } else {
                if (System.currentTimeMillis() - timeSaveCacheHome < 1000 * Integer.valueOf(appSettings.getSetting().getTimeCache())) {
                    //use cache
                    Intent intent = new Intent("ACTION_CLICK");
                    // A fresh cache on resume redraws nothing here; the broadcast carries
                    // ACTION_HOME 21 to whatever receivers listen for "ACTION_CLICK".
                    Bundle extras = new Bundle();
                    extras.putInt("ACTION_HOME", 21);
                    intent.putExtras(extras);
                    getBaseActivity().sendBroadcast(intent);
                } else {
                    //New Data
                    AppPrefs.clearCache(getBaseActivity());
                    if (pagerAdapter != null) {
                        pagerAdapter = null;
                        fetchHomeBox();
                    }
                }
            }
        }
    }
}
