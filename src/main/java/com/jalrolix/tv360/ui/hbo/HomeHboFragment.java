/*
 * Shows the HBO section as a tab bar over a ViewPager of HboTabsAdapter pages, filled from a
 * HomeBox. initViews runs loadHboBoxes(true), which shows a cached HomeBox if it is younger than
 * the timeCache setting and otherwise fetches one through homeCallback. A successful response is
 * written back to the cache under hbo_boxs and time_save_hbo_cache before showBoxes builds the
 * tabs. After a pause, onResume runs loadHboBoxes(false), which refetches for a stale cache or
 * broadcasts for a fresh one. Errors and retries switch between the shimmer, progress bar, retry
 * button and go-to-download prompt.
 */
package com.jalrolix.tv360.ui.hbo;

import android.content.Intent;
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.jalrolix.tv360.common.view.DetailTabLayout;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;

import app.helper.LoginRedirect;

import app.helper.ScreenUtils;

import app.text.ReactiveUtils;

import app.hbo.HboTabsAdapter;

import app.prefs.AppPrefs;

import app.base.BaseActivity;

import app.base.BaseFragment;

import app.base.Presenter;

import java.util.List;

public class HomeHboFragment extends BaseFragment<Presenter, HomeBoxActivity> {

    @BindView(R.id.sliding_tabs)
    public DetailTabLayout mTabLayout;
    @BindView(R.id.detail_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.layout_sliding_tabs)
    public LinearLayout layoutTab;
    @BindView(R.id.btn_hbo_tab)
    public Button btnHbo;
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
     * Set by showBoxes and cleared by loadHboBoxes(false) just before a refetch. While it is null,
     * a non-first load with a stale or missing cache does nothing.
     */
    public HboTabsAdapter pagerAdapter;

    /**
     * Network callback for getHomeBoxHbo; after a successful token refresh it starts the same
     * request again.
     */
    public HomeCallback homeCallback = new HomeCallback() {
        @Override
        public void onRefreshTokenSuccess() {
            fetchHboFromNetwork();
        }

        @Override
        public void onRefreshTokenFail(String mess) {
            if (!ReactiveUtils.isNullOrBlank(mess))
                DialogUtils.showToast(getHostActivity(), mess);
            DialogUtils.dismissProgress();

            // On a failed token refresh the progress dialog is dismissed and the user is sent to
            // login, after a toast shown only for a non-blank message.
            LoginRedirect.redirectToLogin(getHostActivity());
        }

        @Override
        public void onResponse(HomeBox response) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            layoutGoToDownload.setVisibility(View.GONE);

            // Save to cache
            BaseActivity hostActivity = getHostActivity();
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences preferences = AppPrefs.getPreferences(hostActivity);
            // Without preferences the cache write is skipped, but the boxes are still shown.
            if (preferences != null) {
                String json = new Gson().toJson(response);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("hbo_boxs", json);
                editor.putLong("time_save_hbo_cache", currentTimeMillis);
                editor.apply();
            }

            showBoxes(response);
        }

        @Override
        public void onError(String code, String mess) {
            "403".equalsIgnoreCase(code);
            // On error the tabs and pager are hidden and the retry button and download prompt are
            // shown. The login part of the prompt appears only for a logged-in user.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
            layoutTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            layoutGoToDownload.setVisibility(View.VISIBLE);
            if (AppPrefs.isLoggedIn(getHostActivity())) {
                layoutDownloadLogin.setVisibility(View.VISIBLE);
            } else {
                layoutDownloadLogin.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the tab bar and pager behind a running shimmer until homeCallback answers through
     * onResponse or onError.
     */
    public final void fetchHboFromNetwork() {
        // vào hàm này tức là call từ network
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        layoutTab.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        ServiceBuilder.getService().getHomeBoxHbo(ScreenUtils.getHomeBoxParam(), 6, 0).enqueue(homeCallback);
    }

    public final void loadHboBoxes(boolean isFirstLoad) {
        SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
        String cachedJson;
        HomeBox homeBoxHbo;
        // The assignment inside the condition reads hbo_boxs only when preferences exist; a
        // missing key leaves homeBoxHbo null.
        if (preferences != null && (cachedJson = preferences.getString("hbo_boxs", null)) != null) {
            homeBoxHbo = (HomeBox) ApiOutlines.parseJson(cachedJson, HomeBox.class);
        } else {
            homeBoxHbo = null;
        }
        SharedPreferences cachePreferences = AppPrefs.getPreferences(getHostActivity());
        long timeCache;
        if (cachePreferences != null) {
            timeCache = cachePreferences.getLong("time_save_hbo_cache", 0L);
        } else {
            timeCache = 0L;
        }
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());

        // The timeCache setting is in seconds and the saved time is in milliseconds. With
        // timeCache 300 and a save 200 s ago, 200000 < 300000, so the cache is shown; at 400 s old
        // the cache is cleared and refetched. A missing HomeBox, a zero save time or a
        // non-positive setting also forces a refetch.
        if(isFirstLoad) {
            // trường hợp từ home sang tab hbo và cho lần đầu vào tab hbo
            if (homeBoxHbo != null && timeCache > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() > 0) {
                // có cache kiểm tra thời gian
                if ((System.currentTimeMillis() - timeCache) < appSettings.getSetting().getTimeCache() * 1000L) {
                    // cache còn hạn thì load cache
                    shimmerFrameLayout.stopShimmer();
                    // With a fresh cache, every loading and error view is hidden before drawing,
                    // the same as in onResponse.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.GONE);
                    layoutGoToDownload.setVisibility(View.GONE);
                    showBoxes(homeBoxHbo);
                } else {
                    // cache hết hạn thì xóa cache đi và call network
                    AppPrefs.clearHboCache(getHostActivity());
                    fetchHboFromNetwork();
                }
            } else {
                // không có cache và call network
                AppPrefs.clearHboCache(getHostActivity());
                fetchHboFromNetwork();
            }
        } else {
            // trường hợp đang ở 1 tab khác mà tác động đến tab hbo
            if (homeBoxHbo != null && timeCache > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() > 0) {
                // có cache kiểm tra thời gian
                if ((System.currentTimeMillis() - timeCache) < appSettings.getSetting().getTimeCache() * 1000L) {
                    // cache còn hạn thì load cache
                    Intent intentAction = new Intent("ACTION_CLICK");
                    // A non-first load with a fresh cache does not redraw; it only broadcasts
                    // ACTION_CLICK with ACTION_HOME set to 21 from the host activity.
                    Bundle args2 = new Bundle();
                    args2.putInt("ACTION_HOME", 21);
                    intentAction.putExtras(args2);
                    getHostActivity().sendBroadcast(intentAction);
                } else {
                    // cache hết hạn thì xóa cache đi và call network
                    AppPrefs.clearHboCache(getHostActivity());
                    // muốn phải vào đây thì pagerAdapter phải khác null
                    if (pagerAdapter != null) {
                        // Nulling pagerAdapter before fetching means another stale resume will not
                        // fetch again until showBoxes sets a new adapter.
                        pagerAdapter = null;
                        fetchHboFromNetwork();
                    }
                }
            } else {
                // không có cache và call network
                AppPrefs.clearHboCache(getHostActivity());
                // muốn phải vào đây thì pagerAdapter phải khác null
                if (pagerAdapter != null) {
                    pagerAdapter = null;
                    fetchHboFromNetwork();
                }
            }
        }
    }

    public final void showBoxes(HomeBox homeBox) {
        // A HomeBox with a null box list leaves the current views unchanged.
        List<Box> boxList = homeBox.getBoxs();
        if (boxList == null) return;

        Box boxTab = Box.getTabBox(getHostActivity(), boxList);
        // Tabs are built only when the tab box from Box.getTabBox has at least one content;
        // otherwise the retry button is shown in place of the pager.
        if (boxTab != null && boxTab.getContents() != null && boxTab.getContents().size()>0) {
            layoutTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            int tabSelected = 0;
            pagerAdapter = new HboTabsAdapter(getChildFragmentManager(), getHostActivity(),
                    homeBox, 0);
            mViewPager.setAdapter(pagerAdapter);

            // A pending lastLogKey selects the first tab whose key from
            // TextOutlines.appendContentId equals it. With no match, tab 0 stays selected.
            if (HomeBoxActivity.instance.lastLogKey != null) {
                for (int j = 0; j < boxTab.getContents().size(); j++) {
                    StringBuilder logKey = new StringBuilder();
                    if (TextOutlines.appendContentId(boxTab.getContents().get(j), logKey, "").equals(HomeBoxActivity.instance.lastLogKey)) {
                        tabSelected = j;
                        break;
                    }
                }
            }

            // The key is cleared after one use, so later rebuilds open on the first tab.
            HomeBoxActivity.instance.lastLogKey = null;

            // ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept.
            mViewPager.setOffscreenPageLimit(0);
            mTabLayout.setupWithViewPager(mViewPager);

            int finalTabSelected1 = tabSelected;
            // The chosen tab is applied 200 ms later on a Handler of the current thread, not right
            // after setupWithViewPager.
            new Handler().postDelayed(
                    () -> mViewPager.setCurrentItem(finalTabSelected1), 200);
        } else {
            layoutTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays false until the first onPause, so the onResume that follows initViews does not load a
     * second time.
     */
    public boolean isPaused = false;
    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!isPaused) {
            return;
        }
        isPaused = false;

        try {
            HomeBoxActivity activity = HomeBoxActivity.instance;
            // The reload runs only when HomeBoxActivity.instance exists, its castRetryCount equals
            // R.id.navigation_hbo and no dialog is showing. Any exception thrown here is
            // swallowed.
            if (activity != null && activity.castRetryCount == R.id.navigation_hbo) { // ko dialog popup
                if( !activity.isDialogShowing()) {
                    loadHboBoxes(false);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public final Presenter createPresenter() {
        // No presenter backs this fragment; all loading happens here through homeCallback.
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_hbo;
    }

    @Override
    public final void initViews() {
        // Retry refetches and swaps the retry button and download prompt for the progress bar,
        // which onResponse or onError hides again.
        btnRetry.setOnClickListener(view -> {
            fetchHboFromNetwork();
            btnRetry.setVisibility(View.GONE);
            layoutGoToDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
        // The HBO button moves the pager back to its first page.
        btnHbo.setOnClickListener(view -> {
            mViewPager.setCurrentItem(0);
        });
        tvGoToDownload.setOnClickListener(new GoToDownloadClickListener());
        loadHboBoxes(true);
    }
}
