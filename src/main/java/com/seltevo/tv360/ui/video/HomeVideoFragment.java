/*
 * Shows the video home as tabs over a ViewPager, built from a HomeBox that is read from a
 * SharedPreferences cache or fetched from the server. setupViews calls loadCachedOrFetch(true),
 * which shows the cached HomeBox when it is younger than the timeCache setting and otherwise
 * clears the cache and calls loadHomeData. homeCallback stores each fetched HomeBox with its
 * timestamp and builds the tabs. After a pause, onResume calls loadCachedOrFetch(false) when the
 * video tab is current: a fresh cache leads to a broadcast of action 20 so the box lists recheck
 * their recommendations, and an expired one leads to a refetch only if tabs were already built.
 */
package com.seltevo.tv360.ui.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.HomeCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.useinsider.insider.StringOutlines;

import java.util.List;

import base.BaseFragment;
import base.Presenter;

import homevideo.HomeVideoPagerAdapter;

import prefs.AppPrefs;

import util.DialogHelper;
import util.ScreenUtils;
import util.SessionHelper;

public class HomeVideoFragment extends BaseFragment<Object, HomeBoxActivity> {
    @BindView(R.id.detail_viewpager) public ViewPager mViewPager;
    @BindView(R.id.sliding_tabs) public TabLayout mTabLayout;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.shimmer_view_container) public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.btn_error_connection_retry) public Button btnRetry;

    /**
     * Null until setupTabs builds tabs; loadCachedOrFetch(false) refetches only when this is
     * non-null, and resets it to null before calling loadHomeData.
     */
    public HomeVideoPagerAdapter pagerAdapter;

    public HomeVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    public final Presenter createPresenter() {
        // No presenter is used; this fragment calls the service itself and handles the result in
        // homeCallback.
        return null;
    }

    @Override
    public final void setupViews() {
        // Retry refetches and swaps the retry button for the progress bar; homeCallback hides the
        // bar again on success and on error.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        loadCachedOrFetch(true);
    }

    /**
     * Reads the cached HomeBox and its save time, then branches on loadCache: true is the first
     * display, which either shows the cache or fetches, and false is a return to the screen, which
     * either notifies the box lists or refetches.
     */
    public final void loadCachedOrFetch(boolean loadCache){
        HomeBox homeBox = null;
        SharedPreferences cachePreferences = AppPrefs.getPreferences(getBaseActivity());
        String jsonBoxCache = cachePreferences != null ? cachePreferences.getString("video_boxs", null) : null;
        if(jsonBoxCache != null){
            homeBox = (HomeBox) ApiOutlines.fromJson(jsonBoxCache, HomeBox.class);
        }

        SharedPreferences timePreferences = AppPrefs.getPreferences(getBaseActivity());
        long cacheTime = timePreferences != null ? timePreferences.getLong("time_save_video_cache", 0) : 0;
        AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());

        if(loadCache){
            // The cache counts only with a parsed HomeBox, a positive save time and a timeCache
            // setting; timeCache is in seconds, so "300" allows 300000 ms and a cache saved 200000
            // ms ago is shown without a request.
            if(homeBox != null && cacheTime > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() != null){
                long now = System.currentTimeMillis();
                long deltaTime = now - cacheTime;
                if(deltaTime < Integer.parseInt(appSettings.getSetting().getTimeCache()) * 1000){
                    //Valid time to load cache
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.GONE);

                    setupTabs(homeBox);
                }else{
                    //Expire time
                    AppPrefs.clearVideoCache(getBaseActivity());
                    loadHomeData();
                }
            }else{
                //Load new
                AppPrefs.clearVideoCache(getBaseActivity());
                loadHomeData();
            }
        }else{
            // A valid cache leaves the current tabs alone here and only broadcasts ACTION_HOME 20
            // on "ACTION_CLICK", which HomeBoxVideoFragment answers by rerunning
            // loadRecommendBoxes.
            if(homeBox != null && cacheTime > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() != null){
                long now = System.currentTimeMillis();
                long deltaTime = now - cacheTime;
                if(deltaTime < Integer.parseInt(appSettings.getSetting().getTimeCache()) * 1000){
                    //Tell box to load cache
                    Intent intent = new Intent("ACTION_CLICK");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ACTION_HOME", 20);
                    intent.putExtras(bundle);
                    getBaseActivity().sendBroadcast(intent);
                }else{
                    //Expire time
                    AppPrefs.clearVideoCache(getBaseActivity());
                    // If no tabs have been built yet, an expired cache is cleared but no request
                    // is made here.
                    if(pagerAdapter != null){
                        pagerAdapter = null;
                        loadHomeData();
                    }
                }
            }else{
                //Load new
                AppPrefs.clearVideoCache(getBaseActivity());
                if(pagerAdapter != null){
                    pagerAdapter = null;
                    loadHomeData();
                }
            }
        }
    }

    public HomeCallback homeCallback = new HomeCallback(){

        @Override
        public void onResponse(HomeBox homeBox) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);

            long now = System.currentTimeMillis();
            SharedPreferences sharedPreferences = AppPrefs.getPreferences(getBaseActivity());
            if(sharedPreferences != null){
                String json = new Gson().toJson(homeBox);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("video_boxs", json);
                editor.putLong("time_save_video_cache", now);
                editor.apply();
            }

            setupTabs(homeBox);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            "403".equalsIgnoreCase(errorCode);

            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);

            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        @Override
        public void onRefreshTokenSuccess() {
            loadHomeData();
        }

        @Override
        public void onRefreshTokenFail(String errorMessage) {
            if(!StringOutlines.isEmpty(errorMessage))
                DialogHelper.showMessage(getBaseActivity(), errorMessage);

            DialogHelper.dismiss();
            SessionHelper.logout(getBaseActivity());
        }
    };

    /**
     * Hides the tabs behind the shimmer and enqueues the VOD box request; the result arrives in
     * homeCallback.
     */
    public final void loadHomeData(){
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        ServiceBuilder.getService().getHomeBoxVod(ScreenUtils.getScreenType(), 24, 0).enqueue(homeCallback);//Get only boxes VOD

    }

    /**
     * Tabs come from the box that Box.getTabBox picks out of the list; without one that has
     * contents, tabs stay hidden and retry shows, and a null box list returns without changing any
     * view.
     */
    public final void setupTabs(HomeBox homeBox) {
        List boxes;
        if((boxes = homeBox.getBoxs()) == null) return;

        Box tabBox = Box.getTabBox(getBaseActivity(), boxes);
        Integer selectedPage = 0;
        if(tabBox != null && tabBox.getContents() != null && tabBox.getContents().size() > 0){
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            pagerAdapter = new HomeVideoPagerAdapter(getChildFragmentManager(), getBaseActivity(), homeBox);

            mViewPager.setAdapter(pagerAdapter);
            // A lastActionName set on the activity preselects the tab whose content id, as a
            // string, matches it; for example "17" picks the tab for the content with id 17, and
            // no match keeps page 0.
            if(HomeBoxActivity.instance.lastActionName != null){
                for(int i = 0; i < tabBox.getContents().size(); i++){
                    Content c = (Content) tabBox.getContents().get(i);
                    if((c.getId()+"").equals(HomeBoxActivity.instance.lastActionName)){
                        selectedPage = i;
                        break;
                    }
                }
            }

            // Cleared after use so the preselection applies to this setup only.
            HomeBoxActivity.instance.lastActionName = null;

            mViewPager.setOffscreenPageLimit(0);
            mTabLayout.setupWithViewPager(mViewPager);

            final Integer finalSelectedPage = selectedPage;
            // The page switch is posted through a Handler to run 200 ms after the tabs are set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(finalSelectedPage);
                }
            }, 200);
        }else{
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays false until the first pause, so the onResume that follows setupViews does not load a
     * second time.
     */
    public boolean paused = false;

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(!paused) return;
        paused = false;
        // Reloads only when the activity's current navigation item is the video one; any exception
        // here is caught and ignored.
        try{
            HomeBoxActivity instance = HomeBoxActivity.instance;
            if(instance != null) {
                if(instance.currentNavId == R.id.navigation_video){
                    loadCachedOrFetch(false);
                }
            }
        }catch (Exception e){

        }
    }
}
