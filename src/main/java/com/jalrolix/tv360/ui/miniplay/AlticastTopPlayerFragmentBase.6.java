package com.jalrolix.tv360.ui.miniplay;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import ads.AdsManager;
import app.base.BaseActivity;
import app.miniplay.callbacks.BasePresenterFragment;
import app.miniplay.callbacks.EnableFlagRunnable;
import app.miniplay.callbacks.ErrorConsumer;
import app.miniplay.callbacks.PlaylistResponseConsumer;
import app.miniplay.callbacks.SigmaDrmCallback;
import contract.payment.PurchasePresenterContract;
import app.analytics.ResponseDecryptor;
import drm.HttpDrmCallback;

import com.github.pedrovgs.DraggableListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.gson.Gson;
import com.sigma.packer.SigmaMediaDrm;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.TrackBuilder;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.DataPlayer;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.network.dto.kpiLog.BaseKPILog;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import l4.s_2;

import org.json.JSONArray;
import org.json.JSONObject;

import player.DrmManifestParser;
import player.MediaController;
import player.PlayerController;
import player.TouchActivityListener;
import prefs.AppSettingsHelper;

/**
 * Abstract base for the top (mini) player screen. It is typed on the purchase presenter and host
 * activity, and it receives drag, purchase, analytics and player-control callbacks. startPlayback
 * builds a new ExoPlayer for each stream.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity>
        extends BasePresenterFragment<P, A>
        implements DraggableListener,
        PackageBuyPartDialog.PurchaseListener,
        AnalyticsListener, PlayerController.SettingsListener,
        MediaController.ItemViewClickListener, PlayerController.ControlsListener {
    public String contentId;
    public PlayerController playerController;
    @BindView(com.seltevo.tv360.R.id.player_view)
    public PlayerView mPlayerView;
    @BindView(com.seltevo.tv360.R.id.player_view_spherical)
    public PlayerView mPlayerViewSpherical;
    public ArrayList segments;
    public boolean isAutoPlay = true;
    public int retryDelayMs = 200;
    public int lastPosition = 0;

    /**
     * Starts a stream. A castSessionAvailable of exactly 1 selects the spherical view, and any
     * other value uses the flat view. A null streamUrl builds no player and only shows the loading
     * bar. The checked crypto exceptions are declared for callers even though this body catches
     * its own decryption failures.
     */
    public final void startPlayback(int castSessionAvailable, String streamUrl) throws NoSuchPaddingException, BadPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, ShortBufferException, InvalidKeyException {
        lastPosition = 0;
        isAutoPlay = false;
        boolean isSpherical = castSessionAvailable == 1;

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one. The runnable fires 500 ms later.
        new Handler().postDelayed(new EnableFlagRunnable(this), 500L);

        // Frees the previous player's resources before a new one is created. playerController is
        // dereferenced here, so it must already be set.
        playerController.releaseMediaResources();

        // Until the asynchronous track response arrives, the list holds one checked "auto" entry
        // for the whole stream URL.
        segments = null;
        segments = new ArrayList<>();
        TrackDTO track = new TrackDTO();
        track.setResolution(getBaseActivity().getString(com.seltevo.tv360.R.string.auto_v3));
        track.setChecked(true);
        track.setStreamUrl(streamUrl);
        segments.add(track);

        // Load the track list in the background and deliver it on the main thread
        s_2 trackStream = TrackBuilder.getService().getTrackStream(streamUrl);
        l4.r_2 ioScheduler = e5.a.b;
        // The scheduler is checked explicitly so a missing one fails here with a message, before
        // anything is subscribed.
        if (ioScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        v4.c_2 subscribeOn = new v4.c_2<>(trackStream, ioScheduler);
        m4.b_2 mainScheduler = m4.a.a_3;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        s_2 observeOn = new v4.b_2<>(subscribeOn, mainScheduler);
        PlaylistResponseConsumer responseConsumer = new PlaylistResponseConsumer(this);
        ErrorConsumer errorConsumer = new ErrorConsumer();
        observeOn.a(new s4.i_2<>(responseConsumer, errorConsumer));

        if (playerController == null) {
            initPlayerController();
        }
        if (streamUrl != null) {
            playerController.mediaTitle = streamUrl;
            Uri uri = Uri.parse(streamUrl);
            AppSession.getSession().isSpherical = isSpherical;

            // Exactly one view is visible, and playerController.playerView must point to it
            // because setPlayer is called on that field below.
            if (isSpherical) {
                mPlayerView.setVisibility(View.GONE);
                mPlayerViewSpherical.setVisibility(View.VISIBLE);
                playerController.playerView = mPlayerViewSpherical;
            } else {
                mPlayerViewSpherical.setVisibility(View.GONE);
                mPlayerView.setVisibility(View.VISIBLE);
                playerController.playerView = mPlayerView;
            }
            ArrayList trackList = segments;
            playerController.playbackEnded = false;
            playerController.retryCount = 0;
            if (DownloadService.instance != null) {
                FilmDetail detail = playerController.filmDetail;
                if (detail != null && detail.getFilm() != null) {
                    playerController.filmDetail.getFilm().getId();
                }
            }
            ((PlayerController) playerController.progressTracker.owner).seekLocked = false;
            HomeBoxActivity.instance.pendingMediaItem = null;
            // A URI without a host leaves cdnHost at its previous value.
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    playerController.cdnHost = host;
                }
            }
            // The loading state and KPI click time are recorded only when a playback listener is
            // attached.
            if (playerController.playbackListener != null) {
                onPlayerLoading();
                BaseKPILog log = kpiLog;
                if (log != null) {
                    log.setTimeClick(System.currentTimeMillis());
                }
            }
            playerController.currentUrl = uri.toString();
            playerController.trackList = trackList;
            System.currentTimeMillis();
            System.currentTimeMillis();
            playerController.startTime = System.currentTimeMillis();
            AppSession.getSession().playbackStarted = false;
            playerController.controlView.setmPlayerView(playerController.playerView);
            playerController.updateState(0);
            // The default bandwidth fraction is 0.5. A settings value replaces it, and an
            // unparseable one falls back to 0.5.
            float parseFloat = Float.parseFloat("0.5");
            DataStream dataStream = playerController.dataStream;
            // This labelled block lets a missing DataPlayer on the DRM path skip player setup and
            // cast handoff. Control then continues to the timing record after the block.
            playerSetup:
            {
                // Only isDrm == 4 takes the Widevine DASH path. The other branch reads dataStream
                // directly, so dataStream must be non-null whenever it is not 4.
                if (dataStream != null && dataStream.getIsDrm() == 4) {
                    // Widevine DASH stream, licensed through DRMtoday
                    String userAgent = Util.getUserAgent(playerController.activity, "TV360");
                    UUID uuid = C.WIDEVINE_UUID;
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
                    try {
                        // A failure to create the media DRM is swallowed, and mediaDrm keeps its
                        // previous value.
                        playerController.mediaDrm = FrameworkMediaDrm.newInstance(uuid);
                    } catch (Exception e) {
                    }
                    HttpDrmCallback drmCallback = new HttpDrmCallback(httpFactory);
                    AppSettings settings = AppSettingsHelper.getAppSettings(playerController.activity);
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getBandwidthFraction() != null) {
                        try {
                            parseFloat = Float.parseFloat(settings.getSetting().getBandwidthFraction());
                        } catch (Exception e) {
                            parseFloat = Float.parseFloat("0.5");
                        }
                    }
                    // Arguments are: at least 10 s buffered before switching up, switching down
                    // allowed below 25 s buffered, 25 s kept after discard, then the bandwidth
                    // share. With 0.5 and an 8 Mbps estimate, tracks up to about 4 Mbps are
                    // eligible.
                    AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(10000, 25000, 25000,
                            parseFloat);
                    playerController.trackSelector = new DefaultTrackSelector(playerController.activity, selectionFactory);
                    AppSettingsHelper.isSubtitleEnabled(playerController.controlView.getContext()).booleanValue();
                    DefaultTrackSelector selector = playerController.trackSelector;
                    // The saved audio language and the current subtitle language become track
                    // preferences before the player is built.
                    selector.setParameters(selector.buildUponParameters()
                            .setPreferredAudioLanguage(AppSettingsHelper.getAudioLanguage(playerController.controlView.getContext()))
                            .setPreferredTextLanguage(playerController.getSubtitleLanguage()));
                    // The license callback is built here, but its fields are filled later, before
                    // prepare(). License requests made after prepare() therefore see the merchant,
                    // user, session and asset values.
                    DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setMultiSession(false).build(drmCallback);
                    playerController.exoPlayer = new ExoPlayer.Builder(playerController.activity)
                            .setTrackSelector(playerController.trackSelector)
                            .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(30000, 50000, 0, 3000)
                                    .createDefaultLoadControl()).build();
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(playerController.activity, userAgent);
                    playerController.mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                            .setDrmSessionManager(manager).createMediaSource(uri);
                    // The first list entry whose type matches the content wins: VOD takes 1, FILM
                    // takes 2, catch-up LIVE takes 5, and live LIVE takes 3. licenseUrl is not
                    // cleared first, so with no match or a JSON error it keeps its value from an
                    // earlier call.
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getTodayDrmLisence() != null) {
                        try {
                            JSONArray array = new JSONArray(settings.getSetting().getTodayDrmLisence());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AppSettings.TodayDrmLisence lisence = new Gson()
                                        .fromJson(jsonObject.toString(), AppSettings.TodayDrmLisence.class);
                                Box.Type type = playerController.boxType;
                                if (type == Box.Type.VOD) {
                                    if (lisence.getType() == 1) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                } else if (type == Box.Type.FILM) {
                                    if (lisence.getType() == 2) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                } else if (type == Box.Type.LIVE) {
                                    if (playerController.isCatchUp) {
                                        if (lisence.getType() == 5) {
                                            playerController.licenseUrl = lisence.getLicensePlayready();
                                            break;
                                        }
                                    } else if (lisence.getType() == 3) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // A decrypt or parse failure is swallowed and dataPlayer keeps whatever it
                    // held before. Only a null value stops setup below.
                    try {
                        playerController.dataPlayer = new Gson().fromJson(
                                ResponseDecryptor.decrypt(playerController.dataStream.getDataPlayer()), DataPlayer.class);
                    } catch (Exception e) {
                    }
                    DataPlayer dataPlayer = playerController.dataPlayer;
                    if (dataPlayer == null) {
                        break playerSetup;
                    }
                    String licenseUrl = playerController.licenseUrl;
                    // With no license URL matched from settings, license requests go to the
                    // default server.
                    String serverUrl = licenseUrl == null ? "https://lic.drmtoday.com" : licenseUrl;
                    String merchant = dataPlayer.getMerchant();
                    String userId = playerController.dataPlayer.getUserId();
                    String sessionId = playerController.dataPlayer.getSessionId();
                    String assetId = playerController.dataPlayer.getAssetId();
                    drmCallback.licenseUrl = serverUrl;
                    drmCallback.merchant = merchant;
                    drmCallback.assetId = assetId;
                    drmCallback.variantId = null;
                    drmCallback.userId = userId;
                    drmCallback.sessionId = sessionId;
                    drmCallback.authToken = null;
                    // Called only after every field above is assigned.
                    drmCallback.apply();
                    playerController.playerView.setPlayer(playerController.exoPlayer);
                    playerController.playerView.setUseController(false);
                    try {
                        HomeBoxActivity.instance.getJsonData().addProperty("TCDN", Long.valueOf(System.currentTimeMillis()));
                    } catch (Exception e) {
                    }
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                            playerController.activity.getBaseContext());
                    // The ad tag is consumed: it is cleared after wrapping, so the next call plays
                    // without ads unless the tag is set again.
                    if (playerController.adTag != null && playerController.adsData != null) {
                        AdsMediaSource source = AdsManager.Companion.getInstance().createAdsMediaSource(
                                playerController.adTag, playerController.mediaSource, playerController.playerView,
                                playerController.exoPlayer, mediaSourceFactory, playerController.adsData);
                        playerController.exoPlayer.setMediaSource(source);
                        playerController.adTag = null;
                    } else {
                        playerController.exoPlayer.setMediaSource(playerController.mediaSource);
                    }
                    playerController.exoPlayer.prepare();
                    // The start position is in seconds and is applied to non-live content only. 90
                    // becomes a seek to 90000 ms.
                    if (playerController.boxType != Box.Type.LIVE) {
                        int startPositionSec = playerController.startPositionSec;
                        if (startPositionSec > 0) {
                            playerController.exoPlayer.seekTo(startPositionSec * 1000L);
                        }
                    }
                    // A player prepared while the activity is in the background stays paused.
                    if (HomeBoxActivity.instance.isInBackground) {
                        playerController.exoPlayer.setPlayWhenReady(false);
                    } else {
                        playerController.exoPlayer.setPlayWhenReady(true);
                    }
                    // The controller receives player and analytics events only after prepare() and
                    // the initial seek.
                    playerController.exoPlayer.addListener(playerController);
                    playerController.exoPlayer.addAnalyticsListener(playerController);
                    Box.Type type = playerController.boxType;
                    // Controls are enabled only for FILM and VOD, not for LIVE.
                    if (type == Box.Type.FILM || type == Box.Type.VOD) {
                        playerController.controlView.setEnabled(true);
                    }
                } else {
                    // Sigma DRM session for the remaining streams
                    AppSettings settings = AppSettingsHelper.getAppSettings(playerController.activity);
                    String sigmaLicenseUrl = playerController.sigmaLicenseUrl;
                    App application = (App) playerController.activity.getApplication();
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                            .setUserAgent(application.userAgent);
                    SigmaDrmCallback drmCallback = new SigmaDrmCallback(sigmaLicenseUrl, httpFactory,
                            playerController.dataStream.getDataPlayer(),
                            "" + AppSettingsHelper.getUserId(playerController.activity));
                    // Unlike the Widevine branch, this manager allows multiple DRM sessions and
                    // uses the controller's DRM UUID.
                    DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(playerController.drmUuid, SigmaMediaDrm.DEFAULT_PROVIDER)
                            .setMultiSession(true)
                            .build(drmCallback);
                    // The empty override extension makes the type come from the URI alone. Values
                    // map as 0 to DASH, 1 to SmoothStreaming, 2 to HLS and 4 to progressive. Any
                    // other value throws IllegalStateException.
                    int inferContentType = Util.inferContentType(uri, "");
                    BaseMediaSource source;
                    if (inferContentType != 0) {
                        if (inferContentType != 1) {
                            if (inferContentType != 2) {
                                if (inferContentType != 4) {
                                    throw new IllegalStateException("Unsupported type: " + inferContentType);
                                }
                                source = new ProgressiveMediaSource.Factory(playerController.dataSourceFactory)
                                        .setDrmSessionManager(manager).createMediaSource(uri);
                            } else {
                                source = new HlsMediaSource.Factory(playerController.dataSourceFactory)
                                        .setDrmSessionManager(manager).createMediaSource(uri);
                            }
                        } else {
                            source = new SsMediaSource.Factory(playerController.dataSourceFactory)
                                    .setDrmSessionManager(manager).createMediaSource(uri);
                        }
                    } else {
                        // Only DASH streams are parsed through DrmManifestParser, which is given
                        // the controller.
                        source = new DashMediaSource.Factory(playerController.dataSourceFactory)
                                .setDrmSessionManager(manager)
                                .setManifestParser(new DrmManifestParser(playerController)).createMediaSource(uri);
                    }
                    playerController.mediaSource = source;
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getBandwidthFraction() != null) {
                        try {
                            parseFloat = Float.parseFloat(settings.getSetting().getBandwidthFraction());
                        } catch (Exception e) {
                            parseFloat = Float.parseFloat("0.5");
                        }
                    }
                    AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(10000, 25000, 25000,
                            parseFloat);
                    DefaultTrackSelector selector = new DefaultTrackSelector(playerController.activity, selectionFactory);
                    playerController.trackSelector = selector;
                    selector.setParameters(selector.buildUponParameters()
                            .setPreferredAudioLanguage(AppSettingsHelper.getAudioLanguage(playerController.controlView.getContext()))
                            .setPreferredTextLanguage(playerController.getSubtitleLanguage()));
                    ExoPlayer player = playerController.exoPlayer = new ExoPlayer.Builder(playerController.activity)
                            .setTrackSelector(playerController.trackSelector)
                            .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(30000, 50000, 0, 3000)
                                    .createDefaultLoadControl()).build();
                    playerController.playerView.setPlayer(player);
                    playerController.playerView.setUseController(false);
                    // The spherical surface needs onResume, and the cast assumes the spherical
                    // view's surface is a SphericalGLSurfaceView.
                    if (AppSession.getSession().isSpherical) {
                        playerController.playerView.onResume();
                        ((SphericalGLSurfaceView) playerController.playerView.getVideoSurfaceView())
                                .setOnTouchListener(new TouchActivityListener(playerController));
                    }
                    // The TCDN timestamp is recorded on this branch only when isDrm is 3.
                    if (playerController.dataStream.getIsDrm() == 3) {
                        try {
                            HomeBoxActivity.instance.getJsonData().addProperty("TCDN", Long.valueOf(System.currentTimeMillis()));
                        } catch (Exception e) {
                        }
                    }
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                            playerController.activity.getBaseContext());
                    if (playerController.adTag != null && playerController.adsData != null) {
                        AdsMediaSource adsSource = AdsManager.Companion.getInstance().createAdsMediaSource(
                                playerController.adTag, playerController.mediaSource, playerController.playerView,
                                playerController.exoPlayer, mediaSourceFactory, playerController.adsData);
                        // The player was just built with an empty playlist, so the added source is
                        // its only item. This matches setMediaSource in the Widevine branch.
                        playerController.exoPlayer.addMediaSource(adsSource);
                        playerController.adTag = null;
                    } else {
                        playerController.exoPlayer.addMediaSource(playerController.mediaSource);
                    }
                    playerController.exoPlayer.prepare();
                    // The catch-up position is used as milliseconds without conversion and only
                    // when it is positive. Live without catch-up never seeks.
                    if (playerController.boxType == Box.Type.LIVE) {
                        if (playerController.isCatchUp) {
                            long position = HomeBoxActivity.instance.getCatchUpPosition(playerController.catchUpSchedule);
                            if (position > 0L) {
                                playerController.exoPlayer.seekTo(position);
                            }
                        }
                    } else {
                        int startPositionSec = playerController.startPositionSec;
                        if (startPositionSec > 0) {
                            playerController.exoPlayer.seekTo(startPositionSec * 1000L);
                        }
                    }
                    if (HomeBoxActivity.instance.isInBackground) {
                        playerController.exoPlayer.setPlayWhenReady(false);
                    } else {
                        playerController.exoPlayer.setPlayWhenReady(true);
                    }
                    playerController.exoPlayer.addListener(playerController);
                    playerController.exoPlayer.addAnalyticsListener(playerController);
                    Box.Type type = playerController.boxType;
                    if (type == Box.Type.FILM || type == Box.Type.VOD) {
                        playerController.controlView.setEnabled(true);
                    }
                }

                // && binds tighter than ||, so this reads as "cast connected, or the session
                // exists and is active", and in both cases the session must exist and casting must
                // not be disabled.
                if ((HomeBoxActivity.instance.castController.isConnected()
                        || AppSession.getSession() != null && AppSession.getSession().isActiveSession())
                        && AppSession.getSession() != null && !AppSession.getSession().castDisabled) {
                    if (playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                        // The cast position is taken from the local player just after prepare and
                        // the initial seek.
                        HomeBoxActivity.instance.castPosition = playerController.playerView.getPlayer().getCurrentPosition();
                    }
                    if (playerController.boxType == Box.Type.VOD) {
                        if (AppSession.getSession().videoDetail != null) {
                            if (AppSession.getSession().videoDetail.getVideoDetail() != null) {
                                HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                            }
                        }
                    } else if (playerController.boxType == Box.Type.FILM) {
                        // The cover is taken from the part matching the current film, and only
                        // when there is more than one part.
                        if (AppSession.getSession().filmDetail.getParts() != null
                                && AppSession.getSession().filmDetail.getParts().getContents() != null &&
                                AppSession.getSession().filmDetail.getParts().getContents().size() > 1) {
                            List<Content> contents = AppSession.getSession().filmDetail.getParts().getContents();
                            new Content();
                            for (Content p : contents) {
                                if (p != null) {
                                    if (p.getId() == AppSession.getSession().filmDetail.getFilm().getId()) {
                                        p.getAlias();
                                        AppSession.getSession().coverUrl = p.getCoverImage();
                                        break;
                                    }
                                }
                            }
                        }
                        if (AppSession.getSession().filmDetail != null && AppSession.getSession().filmDetail.getFilm() != null) {
                            HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                        }
                    } else if (playerController.boxType == Box.Type.LIVE) {
                        if (playerController.isCatchUp) {
                            if (LiveScheduleFragment.getInstance() != null) {
                                if (LiveScheduleFragment.getInstance().liveSchedule != null) {
                                    boolean hasCurrentSchedule = false;
                                    // Catch-up content is cast only when some schedule item has
                                    // status 2.
                                    for (LiveSchedule.Schedule item : LiveScheduleFragment.getInstance().liveSchedule.getSchedules()) {
                                        if (item.getStatus() == 2) {
                                            hasCurrentSchedule = true;
                                            break;
                                        }
                                    }
                                    if (hasCurrentSchedule) {
                                        if (AppSession.getSession().liveDetail != null) {
                                            if (AppSession.getSession().liveDetail.getDetail() != null) {
                                                HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (AppSession.getSession().liveDetail != null) {
                                if (AppSession.getSession().liveDetail.getDetail() != null) {
                                    HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                                }
                            }
                        }
                    }
                    // Plays the last index, the item just appended. castItems is never cleared
                    // here, so items accumulate across calls.
                    HomeBoxActivity.instance.castController.castPlayer(playerController.playerView.getPlayer().getCurrentPosition(),
                            HomeBoxActivity.instance.castItems.size() - 1);
                    AppSession.getSession().setCasting(true);
                }
                // The local player is muted while a cast is running so audio does not play twice.
                if (HomeBoxActivity.instance.castController.isCasting() && playerController.playerView.getPlayer() != null) {
                    if (playerController.playerView.getPlayer() != null) {
                        playerController.playerView.getPlayer().setVolume(0.0F);
                    }
                }
            }
            // T3 is overwritten on every call. D23 = T3 − T2 is stored only the first time and
            // only if T2 exists. For example, T2 = 1000 and T3 = 1450 give D23 = 450. Any JSON
            // error is ignored.
            try {
                long T3 = System.currentTimeMillis();
                if (!HomeBoxActivity.instance.getJsonData().has("D23")) {
                    if (HomeBoxActivity.instance.getJsonData().has("T2")) {
                        long t2 = Long.parseLong(HomeBoxActivity.instance.getJsonData().get("T2").getAsString());
                        long d23 = T3 - t2;
                        HomeBoxActivity.instance.getJsonData().addProperty("D23", d23);
                    }
                }
                HomeBoxActivity.instance.getJsonData().addProperty("T3", T3);
            } catch (Exception e) {

            }
        } else {
            // Without a URL, no player is built and only the loader and the ad-skipped flag
            // change.
            playerController.loadingBar.setVisibility(View.VISIBLE);
            playerController.isAdSkipped = Boolean.TRUE;
        }
    }
}
