package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import butterknife.BindView;
import callback.MarkNotificationCallback;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.WiiToken;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.WebViewGameFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import handler.ContentClickListener;
import handler.GameActionListener;
import handler.MarkReadCallback;
import java.util.List;
import player.QualitySettingHandler;
import prefs.AppPrefs;

public class HomeBoxActivity extends BaseActivity implements GameActionListener, FragmentManager.OnBackStackChangedListener,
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
    public float touchY;
    public int selectedPosition;

    @BindView(R.id.layout_game_view)
    public FrameLayout layoutGameView;
    @BindView(R.id.playsomthing)
    public RelativeLayout layoutPlay;
    @BindView(R.id.top_bar_view)
    public LinearLayout mTopBarView;

    public int pendingTab = 0;

    public CallbackHolder callbackHolder;

    native public String getSecurity(String securitySeed, long time);

    public final void refreshWiiTokenAndVote(boolean vote) {
        new RequestAPI().setRt(System.currentTimeMillis());

        ServiceBuilder.getWiiService().getWiiToken().enqueue(new BaseCallback<WiiToken>() {
            @Override
            public void onError(String errorMessage, String code) {
            }

            @Override
            public void onResponse(WiiToken response) {
                WiiToken wiiToken = (WiiToken) response;
                if (wiiToken != null && wiiToken.getWiiToken() != null) {
                    AppPrefs.saveWiiToken(HomeBoxActivity.this, wiiToken.getWiiToken());
                }

                if (vote && getWiiEventGame() != null
                        && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null
                        && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
                    if (HomeLiveFragment.instance != null && currentStreamId != 0) {
                        if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
                            if (gameVoteEnabled) {
                                startGameWithStream("" + currentStreamId);
                            } else {
                                startGameWithStream("-1");
                            }
                        } else {
                            HomeLiveFragment.instance.loadGameView("" + currentStreamId);
                        }
                    } else {
                        startGameWithStream("-1");
                    }
                }
            }
        });
    }

    public boolean isGameLaunching = false;

    public int currentStreamId = 0;

    public Boolean bannerDismissed = null;

    public boolean gameStarted = false;
    public boolean gameVoteEnabled = false;
    public boolean gameTetPending = false;


    public final WiineventGame getWiiEventGame() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        if (appSettings == null || appSettings.getSetting() == null || appSettings.getSetting().getWiineventGame() == null
                || "".equals(appSettings.getSetting().getWiineventGame())) {
            return null;
        }
        Gson gson = new Gson();
        WiineventGame wiineventGame = gson.fromJson(appSettings.getSetting().getWiineventGame(), WiineventGame.class);
        return wiineventGame;
    }

    public final void launchGameUrl(final String urlGame) {
        if (AppPrefs.getToken(this) != null
                && (AppPrefs.getToken(this) == null || !"".equals(AppPrefs.getToken(this)))) {
            if (DraggablePanel.getInstance() != null) {
                // Make sure the panel is minimized first.
                if (!DraggablePanel.getInstance().isMinimized()) {
                    onBackPressed();
                }

                this.isGameLaunching = true;

                updateBottomNavigation(false);

                gameStarted = true;

                // Pause the mini player while the game is shown
                if (MiniPlayManager.getInstance() != null) {
                    QualitySettingHandler quality = MiniPlayManager.getInstance().qualityHandler;
                    if (quality != null) {
                        PlayerView playerView = quality.playerView;
                        if (playerView != null && playerView.getPlayer() != null)
                            quality.playerView.getPlayer().setPlayWhenReady(false);
                    }
                }


                // Open the game WebView after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideBottomNavigation();
                        hideToolBar();
                        layoutPlay.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putString("TOOLBAR_TITLE", getString(R.string.game_tet));
                        String url = urlGame;
                        if (AppPrefs.getToken(HomeBoxActivity.this) != null && !"".equals(AppPrefs.getToken(HomeBoxActivity.this))) {
                            if (urlGame.contains("?")) {
                                url += "&token=" + AppPrefs.getToken(HomeBoxActivity.this);
                            } else {
                                url += "?token=" + AppPrefs.getToken(HomeBoxActivity.this);
                            }
                            bundle.putString("WEBVIEW_INIT_URL", url);
                        }


                        WebViewGameFragment fragment = new WebViewGameFragment();
                        fragment.setArguments(bundle);
                        if (DraggablePanel.getInstance().isMaximized()) {
                            DraggablePanel.getInstance().minimize();
                        }
                        Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
                        if (homeFragment instanceof PackagePaymentFragment) {
                            onBackPressed();
                        }

                        showFragment(fragment, bundle, true, "WebViewGameFragment", false);

                        mTopBarView.setVisibility(View.GONE);

                    }
                }, 200);

                new Handler().postDelayed(new DraggablePanelHider(), 400);
            } else {
                hideBottomNavigation();
                hideToolBar();
                layoutPlay.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.game_tet));
                String url = urlGame;
                if (AppPrefs.getToken(this) != null && !"".equals(AppPrefs.getToken(this))) {
                    if (urlGame.contains("?")) {
                        url += "&token=" + AppPrefs.getToken(this);
                    } else {
                        url += "?token=" + AppPrefs.getToken(this);
                    }
                    bundle.putString("WEBVIEW_INIT_URL", url);
                }


                WebViewGameFragment fragment = new WebViewGameFragment();
                fragment.setArguments(bundle);

                Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
                if (homeFragment instanceof PackagePaymentFragment) {
                    onBackPressed();
                }

                showFragment(fragment, bundle, true, "WebViewGameFragment", false);
            }
        }

    }

    public final void handleNotificationIntent(Intent intent) {
        boolean isNoti = intent.getBooleanExtra("IS_NOTIFICATION", false);
        if (isNoti) {
            String recordId = intent.getStringExtra("record_id");
            if (!com.useinsider.insider.c_2.p(recordId)) {
                if (AppPrefs.isLoggedIn(this))
                    ServiceBuilder.getService().markNotification(recordId).enqueue(new MarkNotificationCallback(this));
            }
            if (intent.getStringExtra("item_type") != null) {
                Content.Type type = Content.Type.valueOf(intent.getStringExtra("item_type"));
                String itemId = intent.getStringExtra("item_id");
                String elementId = intent.getStringExtra("element_id");

                String title = intent.getStringExtra("title");
                String link = intent.getStringExtra("link");
                String imageUrl = intent.getStringExtra("image_url");
                String campaign_id = intent.getStringExtra("campaign_id");
                String event_status = intent.getStringExtra("event_status");
                String program_id = intent.getStringExtra("program_id");

                long userId = AppPrefs.getUserId(this);
                // Call api mark read notification
                if (AppPrefs.isLoggedIn(this) && userId > 0 && campaign_id != null) {
                    String read_id = campaign_id + "-" + userId;
                    ServiceBuilder.getService().markRead(read_id).enqueue(new MarkReadCallback(this, read_id));
                }

                if (type == Content.Type.SURVEY) {
                    String surveyId = intent.getStringExtra("survey");
                    showSurvey(surveyId);
                } else {
                    Content content = new Content();
                    content.setItemType(type);
                    if (!com.useinsider.insider.c_2.p(itemId))
                        content.setItemId(Integer.parseInt(itemId));
                    if (!com.useinsider.insider.c_2.p(elementId))
                        content.setElementId(elementId);
                    if (!com.useinsider.insider.c_2.p(event_status))
                        content.setEventStatus(Integer.parseInt(event_status));
                    if (!com.useinsider.insider.c_2.p(program_id)) {
                        content.setProgramId(Integer.parseInt(program_id));
                    }
                    content.setTitle(title);
                    content.setLink(link);
                    content.setCoverImage(imageUrl);

                    content.setNotificationItem(true);
                    content.setVtPage("notify");

                    switch (content.getItemType()) {
                        case FILM:
                            new ContentClickListener(this, content, Box.Type.FILM).execute();
                            break;
                        case VOD:
                            new ContentClickListener(this, content, Box.Type.VOD).execute();
                            break;
                        case LIVE:
                            new ContentClickListener(this, content, Box.Type.LIVE).execute();
                            break;
                        case EVENT:
                            new ContentClickListener(this, content, Box.Type.EVENT).execute();
                            break;
                        case HREF:
                            if (!com.useinsider.insider.c_2.p(link) && link.contains("tv360.vn/game")) { // game tet
                                // Don't open the game again if it is already showing.
                                if (layoutGameView != null && layoutGameView.getVisibility() == View.VISIBLE) {
                                    // skip
                                } else {
                                    checkAccountMapping();
                                }
                            } else {
                                new ContentClickListener(this, content, Box.Type.BANNER).execute();
                            }
                            break;
                    }
                }
            }
        }
    }

    public PlayerDataLog playerDataLog;
    public List<PlayerDetail> playerDetails;

    @Override
    public final void onCancelled() {

    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_home;
    }
}
