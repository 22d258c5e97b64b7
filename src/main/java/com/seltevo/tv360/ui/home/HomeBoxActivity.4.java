package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import base.BaseFragment;
import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.KPILogConfig;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.network.dto.kpiLog.PlayerHLS;
import com.seltevo.tv360.network.dto.kpiLog.PlayerKPI;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.account.AccountTabletFragment;
import com.seltevo.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.connect_tv.ConnectTVFragment;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmFragment;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.hbo.HomeHboFragment;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryFragment;
import com.seltevo.tv360.ui.intro.GiftFragment;
import com.seltevo.tv360.ui.intro.PrivacyFragment;
import com.seltevo.tv360.ui.intro.ReferIntroFragment;
import com.seltevo.tv360.ui.intro.TermFragment;
import com.seltevo.tv360.ui.notification.NotificationFragment;
import com.seltevo.tv360.ui.package_list.PackageFragment;
import com.seltevo.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentSuccessFragment;
import com.seltevo.tv360.ui.package_list_payment.WebViewGameFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailFragment;
import com.seltevo.tv360.ui.search.SearchFragment;
import com.seltevo.tv360.ui.setting.SettingFragment;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.video.HomeVideoFragment;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateFragment;
import com.github.pedrovgs.DraggablePanel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import listener.ActivityListener;
import listener.ContentClickListener;
import listener.PlayerKpiCallback;
import listener.RequestApiCallback;
import listener.UserActionCallback;
import prefs.AppPrefs;
import utils.DeviceUtils;

/**
 * Hosts all screens in common_content_frame plus the right player and notification panels, and
 * answers the callbacks of the home, tab and category adapters. It also buffers KPI and
 * user-action log entries and sends them in batches.
 */
public class HomeBoxActivity extends BaseActivity implements ActivityListener,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.Callback,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener {
    /**
     * Static handle to the activity so other classes can reach it; it is never assigned in this
     * class.
     */
    public static HomeBoxActivity instance;

    public String historyType;
    public PlayerDataLog playerDataLog;
    public Content content;

    @BindView(R.id.btn_edit_profile)
    public ImageView btnEditProfile;
    @BindView(R.id.container_draggable)
    public DraggablePanel mContainerDraggable;
    @BindView(R.id.top_bar_view)
    public LinearLayout mTopBarView;
    @BindView(R.id.notification_frame)
    public FrameLayout notificationFrame;
    @BindView(R.id.right_player_frame)
    public FrameLayout rightPlayerFrame;
    @BindView(R.id.layout_toolbar_back)
    public RelativeLayout toolbarBack;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.transparent_frame)
    public FrameLayout transparentFrame;

    public List<PlayerKPI> playerKpiList;
    public List<PlayerHLS> playerHlsList;
    public List<PlayerDetail> playerDetails;
    /**
     * Raw list holding RequestAPI entries; logRequestApi copies it into a typed list before
     * sending.
     */
    public ArrayList logItems;
    public List<UserAction> userActionList;

    public boolean busy = false;
    public int pendingTab = 0;
    /**
     * Toolbar titles of the stacked screens, newest last. A title is added only when the arguments
     * carry TOOLBAR_TITLE, and the last one is dropped whenever a screen is popped in
     * showFragment.
     */
    public ArrayList<String> backStackNames = new ArrayList<>();
    public boolean isCacheCleared = false;
    public boolean gamePending = false;

    /**
     * Shows a fragment in common_content_frame and sets the toolbar and bottom navigation to match
     * it. With isHomeFragment the home tabs are hidden and the whole back stack is cleared first.
     * A fragment already present under the same tag is shown again, or rebuilt if its tab cache
     * has expired.
     */
    public final void showFragment(BaseFragment fragment, Bundle arguments, boolean addToBackStack, String tag, boolean isHomeFragment) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment curFG = fm.findFragmentById(R.id.common_content_frame);
        // A tagged current screen is popped before the new one is shown, so it is replaced rather
        // than stacked. Payment, favourite, history, watch-later, retail, settings, refer, gift,
        // term, account, privacy and game screens are exempt and stay beneath the new screen. An
        // untagged current screen is never popped.
        if (curFG != null && curFG.getTag() != null) {
            if (!(curFG instanceof PackageGroupPaymentFragment) && !(curFG instanceof PackagePaymentFragment) && !(curFG instanceof PackagePaymentSuccessFragment)) {
                if (!(curFG instanceof HomeBoxFavouriteFragment) && !(curFG instanceof HomeBoxHistoryFragment) && !(curFG instanceof HomeBoxWatchLateFragment) && !(curFG instanceof HomeBoxRetailFragment)) {
                    if (!(curFG instanceof SettingFragment) && !(curFG instanceof ReferIntroFragment) && !(curFG instanceof GiftFragment) && !(curFG instanceof TermFragment)) {
                        if (!(curFG instanceof AccountFragment) && !(curFG instanceof AccountTabletFragment)) {
                            if (!(curFG instanceof PrivacyFragment) && !(curFG instanceof WebViewGameFragment)) {

                                // Runs synchronously so the fragment list read further down no
                                // longer contains the popped screen.
                                fm.popBackStackImmediate();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                        }
                    }
                }
            }
        }


        String toolbarTitle = null;
        if (arguments != null) {
            toolbarTitle = arguments.getString("TOOLBAR_TITLE");
        }
        // Reset on every call, so it becomes null when the arguments carry no type_history. With a
        // null value the remove-history control keeps its previous visibility.
        historyType = arguments != null ? arguments.getString("type_history") : null;
        if (toolbarTitle != null)
            backStackNames.add(toolbarTitle);
        if (historyType != null) {
            setRemoveHistoryVisible(historyType.contains("vod") || historyType.contains("live") || historyType.contains("movie"));
        }

        if (!com.useinsider.insider.c_2.p(toolbarTitle)) {
            mTopBarView.setVisibility(View.GONE);
            toolbarBack.setVisibility(View.VISIBLE);
            this.toolbarTitle.setText(toolbarTitle);
            this.toolbarTitle.setVisibility(com.useinsider.insider.c_2.p(toolbarTitle) ? View.GONE : View.VISIBLE);
            // These screens use the full height, so the bottom navigation is hidden for them.
            // Nothing in this method shows it again.
            if (fragment instanceof AccountFragment || fragment instanceof AccountTabletFragment || fragment instanceof PackageFragment || fragment instanceof HomeBoxFavouriteFragment ||
                    fragment instanceof HomeBoxWatchLateFragment || fragment instanceof HomeBoxHistoryFragment || fragment instanceof SettingFragment || fragment instanceof ReferIntroFragment ||
                    fragment instanceof GiftFragment || fragment instanceof HomeBoxRetailFragment || fragment instanceof NotificationFragment || fragment instanceof SearchFragment ||
                    fragment instanceof TermFragment || fragment instanceof PrivacyFragment || fragment instanceof ConnectTVFragment ||
                    fragment instanceof PackageGroupPaymentFragment || fragment instanceof PackagePaymentFragment ||
                    fragment instanceof PackagePaymentSuccessFragment || fragment instanceof WebViewGameFragment) {
                hideBottomNavigation();
            }
            // The edit button belongs only to ManageProfileFragment and is hidden for every other
            // titled screen.
            if (fragment instanceof ManageProfileFragment) {
                btnEditProfile.setVisibility(View.VISIBLE);
                hideBottomNavigation();
            } else
                btnEditProfile.setVisibility(View.GONE);
            // The tablet account screen keeps the back bar but shows an empty title. The title
            // TextView stays visible.
            if (fragment instanceof AccountTabletFragment) {
                this.toolbarTitle.setText("");
            }
        } else {
            invalidateOptionsMenu();
            mTopBarView.setVisibility(View.VISIBLE);
            toolbarBack.setVisibility(View.GONE);
        }

        FragmentTransaction transaction;
        transaction = fm.beginTransaction();


        // Arguments are attached only when given, so a reused fragment instance keeps any
        // arguments it already had.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        List<Fragment> backStack = fm.getFragments();
        // With no fragments yet there is nothing to hide, reuse or expire, so the fragment is
        // simply added.
        if (backStack.size() == 0) {
            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
        } else {
            backStack.size();
            if (isHomeFragment) {
                // Only the four home tabs are hidden; other fragments keep their current
                // visibility.
                for (Fragment entry : fm.getFragments()) {
                    if (entry != null && (entry instanceof HomeBoxFragment
                            || entry instanceof HomeVideoFragment
                            || entry instanceof HomeBoxFilmFragment
                            || entry instanceof HomeHboFragment
                    )
                    ) {
                        transaction.hide(entry);
                    }
                }
                FragmentManager manager = getSupportFragmentManager();
                // popBackStack only queues the pop, so the entry count does not change inside the
                // loop and exactly one pop is queued per entry. The whole stack is therefore
                // emptied.
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                backStackNames.clear();
            }
            // A cached home tab is shown again while its cache is fresh, otherwise it is rebuilt
            Fragment bk = fm.findFragmentByTag(tag);
            // No fragment is registered under this tag yet, so a new one is added.
            if (bk == null) {
                addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
            } else {
                if (bk instanceof HomeBoxFragment) {
                    long time = System.currentTimeMillis();
                    long timeCache = AppPrefs.getTimeSaveCache(this);
                    long diff = time - timeCache;
                    AppSettings data = AppPrefs.getAppSettings(this);
                    // The time-cache setting is in seconds and timeCache is the time the tab was
                    // saved. A setting that is not a number makes parseInt throw out of
                    // showFragment.
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() != null &&
                            Integer.parseInt(data.getSetting().getTimeCache()) > 0 && timeCache > 0) {
                        // Example: a setting of "300" allows 300000 ms. A tab saved 360000 ms ago
                        // is cleared and rebuilt, while one saved 240000 ms ago is shown as it is.
                        if (diff > Integer.parseInt(data.getSetting().getTimeCache()) * 1000L) {
                            AppPrefs.clearHomeCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            // The kept tab gets a broadcast with its own ACTION_HOME code. Here
                            // the code is 17; the film, video and HBO tabs use 19, 20 and 21.
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 17);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearHomeCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeBoxFilmFragment) {
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    // A missing preferences store counts as never saved, which takes the timeCache
                    // == 0 branch.
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_film_cache", 0);
                    }
                    long diff = time - timeCache;
                    AppSettings data = AppPrefs.getAppSettings(this);
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() != null &&
                            Integer.parseInt(data.getSetting().getTimeCache()) > 0 && timeCache > 0) {
                        if (diff > Integer.parseInt(data.getSetting().getTimeCache()) * 1000L) {
                            AppPrefs.clearFilmCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 19);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearFilmCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeVideoFragment) {
                    AppSettings data = AppPrefs.getAppSettings(this);
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_video_cache", 0);
                    }
                    long diff = time - timeCache;
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() != null &&
                            Integer.parseInt(data.getSetting().getTimeCache()) > 0 && timeCache > 0) {
                        if (diff > Integer.parseInt(data.getSetting().getTimeCache()) * 1000L) {
                            AppPrefs.clearVideoCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 20);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearVideoCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeHboFragment) {
                    AppSettings data = AppPrefs.getAppSettings(this);
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_hbo_cache", 0);
                    }
                    long diff = time - timeCache;

                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() != null &&
                            Integer.parseInt(data.getSetting().getTimeCache()) > 0 && timeCache > 0) {
                        if (diff > Integer.parseInt(data.getSetting().getTimeCache()) * 1000L) {
                            AppPrefs.clearHboCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 21);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearHboCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else {
                    // Tagged fragments other than the four home tabs have no cache and are always
                    // shown again.
                    transaction.show(bk);
                }
            }
        }
        // Committed even when no operation was queued. The hide, show and remove steps above only
        // take effect here.
        transaction.commit();
    }


    /**
     * Shows the player panel on the right. On tablets the draggable panel uses it as its right
     * view.
     */
    public final void showRightPlayer(BaseFragment fragment, String tag) {
        rightPlayerFrame.setVisibility(View.VISIBLE);
        if (DeviceUtils.isTablet(this)) {
            mContainerDraggable.setRightView(rightPlayerFrame);
        }
        transparentFrame.setVisibility(View.GONE);


        // A fragment that is already added is not replaced again, so calling this twice with the
        // same player does not restart it.
        if (fragment != null && !fragment.isAdded()) {
            replaceFragment(R.id.right_player_frame, fragment, false, tag);
        }
    }


    /**
     * On tablets a touch outside the visible notification panel closes it and is consumed. Raw
     * screen coordinates are used because getGlobalVisibleRect returns screen-relative bounds.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (DeviceUtils.isTablet(this)) {
            Rect outRect = new Rect();
            notificationFrame.getGlobalVisibleRect(outRect);

            // A touch outside the notification panel closes it and is consumed
            if (notificationFrame.getVisibility() == View.VISIBLE && !outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment f = fm.findFragmentById(R.id.notification_frame);
                if (f != null)
                    fm.beginTransaction().remove(f).commit();
                notificationFrame.setVisibility(View.GONE);
                // Returning true keeps the closing touch from reaching the views underneath.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When the account-mapping dialog is confirmed, the pending content is opened as a banner
     * click after 200 ms. Nothing happens if no content is set.
     */
    @Override
    public void onConfirmed() {
        hideLoading();
        if (content != null) {
            // The Handler binds to the current thread's looper, so the click runs on the thread
            // that called onConfirmed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this),
                            HomeBoxActivity.this.content, Box.Type.BANNER).handleClick();
                }
            }, 200);
        }
    }

    // Each log method buffers the entry and sends the batch once it exceeds the configured limits
    public void logPlayerDetail2(PlayerDetail log, boolean sendImmediately) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                // An empty or missing URL returns before buffering, so the entry is dropped
                // instead of kept for later.
                if (logConfig.getPlayerDetailUrl() == null || "".equals(logConfig.getPlayerDetailUrl())) {
                    return;
                }
                if (playerDetails == null) {
                    playerDetails = new ArrayList<>();
                }
                playerDetails.add(log);
                // playerDataLog holds the same list object. Clearing playerDetails after a send
                // also empties its detail list.
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerDetailList(playerDetails);
                } else {
                    if (playerDataLog.getPlayerDetailList() == null) {
                        playerDataLog.setPlayerDetailList(playerDetails);
                    }
                }
                // sendImmediately flushes the whole buffer whatever its size, including a single
                // entry.
                if (sendImmediately) {
                    // The copy is taken before clear(), so the batch passed to the sender keeps
                    // its entries.
                    ArrayList<PlayerDetail> tmpList = new ArrayList<>(playerDetails);
                    String url = logConfig.getPlayerDetailUrl();
                    logPlayerDetails(url, tmpList);
                    playerDetails.clear();
                } else {
                    // Both limits are exceeded only strictly. Example: with maxItemLimit 50 the
                    // batch goes out when the 51st entry arrives. The data limit is compared with
                    // the length in characters of the Gson JSON of the whole buffer.
                    if (playerDetails.size() > logConfig.getMaxItemLimit()
                            || new Gson().toJson(playerDetails).length() > logConfig.getMaxDataLimit()) {
                        ArrayList<PlayerDetail> tmpList = new ArrayList<>(playerDetails);
                        String url = logConfig.getPlayerDetailUrl();
                        logPlayerDetails(url, tmpList);
                        playerDetails.clear();
                    }
                }

            } catch (Exception e) {
                // Every exception is swallowed, so logging never interrupts playback or
                // navigation.
                e.toString();
            }


        }
    }

    /**
     * Same buffering as logPlayerDetail2, for the HLS list, sent through logPlayerHlsList.
     */
    public void logPlayerHls(PlayerHLS log, boolean sendImmediately) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getPlayerHlsUrl() == null || "".equals(logConfig.getPlayerHlsUrl())) {
                    return;
                }
                if (playerHlsList == null) {
                    playerHlsList = new ArrayList<>();
                }
                playerHlsList.add(log);
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerHLSList(playerHlsList);
                } else {
                    if (playerDataLog.getPlayerHLSList() == null) {
                        playerDataLog.setPlayerHLSList(playerHlsList);
                    }
                }
                if (sendImmediately) {
                    ArrayList<PlayerHLS> tmpList = new ArrayList<>(playerHlsList);
                    String url = logConfig.getPlayerHlsUrl();
                    logPlayerHlsList(url, tmpList);
                    playerHlsList.clear();
                } else {
                    if (playerHlsList.size() > logConfig.getMaxItemLimit()
                            || new Gson().toJson(playerHlsList).length() > logConfig.getMaxDataLimit()) {
                        ArrayList<PlayerHLS> tmpList = new ArrayList<>(playerHlsList);
                        String url = logConfig.getPlayerHlsUrl();
                        logPlayerHlsList(url, tmpList);
                        playerHlsList.clear();
                    }
                }

            } catch (Exception e) {
                e.toString();
            }


        }
    }

    /**
     * KPI entries are never sent immediately; a batch goes out only once a limit is exceeded.
     */
    public void logPlayerKpi(PlayerKPI log) {

        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getPlayerKPIUrl() == null || "".equals(logConfig.getPlayerKPIUrl())) {
                    return;
                }
                if (playerKpiList == null) {
                    playerKpiList = new ArrayList<>();
                }
                playerKpiList.add(log);
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerKPIList(playerKpiList);
                } else {
                    if (playerDataLog.getPlayerKPIList() == null) {
                        playerDataLog.setPlayerKPIList(playerKpiList);
                    }
                }

                if (playerKpiList.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(playerKpiList).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<PlayerKPI> tmpList = new ArrayList<>(playerKpiList);
                    String url = logConfig.getPlayerKPIUrl();
                    // The buffer is cleared even when no log service exists. A batch formed at
                    // that moment is dropped, not retried.
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logPlayerKPI(tmpList, url)
                                .enqueue(new PlayerKpiCallback(this, tmpList, url));
                    }
                    playerKpiList.clear();
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    }

    /**
     * Buffers API request logs. A null log is not stored, but the limits are still checked against
     * the existing buffer.
     */
    public void logRequestApi(RequestAPI log) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getRequestApiUrl() == null || "".equals(logConfig.getRequestApiUrl())) {
                    return;
                }

                if (logItems == null) {
                    logItems = new ArrayList<>();
                }

                if (log != null) {
                    logItems.add(log);
                }
                if (logItems.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(logItems).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<RequestAPI> tmpList = new ArrayList<>(logItems);
                    String url = logConfig.getRequestApiUrl();
                    // As with KPI logs, the buffer is cleared even when the log service is
                    // unavailable.
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logRequestAPI(tmpList, url)
                                .enqueue(new RequestApiCallback(this, tmpList, url));
                    }
                    logItems.clear();
                }

            } catch (Exception e) {
                e.toString();
            }
        }
    }

    public void logUserAction2(UserAction log) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getUserActionUrl() == null || "".equals(logConfig.getUserActionUrl())) {
                    return;
                }
                if (userActionList == null) {
                    userActionList = new ArrayList<>();
                }
                // Only the add is synchronized. The size check, the JSON serialisation, the copy
                // and the clear below run outside the lock.
                synchronized (userActionList) {
                    if (log != null) {
                        userActionList.add(log);
                    }
                }
                // The user-action list is attached only when playerDataLog is created here. An
                // existing playerDataLog keeps whatever user-action list it had before.
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setUserActionList(userActionList);
                }
                if (userActionList.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(userActionList).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<UserAction> tmpList = new ArrayList<>(userActionList);
                    String url = logConfig.getUserActionUrl();
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logUserAction(tmpList, url)
                                .enqueue(new UserActionCallback(this, tmpList, url));
                    }
                    userActionList.clear();
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    }

}
