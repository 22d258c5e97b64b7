/*
 * Shows the live TV home screen: it picks a channel, has MiniPlayManager's presenter show and play
 * it, and fills the tab pager from a HomeBox. initViews reads the launch arguments and takes the
 * channel from them. Failing that, it picks a random id from the settings' default-channel list,
 * and then falls back to the saved selected channel. It binds the HomeBox cached in
 * SharedPreferences while that copy is younger than the settings' cache time; otherwise it clears
 * the cache and calls requestHomeBoxLive, whose response rewrites the cache and goes to
 * bindHomeBox. The flags watchNow, isReloading and needsMiniPlayUpdate carry state between these
 * steps, and most host actions go through the static HomeBoxActivity.instance. A game overlay is
 * built by initGameView, shown by showGameView and released in onDestroyView.
 */
package com.jalrolix.tv360.ui.livetv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.WiineventGame;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.network.CommonUtils;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.helper.DialogUtils;

import app.text.ReactiveUtils;

import app.livetv.HomeBoxPagerAdapter;

import app.prefs.AppPrefs;

import game.GameConfig;
import game.GameViewCallback;

import ads.GameOverlayController;

import app.webview.GameFragment;


import app.miniplay.callbacks.BasePagerPlayerFragment;

import app.base.Presenter;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Views are bound by the ButterKnife annotations against the layout from getLayoutId. initViews is
 * the entry point, and restartLoadIfWatchNow and onConfigurationChanged run it again as a reload
 * with isReloading set.
 */
public class HomeLiveFragment extends BasePagerPlayerFragment {
    public static HomeLiveFragment instance;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;
    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;

    /** Lays the live detail out again after the player changes size (full screen and back). */
    public final void refreshLayout() {
        if (mViewPager != null) {
            mViewPager.requestLayout();
        }
    }
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.layout_game_view_live)
    public FrameLayout layoutGameView;
    @BindView(R.id.iv_close_gameview_live)
    public ImageView imgCloseG;
    @BindView(R.id.layout_home_live)
    public RelativeLayout layoutHomeLive;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    /**
     * Built by initGameView and released in onDestroyView, which removes its game fragment and
     * clears its listener; it is null until an overlay has been built.
     */
    public GameOverlayController gameViewController;
    /**
     * Stays null until setupTabs runs outside watch-now mode, so restartLoadIfWatchNow and
     * onConfigurationChanged take null as the sign that the tabs were never built.
     */
    public HomeBoxPagerAdapter pageAdapter;
    /**
     * Last HomeBox bound, whether from the cache or the network; setupTabs and showScheduleTab
     * read it and do nothing useful while it is null.
     */
    public HomeBox homeBox;
    /**
     * Channel to play. It comes from the parent_id argument parsed as a long, else from the id
     * argument; a value of 0 or less means none, and initViews then tries the fallbacks.
     */
    public long liveChannelId;
    /**
     * Set only when initViews finds no channel at all; the first HomeBox bound afterwards plays
     * its default channel and clears the flag. It is also sent to the server as 1 or 0.
     */
    public boolean needsMiniPlayUpdate = false;
    /**
     * Read from the watch_now argument and forced to false on a reload. While it is true,
     * setupTabs builds no tabs, initViews makes no request and the player is not shown with
     * showPlayer.
     */
    public boolean watchNow = false;
    public LiveScheduleFragment scheduleFragment;
    /**
     * Set just before initViews is run again. That run then ignores watch_now, shows the player
     * without a new playVideo call, and clears the flag.
     */
    public boolean isReloading = false;
    /**
     * Set at the start of each request. onRefreshTokenFail retries only while it is true and
     * clears it right after the retry is issued, so an enqueued retry that fails the same way is
     * not repeated.
     */
    public boolean isRequesting = false;
    /**
     * Overwritten from the WiineventGame in initGameView before it is used there.
     */
    public String accountId = "30";
    public String channelId = "0";

    @Override
    public void loadData() {

    }

    /**
     * Returns false when the overlay view is not bound.
     */
    public boolean isGameViewVisible() {
        if(layoutGameView == null)
            return false;
        return layoutGameView.getVisibility() == View.VISIBLE;
    }

    /**
     * In watch-now mode no tabs were built; this re-runs initViews as a reload, so watchNow
     * becomes false and the home box is loaded and bound into tabs.
     */
    public void restartLoadIfWatchNow() {
        if(watchNow && pageAdapter == null){
            isReloading = true;
            initViews();
        }
    }

    /**
     * Shows the game overlay and hides the activity's layoutPlay; HomeBoxActivity.instance is used
     * without a null check, so it must exist.
     */
    public void showGameView() {
        if(layoutGameView != null){
            layoutGameView.setVisibility(View.VISIBLE);
        }
        if(HomeBoxActivity.instance.layoutPlay != null){
            HomeBoxActivity.instance.layoutPlay.setVisibility(View.GONE);
        }
    }



    /**
     * Requests the live home box with the device type and needsMiniPlayUpdate as 1 or 0. onRequest
     * logs the call's metadata to the activity, and a successful response is cached and bound.
     */
    public void requestHomeBoxLive() {
        isRequesting = true;
        final RequestAPI requestApi = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestApi).getHomeBoxLive(ScreenUtils.getDeviceType(),6,0, needsMiniPlayUpdate?1:0).enqueue(new HomeCallback() {
            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                // The request record is filled with the start time, URL and result codes, and is
                // passed on only while the activity instance exists.
                if (HomeBoxActivity.instance != null) {
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(url);
                    requestApi.setHc(hc);
                    requestApi.setRc(rc);
                    requestApi.setMs(ms);
                    requestApi.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }


            @Override
            public void onRefreshTokenSuccess() {
                // After the token is refreshed, the same request is issued again.
                requestHomeBoxLive();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message))
                    DialogUtils.showToast(getHostActivity(),message);
                DialogUtils.dismissProgress();
                if(isRequesting){
                    requestHomeBoxLive();
                    isRequesting = false;
                }
            }

            @Override
            public void onError(@Nullable String code, String message) {

                // The callback can arrive after the fragment is detached; returning early keeps it
                // from touching views or the host activity.
                if (!isAdded())
                    return;
                if (null != shimmerFrameLayout) {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
                if ("403".equalsIgnoreCase(code)) {
                }
                progressBar.setVisibility(View.GONE);

                // Showing the retry button lets the user start a new request through the click
                // listener set in initViews.
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onResponse(HomeBox data) {

                if (!isAdded())
                    return;
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                progressBar.setVisibility(View.GONE);
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.GONE);
                }
                // An empty response binds nothing and leaves the cache as it was; the loading
                // views are already hidden at this point.
                if (null == data || null == data.getBoxs()) {
                    return;
                }
                // The whole HomeBox is stored as Gson JSON under live_boxs, with the save time in
                // milliseconds under time_save_live_cache. initViews checks that time against the
                // settings' cache time in seconds.
                long time = System.currentTimeMillis();
                SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                if (prefs != null) {
                    String json = new Gson().toJson(data);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("live_boxs", json);
                    editor.putLong("time_save_live_cache", time);
                    editor.apply();
                }

                    bindHomeBox(data);
                    // The default channel is played only after binding, and only once, when
                    // initViews found no channel to play.
                    if (needsMiniPlayUpdate) {
                        MiniPlayManager.getInstance().playDefaultChannel(data);
                        needsMiniPlayUpdate = false;
                    }

            }

        });
    }

    /**
     * Does nothing unless the activity holds a WiineventGame. A null or empty streamId becomes
     * "-1", and the config takes the account and channel from the game, the stored token,
     * production and phone. The controller is attached to R.id.game_view_live.
     */
    public void initGameView(String streamId) {
        WiineventGame wiineventGame =  HomeBoxActivity.instance.getWiineventGame2();
        if(wiineventGame != null) {
            accountId = wiineventGame.getAccountId();
            channelId = wiineventGame.getChannelId();
            if (streamId == null || "".equals(streamId)) {
                streamId = "-1";
            }
            // Create config
            GameConfig.GameConfigBuilder builder = new GameConfig.GameConfigBuilder();
            builder.accountId = accountId;
            builder.channelId = channelId;
            builder.streamId = streamId;
            builder.wiiToken = AppPrefs.getWiiToken(getHostActivity());
            builder.environment = GameConfig.Environment.PRODUCTION;
            builder.deviceType = GameConfig.DeviceType.PHONE;
            GameConfig config = new GameConfig(builder.accountId, builder.channelId, builder.streamId, builder.wiiToken, builder.deviceType, builder.environment);
// Create controller
            try {
                // If the constructor throws, the exception is caught below and gameViewController
                // keeps its previous value.
                gameViewController = new GameOverlayController(getHostActivity(), R.id.game_view_live, config);
                gameViewController.listener = new GameViewCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                    }

                };
            } catch (Exception e){
                e.toString();
            }
        }
    }

    @Override
    public BasePagerPlayerFragment getSelf() {
        return null;
    }

    /**
     * Stores the box, then stops with the tabs hidden when the tab box has no contents. When no
     * channel was chosen, it saves the first live-playing box's current content as the selected
     * channel; that id is cast to int.
     */
    public void bindHomeBox(HomeBox homeBox) {
        this.homeBox = homeBox;
        List<Box> boxes = homeBox.getBoxs();
        if (null == boxes) {
            return;
        }

        Box tabBox = Box.getTabBox(getHostActivity(), boxes);
        if (tabBox == null || tabBox.getContents() == null || tabBox.getContents().size() <= 0) {
            return;
        }
        mTabLayout.setVisibility(View.VISIBLE);
        if (null != homeBox.getBoxs() && liveChannelId <= 0 && null != Box.getLivePlayingBoxes(homeBox.getBoxs()) && Box.getLivePlayingBoxes(homeBox.getBoxs()).size() > 0 && null != Box.getLivePlayingBoxes(homeBox.getBoxs()).get(0).getContentPlaying() && null != Box.getLivePlayingBoxes(homeBox.getBoxs()).get(0).getContentPlaying().getDetail()) {
            int ivfChannelId = (int) Box.getLivePlayingBoxes(homeBox.getBoxs()).get(0).getContentPlaying().getDetail().getId();
            AppPrefs.saveChannelSelected(HomeBoxActivity.instance, ivfChannelId);
        }
        // The schedule pane reads the second tab content, which is why it needs more than one; it
        // is used only on a tablet in landscape.
        if (LayoutSizes.isTablet(getHostActivity())) {
            if (ScreenUtils.isLandscape(getHostActivity()) && tabBox.getContents().size() > 1) {
                showScheduleTab();
                return;
            }
        }
        setupTabs();
    }

    public void setupTabs(){
        if(homeBox == null)
            return;
        // Returning here leaves pageAdapter null, which is what restartLoadIfWatchNow and
        // onConfigurationChanged check to build the tabs later.
        if(watchNow){
            return;
        }
        // getArguments() is dereferenced, so the fragment must have been created with arguments.
        pageAdapter = new HomeBoxPagerAdapter(getChildFragmentManager(), getHostActivity(), homeBox, getArguments().getBoolean("from_search"));
        if (null == mViewPager) {
            return;
        }
        mViewPager.setAdapter(pageAdapter);
        if (watchNow) {
            mViewPager.setOffscreenPageLimit(0);
        } else{
            mViewPager.setOffscreenPageLimit(2);
        }
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Each page change sends an ACTION_CLICK broadcast whose ACTION_HOME extra is 14.
                Intent intent = new Intent("ACTION_CLICK");
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_HOME", 14);
                intent.putExtras(bundle);
                String tabBoxTitle = (String) pageAdapter.getPageTitle(position);

                getActivity().sendBroadcast(intent);
                if (position == (pageAdapter.fragments.size() - 1)) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Linking after the adapter is set lets the tabs take their titles from pageAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A visible shimmer means the first load has not finished, so the request is made again on
        // return.
        if (null != shimmerFrameLayout && View.VISIBLE == shimmerFrameLayout.getVisibility()) {
            requestHomeBoxLive();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Back in portrait with no tabs built, initViews runs again as a reload; landscape changes
        // do nothing here.
        if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
            if(pageAdapter == null){
                this.isReloading = true;
                initViews();
            }
            return;
        }
    }


    @Override
    public void initViews() {

        if (!isAdded()) {
            return;
        }
        if (null != btnRetry) {
            btnRetry.setVisibility(View.GONE);
        }
        if (null != shimmerFrameLayout) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        }
        if (null != mViewPager) {
            mViewPager.isPreventSwipe = Boolean.FALSE;
        }
        // Tabs stay hidden until bindHomeBox finds tab content.
        mTabLayout.setVisibility(View.GONE);

        // This runs on every layout pass. It keeps the game overlay as tall as the live layout
        // minus the bottom bar when that bar is visible. For example, 1800 px minus 150 px gives
        // 1650 px. New params ask for another layout pass, so they are set only when the height
        // changes; otherwise each pass would start the next one.
        layoutHomeLive.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(layoutGameView != null && layoutHomeLive != null){
                    // The bottom bar's height is subtracted only while that bar is visible.
                    int gameHeight = layoutHomeLive.getMeasuredHeight() - (HomeBoxActivity.instance.bottomNavigationView.getVisibility() == View.VISIBLE ?  HomeBoxActivity.instance.bottomNavigationView.getHeight() : 0 );
                    if (layoutGameView.getLayoutParams() == null || layoutGameView.getLayoutParams().height != gameHeight)
                    layoutGameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,gameHeight));
                }
            }
        });

        // A retry first checks the connection and shows a toast when it is offline; otherwise it
        // hides the button, shows progress and requests again.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.hasConnection(getHostActivity())) {
                    Toast.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
                    return;
                }
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.VISIBLE);
                requestHomeBoxLive();

            }
        });
        // When the game view was shown, the controller is rebuilt for the current stream. For
        // example, streamIds "11,12" and currentStreamId 12 match "12", so the stream is passed;
        // with "11, 12" the entry " 12" does not match, so "-1" is passed. The overlay is then
        // hidden.
        imgCloseG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HomeBoxActivity.instance.gameViewShown){
                    // thay doi channel gameview
                    // tim game theo streamId
                    WiineventGame wiineventGame =  HomeBoxActivity.instance.getWiineventGame2();
                    if(wiineventGame != null && wiineventGame.getStreamIds() != null){
                        List<String> streamIds = Arrays.asList(wiineventGame.getStreamIds().split(","));
                        if(streamIds.contains(""+HomeBoxActivity.instance.currentStreamId)){
                            HomeBoxActivity.instance.gameStreamMatched = true;
                            initGameView(""+HomeBoxActivity.instance.currentStreamId);
                        } else {
                            HomeBoxActivity.instance.gameStreamMatched = false;
                            initGameView("-1");
                        }
                    }

                }
                HomeBoxActivity.instance.gameViewShown = false;
                if(layoutGameView != null){
                    layoutGameView.setVisibility(View.GONE);
                }
                HomeBoxActivity.instance.updateLayoutPlayVisibility(false);
            }
        });
        Bundle liveBundle = getArguments();
        String mMediaId = getArguments().getString("parent_id");
        int programId = getArguments().getInt("programId");
        String bannerId = getArguments().getString("bannerId");
        // Long.parseLong throws on a non-numeric parent_id. When parent_id is given, the id
        // argument is later used as the replay content id.
        if (null != mMediaId) {
            liveChannelId = Long.parseLong(mMediaId);
        } else {
            liveChannelId = getArguments().getLong("id");
        }
        //TrackingModel
        String vtPage = liveBundle.getString("vt_page");
        String vtZone = liveBundle.getString("vt_zone");
        String col = liveBundle.getString("col");
        String preId = liveBundle.getString("pre_id");
        String vtTab = liveBundle.getString("vt_tab");
        String ref = liveBundle.getString("ref");
        String querrySuggest = liveBundle.getString("querry");
        watchNow = liveBundle.getBoolean("watch_now");
        // A reload always shows the player and builds tabs, even if the fragment was launched in
        // watch-now mode.
        if(isReloading)
            watchNow = false;



        // Carries the tracking fields to the player; a querry argument also forces vt_zone to
        // "suggest".
        Content content = new Content();
        {
            content.setVtPage(vtPage);
            content.setVtZone(vtZone);
            content.setCol(col);
            content.setPreId(preId);
            content.setVtTab(vtTab);
            content.setRef(ref);
            if(querrySuggest!=null) {
                content.setQuerrySuggest(querrySuggest);
                content.setVtZone("suggest");
            }
        }

            // With a known channel, the player screen opens and the channel becomes the mini
            // player's media and content id; showPlayer is skipped in watch-now mode.
            if (liveChannelId > 0) {
            HomeBoxActivity.instance.openPlayerScreen(0,liveChannelId,0);
            MiniPlayManager.getInstance().setMediaId(liveChannelId+"",false);
            MiniPlayManager.getInstance().setContentId(liveChannelId+"");

            if(!watchNow) {
                if(!ReactiveUtils.isNullOrBlank(bannerId)) {
                    MiniPlayManager.getInstance().presenter.showPlayer(liveChannelId + "", "LIVE", null, bannerId, null, content);
                }
                else{
                    MiniPlayManager.getInstance().presenter.showPlayer(liveChannelId + "", "LIVE", null, null, programId == 0 ? null : programId + "", content);

                }
            }
            // A reload skips playVideo. With parent_id, the order is programId, then bannerId,
            // then replay. For example, parent_id "101", id 555, programId 0 and no banner play
            // channel 101 as "replay" with content id "555".
            if(isReloading){
                isReloading = false;
            } else if (mMediaId != null) {
                MiniPlayManager.getInstance().setContentId(liveBundle.getLong("id")+"");
                if (programId != 0)
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, null, "live", vtPage, vtTab, true, content, null, programId + "");
                else if(!ReactiveUtils.isNullOrBlank(bannerId)) {
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, null, "live", vtPage, vtTab, true, content, bannerId, null);
                }
                else {
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, liveBundle.getLong("id") + "", "replay", vtPage, vtTab, true, content, null, null);
                }
            }else {
                if(!ReactiveUtils.isNullOrBlank(bannerId)) {
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, null, "live", vtPage, vtTab, true, content, bannerId, null);
                }
                else {
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, null, "live", vtPage, vtTab, true, content, null, programId==0?null:programId + "");
                }
            }
            needsMiniPlayUpdate = false;
        } else {
            // The setting is JSON with a comma list under "ids", and one entry is picked at
            // random. For example, "3,7,9" gives 3, 7 or 9, while "3,,9" picking index 1 leaves 0.
            // Parse errors are swallowed, which also leaves the value unchanged.
            AppSettings appSettings1 = AppPrefs.getAppSettings(getHostActivity());
            if (null != appSettings1 && null != appSettings1.getSetting() && null != appSettings1.getSetting().getChannelPlayDefault()) {

                try {
                    JSONObject obj = new JSONObject(appSettings1.getSetting().getChannelPlayDefault());

                    if (obj.has("ids")) {
                        List<String> listIds = Arrays.asList(obj.getString("ids").split(","));

                        if (listIds.size() > 0) {
                            Random rand = new SecureRandom();
                            int pos = rand.nextInt(listIds.size());
                            if (null != listIds.get(pos) && listIds.get(pos).length() > 0)
                                liveChannelId = Integer.parseInt(listIds.get(pos));
                        }
                    }
                } catch (Exception e) {

                }

            }

            // Last fallback is the channel saved by AppPrefs, for example by bindHomeBox.
            if (0 == liveChannelId) {
                liveChannelId = AppPrefs.getChannelSelected(getHostActivity());

            }

            if (liveChannelId > 0) {
                HomeBoxActivity.instance.openPlayerScreen(0,liveChannelId,0);
                MiniPlayManager.getInstance().setMediaId(liveChannelId+"",false);
                MiniPlayManager.getInstance().setContentId(liveChannelId+"");
                if(!watchNow) {
                    if(!ReactiveUtils.isNullOrBlank(bannerId)) {
                        MiniPlayManager.getInstance().presenter.showPlayer(liveChannelId + "", "LIVE", null, bannerId, null, content);
                    }
                    else {
                        MiniPlayManager.getInstance().presenter.showPlayer(liveChannelId + "", "LIVE", null, null, programId==0?null:programId + "", content);

                    }
                }

                if(isReloading){
                    isReloading = false;
                } else if (mMediaId != null) {
                    MiniPlayManager.getInstance().setContentId(liveBundle.getLong("id")+"");
                    MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, liveBundle.getLong("id") + "", "replay", vtPage, vtTab, true, content, null, null);
                } else {
                    if(!ReactiveUtils.isNullOrBlank(bannerId)) {
                        MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "live", null, null, "live", vtPage, vtTab, true, content, bannerId, null);
                    }
                    else {
                        MiniPlayManager.getInstance().presenter.playVideo(liveChannelId + "", "LIVE", null, null, "live", vtPage, vtTab, true, content, null, programId==0?null:programId + "");
                    }
                }
                needsMiniPlayUpdate = false;
            } else {
                needsMiniPlayUpdate = true;
                isReloading = false;
            }
        }

        // This local shadows the field; bindHomeBox sets the field when the cache is used.
        HomeBox homeBox = null;
        SharedPreferences liveprefs =  AppPrefs.getPrefs(getHostActivity());
        if(liveprefs != null) {
            String homeBoxLive = liveprefs.getString("live_boxs", null);
            if(homeBoxLive != null)
               homeBox = (HomeBox) android.support.v4.media.ApiOutlines.parseJson(homeBoxLive, HomeBox.class);
        }
        long timeCache = 0;
        if(AppPrefs.getPrefs(getHostActivity()) != null){
            timeCache = liveprefs != null ? liveprefs.getLong("time_save_live_cache",0) : 0;
        }
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());

        // The cache is used only when it parses, has a positive timestamp and the setting is above
        // 0 seconds. For example, with 300 s and a copy saved 120 000 ms ago, 120000 < 300000, so
        // it binds with no request. Otherwise both keys are removed.
        if (null != homeBox && timeCache > 0 && null != appSettings && null != appSettings.getSetting() && appSettings.getSetting().getTimeCache() > 0) {
            if (System.currentTimeMillis() - timeCache < appSettings.getSetting().getTimeCache() * 1000L) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                progressBar.setVisibility(View.GONE);
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.GONE);
                }

                bindHomeBox(homeBox);
                if(needsMiniPlayUpdate) {
                    MiniPlayManager.getInstance().playDefaultChannel(homeBox);
                    needsMiniPlayUpdate = false;
                }
            } else {
                if(liveprefs != null){
                    SharedPreferences.Editor editor = liveprefs.edit();
                    editor.remove("live_boxs");
                    editor.remove("time_save_live_cache");
                    editor.apply();
                }
                // In watch-now mode nothing is requested and the shimmer stops; tabs come later
                // through restartLoadIfWatchNow.
                if(!watchNow) {
                    requestHomeBoxLive();
                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                }
            }
        } else {
                if(liveprefs != null) {
                    SharedPreferences.Editor editor = liveprefs.edit();
                    editor.remove("live_boxs");
                    editor.remove("time_save_live_cache");
                    editor.apply();
                }
                if(!watchNow) {
                    requestHomeBoxLive();
                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                }
        }
        if (null != pageAdapter) {
            pageAdapter.getPageTitle(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != gameViewController) {
            HomeBoxActivity.instance.currentStreamId = 0;
            HomeBoxActivity.instance.notifyGameState("-1");
            HomeBoxActivity.instance.updateLayoutPlayVisibility(false);
            GameOverlayController controller = gameViewController;
            GameFragment gameFragment = controller.getGameFragment();
            if (gameFragment != null) {
                FragmentManager fm = null;
                // The controller's activity is cast to FragmentActivity to reach its fragment
                // manager.
                FragmentActivity activity = (FragmentActivity) controller.activity;
                if (activity != null) {
                    fm = activity.getSupportFragmentManager();
                }
                if (fm != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(gameFragment);
                    // Allowing state loss lets the removal commit even when the activity's state
                    // has already been saved during view teardown.
                    transaction.commitAllowingStateLoss();
                }
            }

            controller.listener = null;
            gameViewController = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_live;
    }
    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Reuses the schedule fragment while it is still added; otherwise it builds one for the second
     * tab content, with the saved channel as id_playing and the tracking arguments copied. Without
     * a homeBox, it passes null to the right pane. It calls setupTabs afterwards, so the tabs are
     * built too.
     */
    public void showScheduleTab() {
        if (null != homeBox) {
            Box tabBox = Box.getTabBox(getContext(), homeBox.getBoxs());
            if (null == scheduleFragment || !scheduleFragment.isAdded()) {
                scheduleFragment = new LiveScheduleFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("id", tabBox.getContents().get(1).getId());
                bundle.putLong("id_playing", AppPrefs.getChannelSelected(HomeBoxActivity.instance));
                bundle.putInt("PAGE_ID", 1);
                bundle.putBoolean("from_search", getArguments().getBoolean("from_search"));
                bundle.putString("vt_page", getArguments().getString("vt_page"));
                bundle.putString("vt_zone", getArguments().getString("vt_zone"));
                bundle.putString("col",getArguments().getString("col"));
                bundle.putString("pre_id",getArguments().getString("pre_id"));
                bundle.putString("vt_tab", getArguments().getString("vt_tab"));
                scheduleFragment.setArguments(bundle);
            }
            HomeBoxActivity.instance.showRightPlayerFragment(scheduleFragment, "LiveScheduleFragment");
            setupTabs();

        }
        else{
            HomeBoxActivity.instance.showRightPlayerFragment(null, "LiveScheduleFragment");
        }
    }
}
