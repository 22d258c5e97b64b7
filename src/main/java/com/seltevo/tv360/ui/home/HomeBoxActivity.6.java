package com.seltevo.tv360.ui.home;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsHelper;
import base.BaseActivity;
import butterknife.BindView;
import butterknife.OnClick;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.list_film.ListFilmFragment;
import com.seltevo.tv360.ui.list_video.ListVideoFragment;
import com.seltevo.tv360.ui.live_recommend.LiveRecommendFragment;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentSuccessFragment;
import com.seltevo.tv360.ui.package_list_payment.WebViewGameFragment;
import com.seltevo.tv360.ui.package_list_payment.WebViewPaymentFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.search.SearchFragment;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import locale.LocaleUtils;
import navigation.ContentActionCallback;
import navigation.ContentClickListener;
import org.json.JSONObject;
import player.QualitySettingHandler;
import prefs.AppPrefs;
import util.DeviceUtils;
import util.DismissPopupAction;
import util.ImageLoader;
import util.ProgressHelper;
import util.QuitAppAction;
import util.ScreenUtils;

/**
 * Host screen for the home boxes. It receives click and callback events from the box adapters and
 * the account-mapping dialog, and it coordinates the game overlay, the draggable mini player and
 * the fragment back stack.
 */
public class HomeBoxActivity extends BaseActivity
        implements ContentActionCallback,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.VideoClickListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.FavouriteClickListener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.FilmClickListener,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener {

    @BindView(R.id.layout_toolbar_back)
    public RelativeLayout toolbarBack;

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;

    @BindView(R.id.layout_big_banner)
    public RelativeLayout bigBannerLayout;
    @BindView(R.id.big_banner_img)
    public ImageView imgBigBanner;

    @BindView(R.id.layout_parent_home)
    public ConstraintLayout layoutParentHome;

    @BindView(R.id.layout_toolbar)
    public RelativeLayout layoutToolBar;

    @BindView(R.id.top_bar_view)
    public LinearLayout mTopBarView;
    @BindView(R.id.playsomthing)
    public RelativeLayout layoutPlay;
    /**
     * This static reference is read by other code through HomeBoxActivity.instance.
     */
    public static HomeBoxActivity instance;
    @BindView(R.id.layout_game_view)
    public FrameLayout layoutGameView;
    public boolean isGameLaunching = false;
    public boolean backToMain = false;
    public boolean gameMinimized = false;
    @BindView(R.id.notification_frame)
    public FrameLayout notificationFrame;
    @BindView(R.id.transparent_frame)
    public FrameLayout transparentFrame;
    public boolean isResumed;
    /**
     * 0 is the initial value. The game callbacks check for nonzero before using a stream.
     */
    public int currentStreamId = 0;
    public Content content;
    public CallbackHolder callbackHolder;
    @BindView(R.id.btn_edit_profile)
    public ImageView btnEditProfile;

    public JSONObject extraJson;

    public String historyType;

    public PlayerDataLog playerDataLog;
    public List<PlayerDetail> playerDetails;
    /**
     * Set when the mapping dialog is shown.
     */
    public boolean busy = false;
    public int currentTabIndex = 0;
    public int previousTabIndex = 0;

    /**
     * Toolbar titles kept in step with the fragment back stack. Every pop in onBackPressed removes
     * one name.
     */
    public ArrayList<String> backStackNames = new ArrayList<>();
    public boolean gameVoteEnabled = false;
    public boolean gamePending = false;
    public boolean isRefreshing = false;
    public boolean gameTetPending = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every result, whether or not it was successful.
        setPlaybackState("", false);
        if (resultCode == RESULT_OK) {
            AnalyticsHelper.reset();
            if (content != null) {
                // The banner content is opened 200 ms later, after this callback returns. The
                // content field is read again when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), content, Box.Type.BANNER).execute();
                    }
                }, 200);
            }
            // The two cases are exclusive. gameTetPending is not checked while isRefreshing is
            // set. The vote flow needs init "1" and type "VOTE".
            if (isRefreshing) {
                if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
                    // A missing or empty phone number blocks the game. The mapping dialog is
                    // shown, busy is set and the method returns before any game starts.
                    if (AppPrefs.getPhoneNumber(this) == null || "".equals(AppPrefs.getPhoneNumber(this))) {
                        MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                        mappingAccountDialog.listener = this;
                        mappingAccountDialog.setup(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                        // This dialog cannot be dismissed. The GAME_TET version below can be
                        // dismissed and does not show the game view.
                        mappingAccountDialog.setCancelable(false);
                        mappingAccountDialog.showDialog(getSupportFragmentManager());
                        busy = true;
                        if (layoutGameView != null)
                            layoutGameView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // A live fragment and a nonzero stream id are both needed. 0 is the
                        // initial value of currentStreamId.
                        if (HomeLiveFragment.instance!=null &&currentStreamId != 0) {
                            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
                                if (gameVoteEnabled) {
                                    startGameWithStream("" + currentStreamId);
                                    if (layoutGameView != null)
                                        layoutGameView.setVisibility(View.VISIBLE);
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                    gameMinimized = true;
                                } else {
                                    // "-1" is passed instead of the stream id when voting is not
                                    // enabled for the current stream.
                                    startGameWithStream("-1");
                                    if (layoutGameView != null)
                                        layoutGameView.setVisibility(View.VISIBLE);
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                    gameMinimized = true;
                                }
                            } else {
                                HomeLiveFragment.instance.showGameView();
                            }
                        } else {
                            if (layoutGameView != null)
                                layoutGameView.setVisibility(View.VISIBLE);
                            if (layoutPlay != null)
                                layoutPlay.setVisibility(View.GONE);
                        }
                        // isRefreshing stays set while a mini player exists, so the next
                        // successful result enters this branch again.
                        if (MiniPlayManager.getInstance() == null) {
                            isRefreshing = false;
                        }
                    }
                }
            } else if (gameTetPending) {
                if (AppPrefs.getPhoneNumber(this) == null || "".equals(AppPrefs.getPhoneNumber(this))) {
                    MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                    mappingAccountDialog.listener = this;
                    mappingAccountDialog.setup(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                    mappingAccountDialog.showDialog(getSupportFragmentManager());
                    busy = true;
                    return;
                } else {
                    // The GAME_TET flow needs init "2" and type "GAME_TET".
                    if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The game is fetched again when the runnable fires 500 ms later,
                                // not captured now.
                                launchGameUrl(getWiiEventGame().getUrl());
                            }
                        }, 500);
                        // The flags change at once, before the delayed launch runs. gamePending
                        // later keeps the toolbars hidden when backing out of payment pages.
                        gameTetPending = false;
                        gamePending = true;
                    }
                }
            }
        } else {
            // Clearing content on a failed or cancelled result keeps a later successful result
            // from opening the old item.
            content = null;
        }
    }


    /**
     * Back is handled in a fixed order. A visible game overlay is closed first. Then a maximized
     * player is minimized or leaves fullscreen. Then the fragment back stack is popped. The quit
     * prompt appears only when nothing else is left.
     */
    @Override
    public final void onBackPressed() {
        boolean backStackDispatched = false;
        // While the game overlay is visible, back only hides it and shows the play layout again.
        // No fragment is popped.
        if (layoutGameView != null && layoutGameView.getVisibility() == View.VISIBLE) {
            if (backToMain) {
                startGameWithStream("-1");
                backToMain = false;
            } else if (gameMinimized) {
                WiineventGame wiineventGame = HomeBoxActivity.instance.getWiiEventGame();
                if (wiineventGame != null && wiineventGame.getStreamIds() != null) {
                    // streamIds is a comma-separated list matched by whole tokens. For example,
                    // "12,15" matches stream 15 but not 1. Tokens are not trimmed, so "12, 15"
                    // does not match 15.
                    if (Arrays.asList(wiineventGame.getStreamIds().split(",")).contains("" + HomeBoxActivity.instance.currentStreamId)) {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = true;
                            HomeLiveFragment.instance.loadGameView("" + currentStreamId);
                        }
                    } else {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = false;
                            HomeLiveFragment.instance.loadGameView("-1");
                        }
                    }
                }
                // Leaving the minimized state reloads the game inside the live view, with the
                // stream id when that stream is listed and "-1" otherwise.
                gameMinimized = false;
            }
            if (layoutGameView != null)
                layoutGameView.setVisibility(View.GONE);
            if (layoutPlay != null)
                layoutPlay.setVisibility(View.VISIBLE);
        } else {
            mTopBarView.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment pContentFrag = fragmentManager.findFragmentById(R.id.common_content_frame);
            // The first press minimizes a maximized player that is not fullscreen, unless a
            // package payment page is on top.
            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized() && !DraggablePanel.getInstance().getIsVideoFullScreen() && !(pContentFrag instanceof PackagePaymentFragment)) {
                DraggablePanel.getInstance().minimize();
                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerHandler != null) {
                    MiniPlayManager.getInstance().playerHandler.maximized = false;
                    DraggablePanel.getInstance().setEnableDraggable(true);
                }
                if (backStackNames.size() > 0) {
                    mTopBarView.setVisibility(View.GONE);
                    toolbarBack.setVisibility(View.VISIBLE);
                    toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                    if (DeviceUtils.isTablet(this)) {
                        // On tablets the title is cleared when it equals this fixed string,
                        // ignoring case.
                        if (toolbarTitle != null && "T\u00e0i kho\u1ea3n".equalsIgnoreCase(toolbarTitle.getText().toString())) {
                            toolbarTitle.setText("");
                        }
                    }
                }
            } else {
                // In fullscreen, a phone only changes orientation. A tablet passes back to the
                // player controller, and only when the handler is a QualitySettingHandler.
                if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized() && !(pContentFrag instanceof PackagePaymentFragment)) {
                    if (!DeviceUtils.isTablet(this))
                        ScreenUtils.setOrientation(HomeBoxActivity.instance, 1);
                    else {
                        if (MiniPlayManager.getInstance().playerHandler instanceof QualitySettingHandler) {
                            MiniPlayManager.getInstance().playerHandler.controller.handleBack();
                        }
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    if (pContentFrag instanceof ManageProfileFragment) {
                        btnEditProfile.setVisibility(View.GONE);
                    }
                    // HomeBoxFragment at the top is never popped here.
                    backStackDispatched = !(pContentFrag instanceof HomeBoxFragment);
                    if (backStackDispatched) {
                        if (pContentFrag instanceof PackageGroupPaymentFragment) {
                            fragmentManager.popBackStack();
                            // Each pop removes one name. The size checks keep removal from failing
                            // on an empty list.
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                                if (backStackNames.size() > 0) {
                                    mTopBarView.setVisibility(View.GONE);
                                    toolbarBack.setVisibility(View.VISIBLE);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                                }
                            }
                            isGameLaunching = false;
                            isResumed = false;
                        } else if (pContentFrag instanceof PackagePaymentFragment) {
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                                if (backStackNames.size() > 0) {

                                    mTopBarView.setVisibility(View.GONE);
                                    toolbarBack.setVisibility(View.VISIBLE);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                                }
                                // With a game web view alive, return early. This skips the
                                // isGameLaunching reset and the bottom-navigation update at the
                                // end.
                                if (WebViewGameFragment.instance != null) {
                                    if (gamePending) {
                                        hideToolBar();
                                    }
                                    WebViewGameFragment.instance.placeholderText = "";
                                    return;
                                }
                                if (isGameLaunching && DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
                                    DraggablePanel.getInstance().showAllFragment();
                                    DraggablePanel.getInstance().setClickToMaximizeEnabled(true);
                                    DraggablePanel.getInstance().setEnableDraggable(true);
                                    DraggablePanel.getInstance().maximize();
                                }
                            }
                            isGameLaunching = false;
                        } else if (pContentFrag instanceof PackagePaymentSuccessFragment) {
                            // popBackStack only queues the pop, so both calls run later together
                            // and pContentFrag still refers to the success page here. The two pops
                            // remove the success page and the page below it, and two names are
                            // removed to keep backStackNames in step.
                            fragmentManager.popBackStack();
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            // If a game launch is pending, return with the toolbar and bottom
                            // navigation hidden so the game stays on top. The extra pops, the
                            // toolbar restore and the flag resets below are skipped.
                            if (gamePending) {
                                hideToolBar();
                                hideBottomNavigation();
                                return;
                            }
                            // When the payment was not started from a game, one more entry is
                            // popped. Another is popped while names remain, so this path can
                            // remove up to four entries in total.
                            if (!isGameLaunching) {
                                fragmentManager.popBackStack();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                fragmentManager.popBackStack();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }
                            if (gamePending) {
                                showPlayLayout(false);
                                gamePending = false;
                            }
                            instance.btnBack.setVisibility(View.VISIBLE);
                            isGameLaunching = false;
                            isResumed = false;
                        } else if (pContentFrag instanceof WebViewPaymentFragment) {
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                            }
                            if (backStackNames.size() > 0) {
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }
                            // The saved language is applied again before the package list reloads,
                            // so the reloaded text uses it.
                            LocaleUtils.applyLanguage(this, AppPrefs.getLanguage(this));
                            if (PackagePaymentFragment.instance != null) {
                                PackagePaymentFragment.instance.reloadPackages();
                                PackagePaymentFragment.instance.updateAccountInfo();
                            }
                        } else if (pContentFrag instanceof WebViewGameFragment) {
                            fragmentManager.popBackStack();
                            layoutToolBar.setVisibility(View.VISIBLE);
                            if (WebViewGameFragment.instance != null) {
                                WebViewGameFragment.instance.placeholderText = "";
                            }
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                            }
                            if (backStackNames.size() > 0) {
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }

                            // After a game that was launched from the player, playback resumes and
                            // the panel is maximized again.
                            showPlayLayout(false);
                            if (isGameLaunching) {
                                if (MiniPlayManager.getInstance() != null) {
                                    if (MiniPlayManager.getInstance().playerHandler != null) {
                                        if (MiniPlayManager.getInstance().playerHandler.playerView != null && MiniPlayManager.getInstance().playerHandler.playerView.getPlayer() != null) {
                                            MiniPlayManager.getInstance().playerHandler.playerView.getPlayer().setPlayWhenReady(true);
                                        }
                                    }
                                }
                                if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
                                    DraggablePanel.getInstance().showAllFragment();
                                    DraggablePanel.getInstance().setClickToMaximizeEnabled(true);
                                    DraggablePanel.getInstance().setEnableDraggable(true);
                                    DraggablePanel.getInstance().maximize();
                                }
                            }
                            isGameLaunching = false;
                            gamePending = false;
                        } else {
                            // The search page or a single entry clears all names and hides back.
                            // Otherwise the last name is dropped, and a list of one name is
                            // cleared.
                            if (getSupportFragmentManager().getBackStackEntryCount() > 1 && !(pContentFrag instanceof SearchFragment)) {
                                toolbarBack.setVisibility(View.VISIBLE);
                                if (backStackNames.size() > 1) {
                                    mTopBarView.setVisibility(View.GONE);
                                    backStackNames.remove(backStackNames.size() - 1);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.f_2.d(backStackNames, 1));
                                    int currentIndex = backStackNames.size() - 1;
                                } else {
                                    backStackNames.clear();
                                }
                            } else {
                                backStackNames.clear();
                                toolbarBack.setVisibility(View.GONE);
                            }
                            // This pop runs immediately, unlike the queued pops above, so the back
                            // stack has already changed when the checks below run.
                            fragmentManager.popBackStackImmediate();
                        }
                    }
                    // No names left means the root screen is showing, so back is hidden and the
                    // bottom navigation returns.
                    if (backStackNames == null || backStackNames.size() == 0) {
                        toolbarBack.setVisibility(View.GONE);
                        updateBottomNavigation(true);
                    }
                    if (DeviceUtils.isTablet(this) && toolbarTitle != null && getString(R.string.package_payment_username).equalsIgnoreCase(toolbarTitle.getText().toString())) {
                        toolbarTitle.setText("");
                    }
                } else {
                    if (DeviceUtils.isTablet(this) && toolbarTitle != null && getString(R.string.package_payment_username).equalsIgnoreCase(toolbarTitle.getText().toString())) {
                        toolbarTitle.setText("");
                    }
                    // The quit prompt appears only when the fragment back stack is empty.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        backStackNames.clear();
                        ProgressDialog progressDialog = ProgressHelper.progressDialog;
                        // Ask the user to confirm leaving the app
                        MyPopup popup = new MyPopup();
                        ArrayList actions = new ArrayList<>();
                        // Accept quits the app. Cancel only dismisses the popup.
                        QuitAppAction acceptAction = new QuitAppAction(getString(R.string.text_accept), this);
                        DismissPopupAction cancelAction = new DismissPopupAction(getString(R.string.cancel), popup);
                        actions.add(acceptAction);
                        actions.add(cancelAction);
                        popup.setup(this, getString(R.string.title_quit_app),
                                getString(R.string.content_quit_app), actions);
                        popup.showPopup(getSupportFragmentManager());
                    }
                }
            }
        }
    }

    @Override
    public final void onBackStackChanged() {
        updateBackStackState();
    }


    @OnClick({R.id.btn_remove_history, R.id.btn_back, R.id.btn_edit_profile})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_remove_history) {
            // The history type is matched by substring in the order vod, live, movie. A type
            // containing more than one of these takes the first match.
            if (historyType.contains("vod")) {
                ListVideoFragment.instance.removeHistory("ListVideoFragment");
            } else if (historyType.contains("live")) {
                LiveRecommendFragment.instance.removeHistory("LiveRecommendFragment");
            } else if (historyType.contains("movie")) {
                ListFilmFragment.instance.removeHistory("ListFilmFragment");
            }
        } else {
            // btn_back and btn_edit_profile are both forwarded to the profile fragment.
            ManageProfileFragment.instance.onClick(v);
        }
    }


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The saved language is applied before super, so the resources picked up for the new
        // configuration use it.
        LocaleUtils.applyLanguage(this, AppPrefs.getLanguage(this));
        super.onConfigurationChanged(newConfig);
        // Layout adjustments are made only on tablets.
        if (DeviceUtils.isTablet(this)) {
            int height;
            int screenOrientation = newConfig.orientation;
            ViewGroup.LayoutParams notificationLayoutParams = notificationFrame.getLayoutParams();
            switch (screenOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE: {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layoutParentHome);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.BOTTOM, R.id.bottom_nav_view, ConstraintSet.TOP, 0);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.END, R.id.layout_parent_home, ConstraintSet.END, 0);
                    constraintSet.applyTo(layoutParentHome);
                    if (layoutPlay != null) {
                        // The translation is reset because the reapplied constraints alone do not
                        // remove the play layout's drag offset.
                        layoutPlay.setTranslationX(0f);
                        layoutPlay.setTranslationY(0f);
                    }
                    // The transparent frame is shown only for a minimized player in landscape.
                    // Portrait always hides it.
                    if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized() && !DraggablePanel.getInstance().isMaximized()) {
                        transparentFrame.setVisibility(View.VISIBLE);
                    }
                    height = ScreenUtils.getScreenSize(HomeBoxActivity.this).y;
                    notificationLayoutParams.height = height;
                    break;
                }
                case Configuration.ORIENTATION_PORTRAIT: {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layoutParentHome);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.BOTTOM, R.id.bottom_nav_view, ConstraintSet.TOP, 0);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.END, R.id.layout_parent_home, ConstraintSet.END, 0);
                    constraintSet.applyTo(layoutParentHome);
                    if (layoutPlay != null) {
                        layoutPlay.setTranslationX(0f);
                        layoutPlay.setTranslationY(0f);
                    }
                    transparentFrame.setVisibility(View.GONE);
                    // In portrait the notification frame gets half the screen height, for example
                    // 1280 becomes 640. In landscape it gets the full height.
                    height = ScreenUtils.getScreenSize(HomeBoxActivity.this).y / 2;
                    notificationLayoutParams.height = height;
                    break;
                }
            }
            if (bigBannerLayout != null && bigBannerLayout.getVisibility() == View.VISIBLE) {
                AppSettings mAppSettings = AppPrefs.getAppSettings(this);
                // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape uses getImage and any other
                // orientation uses getImageV.
                if (2 == screenOrientation) {
                    if (mAppSettings != null && mAppSettings.getBanner() != null)
                        ImageLoader.load(this, mAppSettings.getBanner().getImage(), imgBigBanner, false);
                } else {
                    if (mAppSettings != null && mAppSettings.getBanner() != null)
                        ImageLoader.load(this, mAppSettings.getBanner().getImageV(), imgBigBanner, false);
                }
            }
        }
    }
}
