/*
 * Live TV screen that picks a channel, loads the live box list and shows it as tabs, with a live
 * schedule beside it on large tablets. setupViews resolves the channel in order: the arguments,
 * then a random entry from the app settings' default channel list, then the last saved channel. It
 * then binds the cached box JSON from preferences if that is younger than the settings' cache
 * time, or else clears the cache and calls loadLiveBoxes. Both the cache and network paths end in
 * bindHomeBox, which chooses between showLiveSchedule and showHomePager. pendingPlay carries "no
 * channel yet" from channel resolution to the moment boxes arrive, when MiniPlayManager.updateBox
 * is fed the boxes. A game overlay is built by loadGameView from the activity's event game data
 * and torn down in onDestroyView; the activity's static instance and the MiniPlayManager singleton
 * are shared state used throughout.
 */
package com.seltevo.tv360.ui.livetv;

import a1.LiveTabsAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import b9.GameConfig;

import c1.BaseDetailFragment;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.seltevo.tv360.network.callback.HomeCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.live_schelude.LiveScheduleFragment;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.useinsider.insider.StringOutlines;

import h.BaseActivity;
import h.Presenter;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import n.AppPrefs;

import n5.Preconditions;

import o.DeviceUtils;
import o.DialogHelper;
import o.ScreenUtils;
import o.SessionHelper;

import org.json.JSONObject;

import s.AnalyticsTracker;

import w8.GameView2;

import x8.GameFragment;

public class HomeLiveFragment extends BaseDetailFragment
{
    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;

    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;

    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.layout_game_view_live)
    public FrameLayout layoutGameView;

    @BindView(R.id.iv_close_gameview_live)
    public ImageView imgCloseG;

    @BindView(R.id.layout_home_live)
    public RelativeLayout layoutHomeLive;

    /**
     * Rebuilt on every showHomePager call; onConfigurationChanged treats null as a sign that the
     * pager was never built and views must be set up again.
     */
    public LiveTabsAdapter pagerAdapter;


    /**
     * Kept across calls and reused while it is still added; showLiveSchedule creates a new one
     * with fresh arguments otherwise.
     */
    public LiveScheduleFragment scheduleFragment;
    /**
     * Set in setupViews; a value of 0 or less means no channel was chosen, in which case
     * bindHomeBox saves the first live-playing channel as the last channel.
     */
    public int channelId;
    public static HomeLiveFragment instance;
    /**
     * True when setupViews found no channel; it is sent as 1 in the box request, and when boxes
     * arrive they are passed to MiniPlayManager.updateBox and the flag is cleared.
     */
    public boolean pendingPlay = false;
    /**
     * Read from the "watch_now" argument; when true showHomePager does nothing, a missing or stale
     * cache does not trigger a network load, and the LIVE event tracking is skipped.
     */
    public boolean watchNow = false;
    /**
     * Set only by onConfigurationChanged before it re-runs setupViews; there it forces watchNow
     * off and skips one playback-tracking call, then is reset.
     */
    public boolean orientationChanged = false;
    public HomeBox homeBox;
    /**
     * Created by loadGameView and released in onDestroyView, which also resets the activity's
     * stream state only when this is non-null.
     */
    public GameView2 gameViewController;
    /**
     * Defaults that loadGameView replaces with the event game's account and channel ids.
     */
    public String accountId= "30";
    public String gameChannelId= "0";
    /**
     * Returns false when the views are not bound, such as after the view binding is cleared.
     */
    public final boolean isGameViewVisible() {
        if (layoutGameView == null) {
            return false;
        }
        return layoutGameView.getVisibility() == View.VISIBLE;
    }
    /**
     * Only the activity's play layout is null-checked; the activity's static instance must already
     * be set.
     */
    public final void showGameView() {
        if (layoutGameView != null) {
            layoutGameView.setVisibility(View.VISIBLE);
        }
        if (HomeBoxActivity.instance.layoutPlay != null) {
            HomeBoxActivity.instance.layoutPlay.setVisibility(View.GONE);
        }
    }
    /**
     * Requests the live boxes and wires the outcome to the UI: errors show the retry button, a
     * token refresh retries the request, and a response is cached and bound.
     */
    public final void loadLiveBoxes() {
        // One request record is captured by the callback so that onRequest fills in the URL,
        // status and result codes for KPI logging.
        RequestAPI requestAPI = new RequestAPI();
        // pendingPlay is sent as 1 when no channel is known yet, otherwise 0.
        TrackingOutlines.c(requestAPI)
                .getHomeBoxLive(ScreenUtils.getDeviceId(), 24, 0, pendingPlay  ? 1 : 0)
                .enqueue(new HomeCallback() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String message) {
                // Ends the loading state in favour of the retry button, whose click handler in
                // setupViews calls loadLiveBoxes again.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                "403".equalsIgnoreCase(errorCode);
                progressBar.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                // Shows the message only when it is non-empty, then drops any progress dialog and
                // clears the session.
                if (!StringOutlines.isEmpty(message)) {
                    DialogHelper.showMessage(getBaseActivity(), message);
                }
                DialogHelper.dismissProgress();
                SessionHelper.clearSession(getBaseActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Issues a fresh request with a new callback after the token is renewed.
                loadLiveBoxes();
            }

            @Override
            public void onRequest(String requestURL, String statusCode, String rc) {
                super.onRequest(requestURL, statusCode, rc);
                // Logging is skipped when the activity instance is gone; the timestamp is taken
                // when the callback runs, not when the request was sent.
                if (HomeBoxActivity.instance !=null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(requestURL);
                    requestAPI.setHc(statusCode);
                    requestAPI.setRc(rc);
                    HomeBoxActivity.instance.logRequestApi(requestAPI);
                }
            }

            @Override
            public void onResponse(HomeBox homeBox) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                progressBar.setVisibility(View.GONE);
                btnRetry.setVisibility(View.GONE);
                // A null response or a missing box list leaves the indicators hidden and binds
                // nothing.
                if (homeBox != null && homeBox.getBoxs() != null) {
                    BaseActivity activity = getBaseActivity();
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences preferences = AppPrefs.getPreferences(activity);
                    if (preferences != null) {
                        // Writes the same two keys that setupViews reads back; the timestamp is
                        // compared with the settings' cache time to decide whether the cache is
                        // still fresh.
                        String json = new Gson().toJson(homeBox);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("live_boxs", json);
                        editor.putLong("time_save_live_cache", currentTimeMillis);
                        editor.apply();
                    }
                    bindHomeBox(homeBox);
                    // Only the first response after a failed channel resolution reaches
                    // MiniPlayManager.updateBox, because the flag is cleared here.
                    if (pendingPlay) {
                        MiniPlayManager.getInstance().updateBox(homeBox);
                        pendingPlay = false;
                    }
                }
            }
        });
    }
    /**
     * Does nothing unless the activity has event game data; a null or empty stream id becomes
     * "-1", so loadGameView("") builds a config with stream "-1".
     */
    public final void loadGameView(String streamId) {
        WiineventGame wiineventGame = HomeBoxActivity.instance.getWiiEventGame();
        if(wiineventGame != null)
        {
            accountId= wiineventGame.getAccountId();
            gameChannelId= wiineventGame.getChannelId();
            if(streamId== null || "".equals(streamId)) streamId="-1";

            // The config always uses the production environment and the phone device type, with
            // the user id from preferences.
            GameConfig.GameConfigBuilder builder = new GameConfig.GameConfigBuilder();
            Preconditions.checkParameterNotNull(accountId, "accountId");
            builder.accountId = accountId;
            Preconditions.checkParameterNotNull(gameChannelId, "channelId");
            builder.channelId = gameChannelId;
            builder.streamId = streamId;
            builder.userId = AppPrefs.getUserId(getBaseActivity());
            GameConfig.GameEnvironment env = GameConfig.GameEnvironment.PRODUCTION;
            Preconditions.checkParameterNotNull(env, "env");
            builder.env = env;
            GameConfig.DeviceType deviceType = GameConfig.DeviceType.PHONE;
            Preconditions.checkParameterNotNull(deviceType, "deviceType");
            builder.deviceType = deviceType;
            // The GameConfig is built directly from the builder fields, with the environment and
            // device type in the constructor's own order.
            GameConfig gameConfig = new GameConfig(builder.accountId, builder.channelId, builder.streamId,
                    builder.userId, deviceType, builder.env);

            try {
                // If construction throws, the exception is caught and gameViewController keeps its
                // earlier value.
                gameViewController = new GameView2(getBaseActivity(), R.id.game_view_live, gameConfig);
                gameViewController.listener = new GameViewDismissListener();
            }
            catch (Exception e)
            {
                e.toString();
            }
        }

    }
    /**
     * Stores the boxes for showHomePager and showLiveSchedule; the tabs are shown and a layout is
     * chosen only when the tab box has at least one content.
     */
    public final void bindHomeBox(HomeBox homeB) {
        this.homeBox = homeB;
        List<Box> boxes = homeB.getBoxs();
        if (boxes == null) {
            return;
        }
        if (Box.getTabBox(getBaseActivity(), boxes) != null && Box.getTabBox(getBaseActivity(), boxes).getContents() != null
                && Box.getTabBox(getBaseActivity(), boxes).getContents().size() > 0) {
            mTabLayout.setVisibility(View.VISIBLE);

            // With no channel chosen, the id of the first live-playing box's content is saved as
            // the last channel, which showLiveSchedule later passes as "id_playing".
            if (channelId <= 0) {
                if (homeB.getBoxs() != null && Box.getLivePlayingBoxes(homeB.getBoxs()).size() > 0
                        && Box.getLivePlayingBoxes(homeB.getBoxs()).get(0).getContentPlaying() != null
                        && Box.getLivePlayingBoxes(homeB.getBoxs()).get(0).getContentPlaying().getDetail() != null) {

                    int idPlaying = Box.getLivePlayingBoxes(homeB.getBoxs()).get(0).getContentPlaying().getDetail().getId();
                    AppPrefs.saveLastChannelId(idPlaying, HomeBoxActivity.instance);
                }

            }
            // All checks must hold. A tablet without a large screen, or a tab box with one content,
            // uses the phone pager.
            if (DeviceUtils.isTablet(getBaseActivity()) && ScreenUtils.isLargeScreen(getBaseActivity())
                    && Box.getTabBox(getBaseActivity(), boxes).getContents().size() > 1) {
                showLiveSchedule();
            } else {
                showHomePager();
            }
        }
    }

    /**
     * Requires bound boxes and watchNow being off; the adapter is built from the current homeBox
     * and the "from_search" argument, so getArguments must be non-null here.
     */
    public final void showHomePager() {
        if (homeBox == null) {
            return;
        }
        if(watchNow) {
            return;
        }
        pagerAdapter = new LiveTabsAdapter(getChildFragmentManager(), getBaseActivity(), homeBox, getArguments().getBoolean("from_search"));
        mViewPager.setAdapter(pagerAdapter);
        if(watchNow) {
            mViewPager.setOffscreenPageLimit(0);
        }
        else{
            // Keeps one neighbouring page alive on each side of the current page.
            mViewPager.setOffscreenPageLimit(1);
        }

        mViewPager.setCurrentItem(0);
        // Each call adds another listener to the same pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Each page selection sends an "ACTION_CLICK" broadcast carrying ACTION_HOME = 14.
                Intent intent = new Intent("ACTION_CLICK");
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_HOME", 14);
                intent.putExtras(bundle);
                getActivity().sendBroadcast(intent);
                pagerAdapter.tabs.size();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tabs take their titles from the adapter that was just set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Puts the schedule in the activity's right-hand player and then builds the pager; with no
     * boxes it passes null to clear that player.
     */
    public final void showLiveSchedule() {
        if (homeBox != null) {
            Box tabBox = Box.getTabBox(getContext(), homeBox.getBoxs());
            if (scheduleFragment == null || !scheduleFragment.isAdded()) {
                scheduleFragment = new LiveScheduleFragment();
                Bundle args = new Bundle();
                // Uses the tab box's second content; bindHomeBox only reaches here when that box
                // has more than one content, so index 1 exists on that path.
                args.putInt("id", tabBox.getContents().get(1).getId());
                // The playing id comes from the last channel saved, for example by bindHomeBox.
                args.putInt("id_playing", AppPrefs.getLastChannelId(HomeBoxActivity.instance));
                args.putInt("PAGE_ID", 1);
                args.putBoolean("from_search", getArguments().getBoolean("from_search"));

                args.putString("vt_page", getArguments().getString("vt_page"));
                args.putString("vt_zone", getArguments().getString("vt_zone"));
                args.putString("col", getArguments().getString("col"));
                args.putString("pre_id", getArguments().getString("pre_id"));
                args.putString("vt_tab", getArguments().getString("vt_tab"));
                scheduleFragment.setArguments(args);
            }

            HomeBoxActivity.instance.showRightPlayer(scheduleFragment, "LiveScheduleFragment");
            showHomePager();
        } else {
            HomeBoxActivity.instance.showRightPlayer(null, "LiveScheduleFragment");
        }
    }

    /**
     * Reloads only while the shimmer is still visible, meaning the first load never finished.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shimmerFrameLayout != null && shimmerFrameLayout.getVisibility() == View.VISIBLE) {
            loadLiveBoxes();
        }
    }

    /**
     * Rebuilds the screen when the device turns to portrait and no pager was ever built, such as
     * after a watchNow start.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            if (pagerAdapter == null) {           // rotate to portrait mode from landscape mode
                orientationChanged = true;
                setupViews();
            }
        }
    }


    @Override
    public final BaseDetailFragment getNestedFragment() {
        return null;
    }

    @Override
    public final void setupViews() {
        // Starts in the loading state with paging off and tabs hidden until bindHomeBox shows
        // them.
        btnRetry.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        mViewPager.pagingEnabled = Boolean.FALSE;
        mTabLayout.setVisibility(View.GONE);
        // Sizes the game overlay to the live layout's height minus the bottom navigation when it
        // is visible; for example, 1800 px measured with a 150 px visible bar gives 1650 px. The
        // listener is never removed, so this runs on every layout pass.
        layoutHomeLive.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutGameView != null && layoutHomeLive != null) {
                    layoutGameView
                            .setLayoutParams(
                                    new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            layoutHomeLive.getMeasuredHeight() -
                                                    (HomeBoxActivity.instance.bottomNavigationView.getVisibility() != View.VISIBLE? 0 : HomeBoxActivity.instance.bottomNavigationView.getHeight())
                                    ));
                }

            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLiveBoxes();
                // The progress bar replaces the retry button until loadLiveBoxes finishes, when
                // its callbacks hide it again.
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        //hide game view
        imgCloseG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // load lai game view khi out game view
                if(HomeBoxActivity.instance.gameMinimized){
                    // Reloads the game only while it is minimized. The stream ids are split on
                    // commas and compared as exact strings: with "12,15" and current stream 15
                    // voting is enabled and stream "15" is loaded, while any other stream loads
                    // "-1" with voting off.
                    WiineventGame wiineventGame= HomeBoxActivity.instance.getWiiEventGame();
                    if(wiineventGame != null && wiineventGame.getStreamIds() != null)
                    {
                        if(Arrays.asList(wiineventGame.getStreamIds().split(",")).contains("" + HomeBoxActivity.instance.currentStreamId))
                        {
                            HomeBoxActivity.instance.gameVoteEnabled= true;
                            loadGameView("" + HomeBoxActivity.instance.currentStreamId);
                        }
                        else
                        {
                            HomeBoxActivity.instance.gameVoteEnabled= false;
                            loadGameView("-1");
                        }
                    }
                }
                // In every case the minimized flag is cleared, the overlay is hidden and the
                // activity's play layout is turned off.
                HomeBoxActivity.instance.gameMinimized= false;
                if (layoutGameView != null ) {
                    layoutGameView.setVisibility(View.GONE);
                }
                HomeBoxActivity.instance.showPlayLayout(false);
            }
        });


        Bundle args = getArguments();
        // A "parent_id" string takes priority and is parsed with Integer.parseInt, which throws on
        // non-numeric text; otherwise the int "id" argument is used.
        String channelIdStr = args.getString("parent_id");
        if (channelIdStr != null) {
            channelId = Integer.parseInt(channelIdStr);
        } else {
            channelId = getArguments().getInt("id");
        }
        String vt_page = args.getString("vt_page");
        String vt_zone = args.getString("vt_zone");
        String col = args.getString("col");
        String pre_id = args.getString("pre_id");
        String vt_tab = args.getString("vt_tab");
        String ref = args.getString("ref");
        String querrySuggest = args.getString("querry");
        watchNow = args.getBoolean("watch_now");

        // A rebuild after rotation always behaves as a normal start.
        if(orientationChanged) watchNow = false;
        // Collects the tracking attributes; a search query also forces the zone to "suggest".
        Content content = new Content();
        content.setVtPage(vt_page);
        content.setVtZone(vt_zone);
        content.setCol(col);
        content.setPreId(pre_id);
        content.setVtTab(vt_tab);
        content.setRef(ref);
        if(querrySuggest != null) {
            content.setQuerrySuggest(querrySuggest);
            content.setVtZone("suggest");
        }
        // With a known channel the player is reset to it, the mini player is pointed at it, and
        // the LIVE event and playback are tracked.
        if (channelId > 0) {
            HomeBoxActivity.instance.resetPlayerState(0,0,channelId);
            MiniPlayManager.getInstance().setCurrentChannel(channelId + "", false);
            MiniPlayManager.getInstance().setCurrentChannelId(channelId + "");
            if (!watchNow) {
                ((AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker).trackEvent(channelId + "", "LIVE", null, getArguments().getString("bannerId"), getArguments().getString("programId"), content);
            }

            // After rotation the playback-tracking call is skipped once and the flag is reset.
            if (orientationChanged) {
                orientationChanged = false;
            } else {
                ((AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker).trackPlayback(channelId + "", "live", null, null, "live", vt_page, vt_tab, true, content);
            }
            pendingPlay = false;
        } else {
            // Fallback: the default-channel setting is JSON whose "ids" field is a comma list, and
            // one entry is picked at random. With "5,9,12", nextInt(3) returning 1 gives channel
            // 9. Any parse error is swallowed and channelId stays unchanged.
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
            if(appSettings != null && appSettings.getSetting().getChannelPlayDefault() != null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(appSettings.getSetting().getChannelPlayDefault());
                    if(jsonObject.has("ids"))
                    {
                        String channelIds = jsonObject.getString("ids");
                        if(channelIds != null)
                        {
                            List<String> list = Arrays.asList(channelIds.split(","));
                            if(list != null && list.size() > 0) {
                                SecureRandom random = new SecureRandom();
                                int position = random.nextInt(list.size());
                                // Empty entries, such as the middle one in "5,,9", are skipped and
                                // leave channelId unchanged.
                                if(list.get(position) != null && list.get(position).length() > 0)
                                    channelId = Integer.parseInt(list.get(position));
                            }
                        }
                    }
                }catch (Exception o){

                }
            }
            // Only an exact 0 falls back to the last saved channel; a negative id from the
            // arguments stays as it is and leads to pendingPlay.
            if(channelId ==0) channelId = AppPrefs.getLastChannelId(getBaseActivity());
            if (channelId > 0) {
                HomeBoxActivity.instance.resetPlayerState(0,0,channelId);
                MiniPlayManager.getInstance().setCurrentChannel(channelId + "", false);
                MiniPlayManager.getInstance().setCurrentChannelId(channelId + "");
                if (!watchNow) {
                    ((AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker).trackEvent(channelId + "", "LIVE", null, getArguments().getString("bannerId"), getArguments().getString("programId"), content);
                }
                ((AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker).trackPlayback(channelId + "", "live", null, null, "live", vt_page, vt_tab, true, content);
                pendingPlay = false;
            } else {
                // No channel could be found, so the box request and its response complete the
                // choice through MiniPlayManager.updateBox.
                pendingPlay = true;
            }
        }
        // Reads the cache that loadLiveBoxes writes; a missing preference store means no cache and
        // a timestamp of 0.
        SharedPreferences cachePreferences = AppPrefs.getPreferences(getBaseActivity());
        HomeBox homeBoxCache = null;
        if (cachePreferences != null) {
            String cacheJson = cachePreferences.getString("live_boxs", null);
            if (cacheJson != null) {
                homeBoxCache = (HomeBox) ApiOutlines.fromJson(cacheJson, HomeBox.class);
            }
        }
        SharedPreferences timePreferences = AppPrefs.getPreferences(getBaseActivity());
        long timeSaveLiveCache;
        if (timePreferences != null) {
            timeSaveLiveCache = timePreferences.getLong("time_save_live_cache", 0L);
        } else {
            timeSaveLiveCache = 0L;
        }
        AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
        // The cache time setting is in seconds. With "300" the limit is 300000 ms, so a cache
        // saved 120 s ago is bound without a network call. Integer.parseInt throws on a
        // non-numeric setting.
        if (homeBoxCache != null && timeSaveLiveCache > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() != null) {
            if ((System.currentTimeMillis() - timeSaveLiveCache) < (Integer.parseInt(appSettings.getSetting().getTimeCache()) * 1000L)) {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                progressBar.setVisibility(View.GONE);
                btnRetry.setVisibility(View.GONE);
                bindHomeBox(homeBoxCache);
                if (pendingPlay) {
                    MiniPlayManager.getInstance().updateBox(homeBoxCache);
                    pendingPlay = false;
                }
            } else {
                // A stale cache is removed before reloading, so a failed request cannot fall back
                // to it on the next start.
                SharedPreferences clearPreferences = AppPrefs.getPreferences(getBaseActivity());
                if (clearPreferences != null) {
                    SharedPreferences.Editor editor = clearPreferences.edit();
                    editor.remove("live_boxs");
                    editor.remove("time_save_live_cache");
                    editor.apply();
                }
                if (!watchNow) {
                    loadLiveBoxes();
                } else {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                }
            }
        } else {
            // Having no cache, no timestamp or no cache-time setting is handled like a stale
            // cache.
            SharedPreferences clearPreferences = AppPrefs.getPreferences(getBaseActivity());
            if (clearPreferences != null) {
                SharedPreferences.Editor editor = clearPreferences.edit();
                editor.remove("live_boxs");
                editor.remove("time_save_live_cache");
                editor.apply();
            }
            if (!watchNow) {
                loadLiveBoxes();
            } else {
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            }
        }
    }

    @Override
    public final void onContentReady() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_live;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    /**
     * With a game view present, the activity's stream is reset to 0 with a "-1" game start and the
     * play layout is hidden. The game fragment is then removed from the hosting activity's
     * fragment manager, and the listener and controller references are dropped.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (gameViewController != null) {
            HomeBoxActivity.instance.currentStreamId= 0;
            HomeBoxActivity.instance.startGameWithStream("-1");
            HomeBoxActivity.instance.showPlayLayout(false);

            GameView2 viewController = gameViewController;
            GameFragment gameFragment = viewController.getGameFragment();
            if (gameFragment != null) {
                FragmentActivity activity = (FragmentActivity) viewController.activity;
                FragmentManager fragmentManager;
                if (activity != null)
                    fragmentManager = activity.getSupportFragmentManager();
                else
                    fragmentManager = null;
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Preconditions.checkNotNull(transaction, "it.beginTransaction()");
                    transaction.remove(gameFragment);
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // state has been saved, which can be the case during view teardown.
                    transaction.commitAllowingStateLoss();
                }
            }
            viewController.listener = null;
            gameViewController = null;
        }

    }
}
