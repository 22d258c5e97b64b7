/*
 * Shows the video home screen as tabs in a ViewPager built from a list of boxes, taken either from
 * a JSON copy cached in SharedPreferences or from the getHomeBoxVod service call. initViews calls
 * loadHomeBoxes(true), which shows the cache while it is younger than the timeCache setting and
 * otherwise calls fetchHomeBoxes. boxCallback stores each fresh response with its save time and
 * passes it to showBoxes. showBoxes builds the tab adapter and selects the tab whose content id
 * matches HomeBoxActivity.INSTANCE.pendingCollectionId, then clears that id; the ACTION_CLICK
 * receiver does the same for action 27. Views switch between shimmer, tabs, a retry button and a
 * go-to-download layout.
 */
package com.jalrolix.tv360.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.hbo.HboTabsAdapter;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.List;

public class HomeVideoFragment extends BaseFragment<Presenter, HomeBoxActivity> {

    @BindView(R.id.detail_viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;

    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.tv_go_to_download)
    public TextView tvGoToDownload;

    @BindView(R.id.layout_go_to_download)
    public LinearLayout layoutGoToDownload;

    @BindView(R.id.layout_go_download_login)
    public LinearLayout layoutDownloadLogin;

    /**
     * Set by showBoxes once tabs exist; loadHomeBoxes(false) checks it to decide whether a stale
     * cache leads to a refetch.
     */
    public HboTabsAdapter pagerAdapter;
    /**
     * Registered for ACTION_CLICK in onCreate; only ACTION_HOME 27 is handled, and only when tabs
     * are already built, so the pager can jump to the pending collection's tab.
     */
    public BroadcastReceiver boxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) return;

            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("ACTION_HOME", -1)) {
                case 27:
                    if (tabBox != null && tabBox.getContents() != null && tabBox.getContents().size() > 0 && pagerAdapter != null && mViewPager != null) {
                        int itemIndex = -1;
                        // Index i of tabBox's contents is used as pager page i, so the first
                        // content whose id matches gives the tab to open.
                        if (HomeBoxActivity.INSTANCE.pendingCollectionId != null) {
                            for (int i = 0; i < tabBox.getContents().size(); i++) {
                                StringBuilder logParam = new StringBuilder();
                                String contentId = TextOutlines.appendContentId(tabBox.getContents().get(i), logParam, "");
                                if (contentId.equals(HomeBoxActivity.INSTANCE.pendingCollectionId)) {
                                    itemIndex = i;
                                    break;
                                }
                            }
                        }
                        // The pending id is cleared whether or not it matched, so a later refresh
                        // does not jump to it again.
                        HomeBoxActivity.INSTANCE.pendingCollectionId = null;
                        // With no pending id or no match, the pager goes to tab 0.
                        if (itemIndex < 0)
                            itemIndex = 0;
                        int position = itemIndex;
                        // new Handler() is bound to the looper of the thread running onReceive,
                        // and the tab switch runs 200 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(position);
                            }
                        }, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Tab box chosen by Box.getTabBox from the last list shown; the receiver reads it to map
     * content ids to tab positions.
     */
    public Box tabBox;
    /**
     * Set in onPause so onResume reloads only after a real pause and not on the first resume after
     * creation.
     */
    public boolean paused = false;
    /**
     * Receives the getHomeBoxVod result that fetchHomeBoxes enqueues.
     */
    public HomeCallback boxCallback = new HomeCallback() {
        @Override
        public void onRefreshTokenSuccess() {
            // After a token refresh succeeds, the same request is sent again.
            fetchHomeBoxes();
        }

        @Override
        public void onRefreshTokenFail(String message) {
            // A blank or null message is not shown; the progress dialog is always dismissed before
            // the user is sent to login.
            if (!ReactiveUtils.isNullOrBlank(message)) {
                DialogUtils.showToast(getHostActivity(), message);
            }
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(getHostActivity());
        }

        @Override
        public void onResponse(HomeBox boxList) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            layoutGoToDownload.setVisibility(View.GONE);
            BaseActivity activity = getHostActivity();
            // The save time is stored next to the JSON so that loadHomeBoxes can compare its age
            // against the timeCache setting.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences preferences = AppPrefs.getPreferences(activity);
            if (preferences != null) {
                String json = new Gson().toJson(boxList);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("video_boxs", json);
                editor.putLong("time_save_video_cache", currentTimeMillis);
                editor.apply();
            }
            showBoxes(boxList);
        }

        @Override
        public void onError(String code, String message) {
            if ("403".equalsIgnoreCase(code)) {
            }
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            layoutGoToDownload.setVisibility(View.VISIBLE);
            // The download-login layout appears only for logged-in users.
            if (AppPrefs.isLoggedIn(getHostActivity())) {
                layoutDownloadLogin.setVisibility(View.VISIBLE);
            } else {
                layoutDownloadLogin.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the shimmer and hides tabs and pager until boxCallback replaces them with content or
     * the error views.
     */
    public void fetchHomeBoxes() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        ServiceBuilder.getService().getHomeBoxVod(ScreenUtils.getScreenType(), 6, 0).enqueue(boxCallback);
    }

    /**
     * The cache is stale when it is missing, its save time is not positive, settings or timeCache
     * are missing or not positive, or its age reaches timeCache seconds; e.g. timeCache 300 and a
     * save 120000 ms ago gives 120000 < 300000, so it is still fresh.
     */
    public void loadHomeBoxes(boolean isAutoRefresh) {
        SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
        String json;
        HomeBox cacheBoxList;
        // A missing preferences object or key leaves cacheBoxList null, which counts as stale
        // below.
        if (preferences != null && (json = preferences.getString("video_boxs", null)) != null) {
            cacheBoxList = (HomeBox) ApiOutlines.parseJson(json, HomeBox.class);
        } else {
            cacheBoxList = null;
        }
        SharedPreferences timePreferences = AppPrefs.getPreferences(getHostActivity());
        long timeSave;
        if (timePreferences != null) {
            timeSave = timePreferences.getLong("time_save_video_cache", 0L);
        } else {
            timeSave = 0L;
        }
        AppSettings appSettingsResponse = AppPrefs.getAppSettings(getHostActivity());
        // Auto refresh (from initViews): stale data is cleared and fetched again; fresh data is
        // shown straight from the cache.
        if (isAutoRefresh) {
            if (cacheBoxList == null || timeSave <= 0 || appSettingsResponse == null || appSettingsResponse.getSetting() == null || appSettingsResponse.getSetting().getTimeCache() <= 0 || (System.currentTimeMillis() - timeSave) >= (appSettingsResponse.getSetting().getTimeCache() * 1000l)) {
                AppPrefs.clearVideoCache(getHostActivity());
                //new cache
                fetchHomeBoxes();
            } else {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                btnRetry.setVisibility(View.GONE);
                layoutGoToDownload.setVisibility(View.GONE);
                showBoxes(cacheBoxList);
            }
        } else {
            // Resume path: a stale cache is cleared, but a fetch happens only when tabs were built
            // before, and pagerAdapter is nulled first.
            if (cacheBoxList == null || timeSave <= 0 || appSettingsResponse == null || appSettingsResponse.getSetting() == null || appSettingsResponse.getSetting().getTimeCache() <= 0 || (System.currentTimeMillis() - timeSave) >= (appSettingsResponse.getSetting().getTimeCache() * 1000l)) {
                AppPrefs.clearVideoCache(getHostActivity());
                if (pagerAdapter != null) {
                    pagerAdapter = null;
                    fetchHomeBoxes();
                }
            } else {
                // Fresh cache on resume sends ACTION_CLICK with ACTION_HOME 20 instead of
                // reloading; this fragment's own receiver ignores that value.
                Intent intentScroll = new Intent("ACTION_CLICK");
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_HOME", 20);
                intentScroll.putExtras(bundle);
                getHostActivity().sendBroadcast(intentScroll);
            }
        }
    }

    /**
     * A null box list returns at once and leaves the views as they are.
     */
    public void showBoxes(HomeBox response) {
        List<Box> tabArr = response.getBoxs();
        if (tabArr == null) return;
        tabBox = Box.getTabBox(getHostActivity(), tabArr);
        if (tabBox != null && tabBox.getContents() != null && tabBox.getContents().size() > 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            // Each call builds a new tabs adapter that replaces the previous one on the pager.
            pagerAdapter = new HboTabsAdapter(getChildFragmentManager(), getHostActivity(), response, 1);
            mViewPager.setAdapter(pagerAdapter);
            int pos = 0;
            if (HomeBoxActivity.INSTANCE.pendingCollectionId != null) {
                for (int i = 0; i < tabBox.getContents().size(); i++) {
                    StringBuilder logParam = new StringBuilder();
                    String contentId = TextOutlines.appendContentId(tabBox.getContents().get(i), logParam, "");
                    if (contentId.equals(HomeBoxActivity.INSTANCE.pendingCollectionId)) {
                        pos = i;
                        break;
                    }
                }
            }
            HomeBoxActivity.INSTANCE.pendingCollectionId = null;
            mViewPager.setOffscreenPageLimit(0);
            // The tab strip takes its tabs from the pager's adapter set just above.
            mTabLayout.setupWithViewPager(mViewPager);
            int position = pos;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(position);
                }
            }, 200);

        } else {
            // No tab contents shows the retry button in place of tabs.
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    public Presenter initPresenter() {
        // No presenter is used; the fragment calls the service itself.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity here and unregistered in onDestroy, so the receiver
        // lives for the whole fragment lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        getHostActivity().registerReceiver(boxReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so onDestroy always finishes.
        try {
            if (boxReceiver != null) {
                getHostActivity().unregisterReceiver(boxReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation returns here because paused is still false.
        if (!paused)
            return;
        paused = false;
        try {
            HomeBoxActivity activity = HomeBoxActivity.INSTANCE;
            // Reloads only when the activity's castRetryCount equals R.id.navigation_video and no
            // dialog is showing; exceptions are ignored.
            if (activity != null && activity.castRetryCount == R.id.navigation_video && !activity.isDialogShowing()) {
                loadHomeBoxes(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        // Retry fetches again and swaps the error views for the progress bar.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHomeBoxes();
                btnRetry.setVisibility(View.GONE);
                layoutGoToDownload.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        tvGoToDownload.setOnClickListener(new DownloadClickListener());
        // First load accepts a fresh cache and fetches only when it is stale.
        loadHomeBoxes(true);
    }
}
