package com.jalrolix.tv360.ui.miniplay;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataPlayer;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.text.ReactiveUtils;
import player.MediaController;
import player.PlayerController;
import player.PlayerSeekBar;
import player.PreviewView;
import app.prefs.AppPrefs;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.analytics.ResponseDecryptor;
import app.base.BaseActivity;
import contract.payment.PurchasePresenterContract;

import org.json.JSONArray;

import tv.wiinvent.wiinventsdk.ui.OverlayView;
import app.miniplay.callbacks.EmptyActivityRunnable;
import app.miniplay.callbacks.BasePresenterFragment;
import app.miniplay.callbacks.TokenRequestCallback;

/**
 * Base fragment for the top player: picks the stream, works out the resume position, and handles
 * access, login and purchase flows for VOD, FILM and LIVE boxes.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity>
    extends BasePresenterFragment<P, A> implements DraggableListener, PackageBuyPartDialog.PurchaseListener,
    AnalyticsListener, PlayerController.SettingsListener, MediaController.ItemViewClickListener,
    PlayerController.ControlsListener {

  private static final String ARG_COVER_URL = "cover_image_url";

  @BindView(com.seltevo.tv360.R.id.player_root)
  @Nullable
  public ViewGroup mPlayerRootView;

  @BindView(com.seltevo.tv360.R.id.video_frame)
  public AspectRatioFrameLayout mVideoFrame;

  @BindView(com.seltevo.tv360.R.id.wisdk_overlay_view)
  public OverlayView mOverlayView;

  @BindView(com.seltevo.tv360.R.id.player_view)
  public PlayerView mPlayerView;

  @BindView(com.seltevo.tv360.R.id.player_view_spherical)
  public PlayerView mPlayerViewSpherical;

  @BindView(com.seltevo.tv360.R.id.auto_next)
  public RelativeLayout mAutoNextView;

  public PlayerController playerController;
  public Box.Type boxType;
  public boolean controlsEnabled = true;
  public boolean isAutoPlay = true;
  public boolean isLoading = false;
  public int retryDelayMs = 200;
  public int retryCount = 0;
  public int continuePercent = 1;
  public StreamCountDownTimer countDownTimer;
  public ContentDownload contentDownload;
  public boolean isDrm = false;
  public int selectedIndex = -1;
  public boolean isSeekPending = false;
  public long lastPositionMs = 0L;
  public boolean isHorizontalLock = false;
  public Runnable autoHideRunnable;
  public String contentId2;
  public String contentId;
  public String contentType;
  public DataStream dataStream;
  public VideoDetail videoDetail;
  public FilmDetail filmDetail;
  public LiveDetail liveDetail;
  public long bufferStartTime;
  public String coverUrl;

  /**
   * Builds the PlayerController and wires its listeners. It must run after the views are bound,
   * because every bound view is passed straight into the controller.
   */
  public final void setupPlayer() {

    // get the cover_url
      if (getArguments() != null) {
          coverUrl = getArguments().getString(ARG_COVER_URL, null);
      }

      // set up player controller, spherical view for 360 content
      if (AppSession.getInstance().useSphericalPlayer) {
          playerController = new PlayerController((AppCompatActivity) getActivity(), mPlayerRootView,
              mVideoFrame, mPlayerViewSpherical, mOverlayView, mAutoNextView);
      } else {
          playerController = new PlayerController((AppCompatActivity) getActivity(), mPlayerRootView,
              mVideoFrame, mPlayerView, mOverlayView,mAutoNextView);
      }

      // DraggablePanel may not exist yet, so each use is null-guarded. Dragging stays disabled
      // from here on unless re-enabled elsewhere.
      if (DraggablePanel.getInstance() != null) {
          DraggablePanel.getInstance().setEnableDraggable(false);
      }

      showLoading2();

      if (DraggablePanel.getInstance() != null) {
          DraggablePanel.getInstance().setDraggableListenr(this);
      }

      // callbacks
      playerController.overlayListener = this;
      playerController.callback = new PlayerController.ControlListener() {
          @Override
          public void onControlsVisibilityChange(boolean visible) {
              // Whatever visibility was requested, controls are forced hidden whenever
              // canShowControls() refuses them.
              if (!canShowControls()) {
                  setControlsVisible(false);
              }
          }
      };

      // set preview listener
      playerController.playerFragment.setPreviewListener(new MediaController.PreviewListener() {
          @Override
          public void onStartPreview(PreviewView previewView, int progress) {

          }

          @Override
          public void onStopPreview(PreviewView previewView, int progress) {

          }

          @Override
          public boolean onBindPreview(PreviewView previewView, int progress) {
              return false;
          }
      });

      // seekBar interaction
      playerController.playerFragment
          .setSeekChangeListener(new MediaController.SeekChangeListener() {
              @Override
              public void onSeekStarted() {
                  playerController.startPreviewLoader();
              }

              @Override
              public boolean onSeekMoved(PlayerSeekBar seekBar, int progress) {
                  // show preview
                  playerController.handleSeekPreview(progress);

                  // show last control event
                  playerController.startControlsTimer();
                  return false;
              }

              @Override
              public void onSeekStopped(PlayerSeekBar seekBar, int progress) {
                  // The preview loader is stopped before seeking, so no preview request is still
                  // running when playback jumps.
                  playerController.stopPreviewLoader2();

                  // player and live player
                  playerController.playerViewModel.seekTo(progress);

                  // show last control event
                  playerController.startControlsTimer();
              }


          });

  }

  public final boolean canShowControls() {

    // DRM content allows controls only while they are enabled and the loading bar is not visible.
    // Other content depends on isAutoPlay alone.
    if (isDrm) {
        return this.controlsEnabled && playerController.loadingBar.getVisibility() != View.VISIBLE;
    } else {
        return this.isAutoPlay;
    }
  }

  public final void loadStream(boolean showError) {
    // Start with the server-side continue position, or 0 when resume is off or absent. The
    // box-type branches below may override it.
    if (AppSession.getInstance() != null && AppSession.getInstance().resumeEnabled
        && dataStream != null && dataStream.getContinues() != null) {
        playerController.retryDelay = dataStream.getContinues().getPosition();
    } else {
        playerController.retryDelay = 0;
    }
    // Any running stream countdown is cancelled before a new load, so two timers never run at
    // once.
    if (this.countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
    }
    // With no stream, controls are shown only when a horizontal lock was pending. That lock is
    // cleared, so it applies only once.
    if (dataStream == null) {
        if (isHorizontalLock) {
            setControlsVisible(true);
            isHorizontalLock = false;
        } else {
            setControlsVisible(false);
        }
        return;
    }
    retryCount =
        this.dataStream.getContinues() == null ? 0 : this.dataStream.getContinues().getPosition();
    // Resume ratio is position divided by percent, times 100. For example, position 300 and
    // percent 25 give 300 / 25.0 * 100 = 1200. A missing continues object or a percent of 0 yields
    // 1, which matches the field's default and avoids dividing by zero.
    continuePercent = this.dataStream.getContinues() == null
        || this.dataStream.getContinues().getPercent() == 0 ? 1
        : (int) (dataStream.getContinues().getPosition()
            / (float) dataStream.getContinues().getPercent() * 100);
    if (dataStream.isAccess()) {
        // With DRM type 4 and no token, playback does not start here. The method returns after
        // queueing the QNET token request, and nothing below this block runs for that stream.
        if (dataStream.getIsDrm() == 4 && ReactiveUtils.isNullOrBlank(dataStream.getToken())) {
            AppSession appSession = AppSession.getInstance();
            try {
                // If decryption or parsing throws, the exception is swallowed and
                // appSession.dataPlayer keeps whatever value it already had, which may come from
                // an earlier stream.
                appSession.dataPlayer = new Gson().fromJson(
                    ResponseDecryptor.decrypt(appSession.dataStream.getDataPlayer()), DataPlayer.class);
            } catch (Exception ignored) {
            }
            if (appSession.dataPlayer != null) {
                HomeBoxActivity.instance.qnetAuthUrl = appSession.dataStream.getQnetAuthUrl();
                appSession.dataStream.setOperatorId(appSession.dataPlayer.getOperatorId());
                if (appSession.dataStream != null && appSession.dataStream.getOperatorId() != null
                    && appSession.dataStream.getSession() != null) {
                    // QNET error messages: from the app settings, else the built-in defaults
                    if (appSession.qnetMessages == null) {
                        AppSettings settings = AppPrefs.getAppSettings(appSession.getHostActivity());
                        if (settings != null && settings.getMessage() != null
                            && settings.getMessage().getMessagePlayerQnet() != null) {
                            try {
                                // The settings text is wrapped in brackets so a single JSON object
                                // parses as a one-element array. If parsing fails, qnetMessages
                                // stays null and the next call tries again.
                                appSession.qnetMessages = new JSONArray(
                                    "[" + settings.getMessage().getMessagePlayerQnet() + "]");
                            } catch (Exception ignored) {
                            }
                        } else {
                            try {
                                // Fallback used only when the settings carry no QNET player
                                // message.
                                appSession.qnetMessages = new JSONArray("[{\"400\": \"N\u1ed9i dung \u0111\u00e3 h\u1ebft h\u1ea1n(400-QNET)\",\"401\": \"H\u1ec7 th\u1ed1ng \u0111ang b\u1eadn, vui l\u00f2ng th\u1eed l\u1ea1i sau (401-QNET)\",\"405\":\"V\u01b0\u1ee3t qu\u00e1 s\u1ed1 l\u01b0\u1ee3ng thi\u1ebft b\u1ecb xem \u0111\u1ed3ng th\u1eddi (405-QNET)\",\"500\":\"H\u1ec7 th\u1ed1ng \u0111ang b\u1eadn, vui l\u00f2ng th\u1eed l\u1ea1i sau (000-QNET)\"}]");
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Session and operator id are read into locals, so the callback gets the
                    // values in effect when the request was sent.
                    String session = appSession.dataStream.getSession();
                    String operatorId = appSession.dataStream.getOperatorId();
                    ServiceBuilder.getQnetService().getToken("csl/ping", session, operatorId)
                        .enqueue(new TokenRequestCallback(appSession, session, operatorId));
                }
            }
            return;
        }
        setPlayingState(true);
        // Check if it's VOD and apply resume if videoDetail exists
        if (boxType == Box.Type.VOD && videoDetail != null) {
            if (videoDetail.getVodDetail() != null &&
                videoDetail.getVodDetail().size() > 0
                && videoDetail.getVodDetail().get(0).getProgram() != null
                && videoDetail.getVodDetail().get(0).getProgram().getStatus() == 1) {
                if (videoDetail.getVodDetail().get(0).getDetail().getDuration() -
                    videoDetail.getVodDetail().get(0).getProgram().getPosition() <= 0) {
                    playerController.retryDelay = 0;
                } else {
                    playerController.retryDelay =
                        videoDetail.getVodDetail().get(0).getProgram().getPosition();
                }
            } else if (videoDetail.getVodDetail() != null &&
                videoDetail.getVodDetail().size() > 0
                && videoDetail.getVodDetail().get(0).getBanner() != null
                && videoDetail.getVodDetail().get(0).getBanner().getStatus() == 1) {
                if (videoDetail.getVodDetail().get(0).getDetail().getDuration() -
                    videoDetail.getVodDetail().get(0).getBanner().getPosition() <= 0) {
                    playerController.retryDelay = 0;
                } else {
                    playerController.retryDelay =
                        videoDetail.getVodDetail().get(0).getBanner().getPosition();
                }
            } else {
                // Only a value above 0 is used. The long is narrowed to int, so values beyond
                // Integer.MAX_VALUE wrap around.
                long lastPos = HomeBoxActivity.instance.getOrUpdateReplayPosition(0L, contentId2);
                if (lastPos > 0) {
                    playerController.retryDelay = (int) lastPos;
                } else {
                    playerController.retryDelay =
                        dataStream.getContinues() == null ? 0 : dataStream
                            .getContinues().getPosition();
                }
            }
        } else if (boxType == Box.Type.FILM) {
            if (filmDetail != null) {
                if (filmDetail.getProgram() != null && filmDetail.getProgram().getStatus() == 1) {
                    if (filmDetail.getFilm().getDuration() -
                        filmDetail.getProgram().getPosition() <= 0) {
                        playerController.retryDelay = 0;
                    } else {
                        playerController.retryDelay = filmDetail.getProgram().getPosition();
                    }
                } else if (filmDetail.getBanner() != null &&
                    filmDetail.getBanner().getStatus() == 1) {
                    if (filmDetail.getFilm().getDuration() -
                        filmDetail.getBanner().getPosition() <= 0) {
                        playerController.retryDelay = 0;
                    } else {
                        playerController.retryDelay = filmDetail.getBanner().getPosition();
                    }
                } else {
                    long lastPos = HomeBoxActivity.instance.getOrUpdateReplayPosition(0L, contentId2);
                    if (lastPos > 0) {
                        playerController.retryDelay = (int) lastPos;
                    } else {
                        playerController.retryDelay =
                            dataStream.getContinues() == null ? 0 : dataStream
                                .getContinues().getPosition();
                    }
                }
            }
        }

      boolean replay = dataStream.isReplay();
      try {
          if (replay) {
              // The timeshift parameter joins an existing query with '&' or starts one with '?'.
              // For example, "a.m3u8?x=1" becomes "a.m3u8?x=1&timeshift=T".
              if (dataStream.getUrlStreaming().contains("?")) {
                  String urlShift =
                      dataStream.getUrlStreaming() + "&timeshift=" + dataStream.getTimeToShift();
                  startPlayback(this.dataStream.getVr360(), urlShift);
              } else {
                  String urlShift =
                      dataStream.getUrlStreaming() + "?timeshift=" + dataStream.getTimeToShift();
                  startPlayback(this.dataStream.getVr360(), urlShift);
              }
          } else {
              // Cast and mute buttons are shown whenever there is no live program, which includes
              // non-live content where liveDetail is null.
              if (liveDetail == null || liveDetail.getProgram() == null) {
                  if (playerController.castIcon2 != null) {
                      playerController.castIcon2.setVisibility(View.VISIBLE);
                  }
                  if (playerController.muteButton != null) {
                      playerController.muteButton.setVisibility(View.VISIBLE);
                  }
              }
              String url = dataStream.getUrlStreaming();
              startPlayback(this.dataStream.getVr360(), url);
          }
      } catch (Exception ignored) {
      }
    } else {
        setPlayingState(false);

        // Login-required content redirects to login and stops here. The trial and purchase steps
        // below run only for users who are logged in or content that needs no login.
        if (showError) {
            // check if need login
            if (boxType == Box.Type.VOD && videoDetail != null) {
                if (videoDetail.getVideoDetail().getNeedLogin() == 1 &&
                    !AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
            } else if (boxType == Box.Type.FILM && filmDetail != null) {
                if (filmDetail.getFilmDetail() != null &&
                    filmDetail.getFilmDetail().getNeedLogin() == 1 &&
                    !AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
            } else if (boxType == Box.Type.LIVE) {
                if (liveDetail != null && liveDetail.getDetail() != null) {
                    if (liveDetail.getDetail().getNeedLogin() == 1 &&
                        !AppPrefs.isLoggedIn(getHostActivity())) {
                        LoginRedirect.redirectToLogin(getHostActivity());
                        return;
                    }
                }
            }

            setPlayingState(false);

            // play trial stream
            if (dataStream.getTrialTime() > 0
                && !ReactiveUtils.isNullOrBlank(dataStream.getUrlStreaming())) {
                setPlayingState(true);
                try {
                    String url = dataStream.getUrlStreaming();
                    startPlayback(this.dataStream.getVr360(), url);
                } catch (Exception ignored) {
                }
                return;
            }

            // show invite mPurchase dialog if should
            if (DraggablePanel.getInstance() != null &&
                DraggablePanel.getInstance().isMaximized()) {
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    if (!ScreenUtils.isTablet(getHostActivity())) {
                        playerController.playerFragment.exitFullScreen();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleInvitePurchase();
                        }
                    }, 300);
                } else {
                    handleInvitePurchase();
                }
            } else {
                if (!HomeBoxActivity.instance.isLoading2) {
                    isLoading = true;
                }
            }
        } else if (!isDrm) {
            playerController.setLoadingVisibility(View.VISIBLE);
            if (!ReactiveUtils.isNullOrBlank(dataStream.getUrlStreaming())) {
                setPlayingState(true);
                try {
                    String url = dataStream.getUrlStreaming();
                    startPlayback(this.dataStream.getVr360(), url);
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }
  }

  @Override
  public final void initViews() {
    // Posts an EmptyActivityRunnable 200 ms later. The keyboard is hidden only when
    // HomeBoxActivity has an instance.
    new Handler().postDelayed(new EmptyActivityRunnable(), 200);

    if (HomeBoxActivity.instance != null) {
      HomeBoxActivity.instance.hideKeyboard();
    }
  }

}
