/*
 * Shows the playback controls as an overlay that a PlayerController drives. setAnchorView inflates
 * the layout, bindViews caches its views and attaches listeners, showController adds this view to
 * the anchor, and hideController removes it again. There are two seek bars, one for portrait and
 * one for landscape, and both use a 0–1000 scale: updateProgress maps the player position onto
 * them, and seekListener maps a drag back to a player seek, or to seekbarChangeListener for live
 * content that is not catch-up. PlayerHandler runs the periodic refresh as message 2 and the hide
 * as message 1; the hide is posted after a timeout through uiHandler's hideRunnable. Fullscreen
 * toggles and orientation changes switch which bar is visible and set isPendingSync or
 * isPendingSeekSync, which make updateProgress copy one bar's live progress to the other once.
 * When a cast session is active, play/pause and seeks are mirrored to the cast player.
 */
package player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.cast.CastController;
import com.jalrolix.tv360.common.view.CustomSeekBar;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.home.HomeBoxFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * <p>
 * MediaController widget for video view
 */
public final class MediaController extends FrameLayout {

    /**
     * Milliseconds the overlay stays up after an interaction before hideRunnable runs; the key,
     * touch, trackball and button handlers all pass this to showController.
     */
    private static final int DEFAULT_TIMEOUT = 4000;

    /**
     * Parent that this overlay is added to and removed from; showController and hideController
     * return at once while it is null, and setAnchorView sets it.
     */
    public ViewGroup anchorView;
    /**
     * Dereferenced without a null check in most methods (updateProgress, hideController, the seek
     * listener, the fullscreen code), so setPlayerController must run before the controls are
     * shown or a bar is dragged.
     */
    public PlayerController playerController;
    public PlayerView playerView;

    /**
     * Each listener is set through its setter; seekChangeListener together with showPreview
     * decides whether the preview box opens during a drag.
     */
    public SeekChangeListener seekChangeListener;
    public PreviewListener previewListener;
    public SeekbarChangeListener seekbarChangeListener;

    /**
     * isShowing is true from the moment showController adds the view until hideController removes
     * it. isSeeking is true while a finger drags a bar, and makes updateProgress return 0 before
     * touching the bars so the timer does not fight the drag.
     */
    public boolean isShowing, isSeeking;
    public boolean isLiveTv = false;

    public TextView lockText, removeIntroText;
    public String rewindSecond = "";
    public TextView gotoLiveButton, endTimeText;
    public ImageView fullscreenLandButton;
    public ImageView fullscreenPortButton, pauseButton;
    public TextView beginProgramText, currentTimeText, episodesTitle;
    public LinearLayout episodesLayout, itemRipple, lockLayout, controllerContainer, previewContainer;
    public RelativeLayout donateCover;
    public TextView timeSignText;
    public ItemViewClickListener itemViewClickListener;
    public View inflatedView;
    public ConstraintLayout progressTimeLayout;
    public View introMarginLayout;
    public FrameLayout endTimeLayout, currentTimeLayout;
    public boolean isLivestream;

    public StringBuilder formatBuilder;
    public Formatter formatter;
    public View leftView;
    public boolean isFirstShow = false;
    /**
     * Built at field initialisation with fixedProgress false and isLive taken from isFirstShow,
     * which is still false at that point; only showController's first-show branch later changes
     * the handler's isLive flag.
     */
    public PlayerHandler messageHandler = new PlayerHandler(MediaController.this, false, isFirstShow);
    /**
     * Main-looper handler that holds only the delayed hide; showController clears it completely
     * before posting a new hideRunnable, so the most recent timeout is the one that counts.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Does not hide directly: it replaces any queued message 1 with a new one, so PlayerHandler
     * hides the overlay once, and only while the player view and player still exist.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            messageHandler.removeMessages(1);
            Message msg = messageHandler.obtainMessage(1);
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * When true and a seekChangeListener is set, the preview container opens at drag start and is
     * hidden again when the drag stops.
     */
    public boolean showPreview;
    public int previewRow, previewColumn;
    /**
     * Both bars are given a max of 1000 in bindViews, so a progress p means p/1000 of the
     * duration; on a 5,400,000 ms film, progress 500 stands for 2,700,000 ms.
     */
    public CustomSeekBar landscapeSeekBar, portraitSeekBar;

    public Activity activity;

    /**
     * Player view layout size captured the first time the phone landscape branch of
     * toggleFullscreen resizes the view, and used to restore it on the next toggle; 0 means
     * nothing has been captured yet.
     */
    public int savedWidth;
    public int savedHeight;
    public ImageView lockIcon;
    /**
     * One-shot flags read by updateProgress in live mode: isPendingSync copies the landscape bar's
     * progress into the portrait bar, isPendingSeekSync copies portrait into landscape, and each
     * clears itself after copying.
     */
    public boolean isPendingSync = false;
    public boolean isPendingSeekSync = false;

    /**
     * isLocked keeps the fullscreen and episodes buttons and the progress row hidden in
     * showController. While isMediaEnabled is false, updateProgress pins both bars at 1000 and
     * leaves the time texts alone.
     */
    public boolean isLocked = false;
    public boolean isMediaEnabled = false;
    /**
     * Built with this view and the activity; toggleFullscreen disables it and enables it again
     * after every toggle.
     */
    public ConnectivityHelper connectivityHelper;

    /**
     * <p>
     * Constructor
     *
     * @param context context
     */
    public MediaController(FragmentActivity context) {
        // Attributes are null because the controls are inflated later by setAnchorView. The
        // activity is kept because orientation, system UI, resources and runOnUiThread all depend
        // on it. Until views are bound, the view fields are null.
        super(context, null);
        activity = context;
        connectivityHelper = new ConnectivityHelper(this, context);
    }

    public SeekChangeListener getmSeekChangeListener() {
        return seekChangeListener;
    }

    public SeekBar getPortraitSeekbar() {
        return portraitSeekBar;
    }

    public PlayerView getmPlayerView() {
        return playerView;
    }

    public boolean getmIsLivestream() {
        return isLivestream;
    }

    public ItemViewClickListener getItemViewClickListener() {
        return itemViewClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    /**
     * Keeps the episodes button gone when asked to show it while its title reads the "related"
     * string and the mini-play manager holds related contents; every other request is applied as
     * given.
     */
    public void setVisibilityEpisodeButton(int visibility) {
        if (visibility == View.VISIBLE && MiniPlayManager.getInstance() != null &&
                MiniPlayManager.getInstance().relatedContents != null
                && episodesTitle.getText().equals(inflatedView.getContext().getString(R.string.related))) {
            episodesLayout.setVisibility(View.GONE);
        } else {
            episodesLayout.setVisibility(visibility);
        }
    }

    public void setTitleEpisodeButton(String title) {
        episodesTitle.setText(title);
    }

    /**
     * Looks up each control in the inflated layout and wires its listeners; setAnchorView calls it
     * on each new inflation. The seek bars, lock views, remove-intro text, episodes layout and
     * item ripple are used without null checks, so the layout must contain them.
     */
    public void bindViews(View v) {
        gotoLiveButton = v.findViewById(R.id.goto_live);
        if (null != gotoLiveButton) {
            gotoLiveButton.setOnClickListener(gotoLiveClickListener);
        }

        fullscreenLandButton = v
                .findViewById(R.id.ic_fullscreen_land);
        fullscreenPortButton = v
                .findViewById(R.id.ic_fullscreen_por);

        if (null != fullscreenLandButton) {
            // Gives the landscape fullscreen button first focus so D-pad navigation starts there.
            fullscreenLandButton.requestFocus();
            fullscreenLandButton.setOnClickListener(fullscreenClickListener);
        }
        if (null != fullscreenPortButton) {
            fullscreenPortButton.setOnClickListener(fullscreenClickListener);
        }

        introMarginLayout = v
                .findViewById(R.id.layout_margin_intro);

        portraitSeekBar = v
                .findViewById(R.id.mediacontroller_progress);
        portraitSeekBar.setOnSeekBarChangeListener(seekListener);
        portraitSeekBar.setMax(1000);
        controllerContainer = v
                .findViewById(R.id.controller_container);
        landscapeSeekBar = v
                .findViewById(R.id.mediacontroller_progress_landscape);
        landscapeSeekBar.setMax(1000);
        landscapeSeekBar.setOnSeekBarChangeListener(seekListener);
        landscapeSeekBar.setmListener(new CustomSeekBar.VisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // A landscape bar that comes into view takes the other bar's progress once.
                if (visibility == VISIBLE) {
                    isPendingSync = true;
                }
            }
        });


        lockLayout = v
                .findViewById(R.id.layout_lock);
        episodesLayout = v
                .findViewById(R.id.layout_episodes);
        episodesTitle = v
                .findViewById(R.id.title_episodes);
        lockText = v
                .findViewById(R.id.tv_lock);
        lockIcon =
                v.findViewById(R.id.ic_lock);
        ImageView episodesIcon =
                v.findViewById(R.id.ic_episodes);
        leftView = v
                .findViewById(R.id.leftView);

        previewContainer = v.findViewById(R.id.previewContainer);
        donateCover = v
                .findViewById(R.id.donate_button_cover);
        ImageView donation = v
                .findViewById(R.id.donate_button);
        itemRipple = v
                .findViewById(R.id.item_layout_ripple);

        /*
         * Giam so luong su kien cham vao timebar
         * Dua touch delegate vao seek bar
         */
        Rect seekbarRect = new Rect();
        portraitSeekBar.getHitRect(seekbarRect);
        landscapeSeekBar.getHitRect(seekbarRect);
        // Enlarges the hit rectangle by 5 px on the right and 20 px above and below; a 0..600 ×
        // 0..40 rectangle becomes 0..605 × -20..60, so touches just outside the bar still reach
        // it.
        seekbarRect.right += 5;
        seekbarRect.bottom += 20;
        seekbarRect.top -= 20;

        // One delegate object is set on both bars' parents, and it always forwards to the portrait
        // bar.
        final TouchDelegate touchDelegate = new TouchDelegate(seekbarRect,
                portraitSeekBar);

        // The isInstance check guards the cast, because a parent may be a ViewParent that is not a
        // View.
        if (portraitSeekBar != null
                && View.class.isInstance(portraitSeekBar.getParent()))
            ((View) portraitSeekBar.getParent()).setTouchDelegate(touchDelegate);
        if (landscapeSeekBar != null
                && View.class.isInstance(landscapeSeekBar.getParent()))
            ((View) landscapeSeekBar.getParent()).setTouchDelegate(touchDelegate);

        timeSignText = v
                .findViewById(R.id.time_sign);
        endTimeText = v
                .findViewById(R.id.endTime);
        currentTimeText = v
                .findViewById(R.id.time_current);
        currentTimeLayout = v
                .findViewById(R.id.current_time_and_goto_live);
        endTimeLayout = v.findViewById(R.id.end_time_layout);
        removeIntroText =
                v.findViewById(R.id.tv_remove_intro);
        beginProgramText =
                v.findViewById(R.id.time_begin_program);
        // formatTime and formatTimeRemaining share this builder and formatter; each call empties
        // the builder first and copies the result with toString before returning it.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        pauseButton =
                v.findViewById(R.id.pause);
        progressTimeLayout =
                v.findViewById(R.id.mediacontroller_progress_time_layout);
        previewImage = v.findViewById(R.id.ivPreview);


        // Starts with the unlocked label; setLockIcon swaps it as the lock state changes.
        lockText.setText(v.getContext().getString(R.string.lock));

        // Re-applies intro visibility when a controller is already attached, as on a second
        // inflation.
        if (playerController != null) {
            playerController.updateIntroVisibility();
        }
        // Skips the intro when its end is known (zero or more) and the player is ready. The target
        // is the intro end in milliseconds, clamped to the duration: an 85 s intro end gives
        // 85,000 ms, and on a 60,000 ms clip the seek goes to 60,000. When casting, the cast
        // player receives the same seek.
        removeIntroText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerController controller = playerController;
                if (controller.getIntroEndSecond() >= 0) {
                    int introEndMs = controller.getIntroEndSecond() * 1000;
                    // 3 = player ready
                    if (controller.playerView.getPlayer().getPlaybackState() == 3) {
                        long introEndPosition = introEndMs;
                        if (introEndPosition < controller.playerView.getPlayer().getDuration()) {
                            controller.playerView.getPlayer().seekTo(introEndPosition);
                            if (HomeBoxActivity.instance.castController.isCasting()) {
                                HomeBoxActivity.instance.castController.getCastPlayer().seekTo(introEndPosition);
                            }
                        } else {
                            controller.playerView.getPlayer().seekTo((int) controller.playerView.getPlayer().getDuration());
                            if (HomeBoxActivity.instance.castController.isCasting()) {
                                HomeBoxActivity.instance.castController.getCastPlayer().seekTo((int) controller.playerView.getPlayer().getDuration());
                            }
                        }
                    }
                }
            }
        });


        // Lock toggle. Locking hides the top and brightness controls, re-adds the overlay in its
        // locked form and lets the user rotate. Unlocking first resyncs the local player to the
        // cast position when casting, then restores landscape-style controls and picks an
        // orientation from the auto-rotate setting.
        lockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLocked) {
                    isLocked = true;
                    setLockIcon(isLocked);
                    boolean showTopContainer =
                            playerController.topControls.getVisibility() == View.VISIBLE;
                    if (showTopContainer)
                        playerController.topControls.setVisibility(View.GONE);

                    boolean showBrightnessContainer =
                            playerController.brightnessControlLayout.getVisibility() == View.VISIBLE;
                    if (showBrightnessContainer)
                        playerController.brightnessControlLayout.setVisibility(View.GONE);

                    // hideController removes the overlay and refreshControls adds it back; because
                    // isLocked is already true, showController leaves the progress row invisible
                    // and the landscape fullscreen button gone.
                    hideController();
                    refreshControls();

                    ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    // While casting, the local player seeks to the cast position before unlocking,
                    // so both players show the same point.
                    if (HomeBoxActivity.instance.castController != null && HomeBoxActivity.instance.castController.isCasting()) {
                        if (MiniPlayManager.getInstance() != null
                                && MiniPlayManager.getInstance().playerController != null
                                && MiniPlayManager.getInstance().playerController.playerFragment != null
                                && MiniPlayManager.getInstance().playerController.playerView != null
                                && MiniPlayManager.getInstance().playerController.playerView.getPlayer() != null)
                            MiniPlayManager.getInstance().playerController.playerView.getPlayer().seekTo(HomeBoxActivity.instance.castController.getCastPlayer().getCurrentPosition());
                    }
                    isLocked = false;
                    setLockIcon(isLocked);
                    setControlsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                    hideController();

                    refreshControls();
                    playerController.bottomBar2.setVisibility(VISIBLE);

                    // Reads the system auto-rotate setting, with 0 as the default if it is
                    // missing. isPortrait is true when auto-rotate is off, and then orientation is
                    // left to the user; otherwise it is forced to landscape.
                    int orientation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    final boolean isPortrait = orientation == 0;
                    if (isPortrait) {
                        ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);
                    } else {
                        ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

            }

        });
        episodesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null)
                    itemViewClickListener.onEpisodesClicked();

            }
        });

        // Tapping the item ripple opens the payment popup built by PaymentPopupClickListener.
        itemRipple.setOnClickListener(new PaymentPopupClickListener());
    }


    /**
     * Toggles only when a player view is set, but always restarts the hide timer.
     */
    public View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerView != null) {
                toggleFullscreen();
            }
            showController(DEFAULT_TIMEOUT);
        }
    };

    /**
     * Jumps to the live edge: each existing bar is set to 1000, and seekbarChangeListener receives
     * the portrait bar's progress, which is 1000. The listener is used without a null check, so it
     * must be set first.
     */
    public View.OnClickListener gotoLiveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            playerController.isControlsHidden = true;
            if (portraitSeekBar != null) {
                portraitSeekBar.setProgress(1000);
                seekbarChangeListener.seekToProgress(portraitSeekBar.getProgress());
            }
            if (landscapeSeekBar != null) {
                landscapeSeekBar.setProgress(1000);
                if (portraitSeekBar != null)
                    seekbarChangeListener.seekToProgress(portraitSeekBar.getProgress());
            }
        }
    };

    /**
     * Routes hardware and media keys. Play/pause keys act only on the first press, but are
     * consumed on every event. Volume keys step the music stream once per ACTION_DOWN, repeats
     * included. Back and menu hide the controls and are consumed, so they do not reach the
     * activity. Any other key restarts the hide timer and takes the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        if (playerView == null) {
            // this might happen if playerView fails to initialize, so we cannot handle any video.
            return true;
        }
        // True only for the first ACTION_DOWN of a press, so key repeats and ACTION_UP do not
        // toggle a second time.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                if (uniqueDown) {
                    togglePlayPause();
                    showController(DEFAULT_TIMEOUT);
                    if (playerController != null) {
                        playerController.updatePlayPauseIcon(false);
                        // Puts focus on the fragment's pause button so D-pad users land on it
                        // after toggling.
                        View v = playerController.playerFragment.pauseButton;
                        if (v != null) {
                            v.requestFocus();
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (uniqueDown) {
                    if (!playerView.getPlayer().getPlayWhenReady()) {
                        playerView.getPlayer().setPlayWhenReady(true);
                        if (playerController != null) {
                            playerController.updatePlayPauseIcon(false);
                        }
                        showController(DEFAULT_TIMEOUT);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (uniqueDown) {
                    if (playerView.getPlayer().getPlayWhenReady()) {
                        playerView.getPlayer().setPlayWhenReady(false);
                        if (playerController != null) {
                            playerController.updatePlayPauseIcon(false);
                        }
                        showController(DEFAULT_TIMEOUT);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // playerController is dereferenced here before any null check, so volume keys need
                // a controller attached; a null AudioManager falls back to default dispatch.
                AudioManager audioManager = playerController.audioManager;
                if (audioManager == null) {
                    return super.dispatchKeyEvent(event);
                } else {
                    // Steps the music volume one notch up or down with no UI flags and consumes
                    // the key.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int volumeAdjust = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
                        if (playerController != null && playerController.audioManager != null) {
                            playerController.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, volumeAdjust, 0);
                        }
                    }
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                if (uniqueDown) {
                    hideController();
                }
                return true;

            default:
                break;
        }

        // Every unhandled key, down or up, restarts the hide timer before default dispatch.
        showController(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }


    /**
     * Turns milliseconds into "MM:SS" under an hour and "H:MM:SS" from an hour on, truncating
     * fractions and clamping negatives to 0. Examples: 65,000 ms gives "01:05", 1,999 ms gives
     * "00:01", and 3,725,000 ms is 3725 s, which gives "1:02:05".
     */
    public String formatTime(int timeMs) {
        int seconds = timeMs / 1000;
        int secs = seconds;
        secs = Math.max(secs, 0);
        seconds = secs % 60;
        secs /= 60;
        int minutes = secs % 60;
        int hours = secs / 60;
        // Empties the shared builder; the formatter appends to it, so without this each result
        // would contain all earlier ones.
        formatBuilder.setLength(0);
        if (hours > 0) {
            String timeStr = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            if (timeStr.endsWith(":")) {
                if (seconds < 10) {
                    timeStr = timeStr + "0" + seconds;
                } else {
                    timeStr = android.support.v4.media.AdapterOutlines.textWithValue(timeStr, seconds);
                }
            }
            return timeStr;
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Divides its argument by 1000 before splitting it into hours, minutes and seconds, and clamps
     * negatives to 0. A zero result returns plain "00:00"; other results are combined with a
     * leading "-". updateProgress passes (1000 - progress) * currentIndex.
     */
    public String formatTimeRemaining(int timeSeconds) {
        int seconds = timeSeconds;
        seconds /= 1000;
        int secs = seconds;
        secs = Math.max(secs, 0);
        seconds = secs % 60;
        secs /= 60;
        int minutes = secs % 60;
        int hours = secs / 60;
        formatBuilder.setLength(0);
        if (hours > 0) {
            String timeStr = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            if (timeStr.endsWith(":")) {
                if (seconds < 10) {
                    timeStr = timeStr + "0" + seconds;
                } else {
                    timeStr = android.support.v4.media.AdapterOutlines.textWithValue(timeStr, seconds);
                }
            }
            return android.support.v4.media.AdapterOutlines.concat("-", timeStr);
        } else {
            return (seconds == 0 && minutes == 0)
                    ? formatter.format("%02d:%02d", minutes, seconds).toString()
                    : android.support.v4.media.AdapterOutlines.newBuilder("-").append(formatter.format("%02d:%02d", minutes, seconds).toString()).toString();
        }
    }

    /**
     * Only a visible bar is considered. Anything below max means playback is behind live: the
     * go-to-live button shows only while the controller's controls are visible, and cast icon 2 is
     * enabled at full opacity. At max, the button is hidden and cast icon 2 is disabled and dimmed
     * to 40%.
     */
    public void updateGotoLiveButton(CustomSeekBar seekbar) {
        if (seekbar != null) {
            if (seekbar.getVisibility() == VISIBLE) {
                if (seekbar.getMax() - seekbar.getProgress() >= 1) {
                    if (playerController != null && !playerController.controlsVisible) {
                        playerController.playerFragment.setGotoLiveVisibility(GONE);
                    } else if (playerController != null) {
                        playerController.playerFragment.setGotoLiveVisibility(VISIBLE);
                    }

                    if (playerController != null) {
                        playerController.castIcon2.setEnabled(true);
                        playerController.castIcon2.setAlpha(1f);
                    }
                } else {
                    if (playerController != null) {
                        playerController.playerFragment.setGotoLiveVisibility(GONE);
                        playerController.castIcon2.setEnabled(false);
                        playerController.castIcon2.setAlpha(0.4f);
                    }
                }
            }
        }
    }


    public ImageView previewImage;

    /**
     * Refreshes the controller state, then updates the go-to-live button from both bars for live
     * content that is not catch-up, or hides it otherwise. Next it sets the bar positions and the
     * end and current time texts. It returns the position in ms, and PlayerHandler uses that to
     * time the next tick; it returns 0 with no player or during a drag.
     */
    public int updateProgress() {
        playerController.refreshPlayerState();
        int position = 0;
        // Live and not catch-up is the live-edge mode checked throughout this class: the bars show
        // an offset behind live rather than a position within a duration.
        if (playerController.isLive() && !playerController.isCatchUp) {
            currentTimeText.setVisibility(GONE);
            currentTimeLayout.setVisibility(GONE);
            updateGotoLiveButton(portraitSeekBar);
            updateGotoLiveButton(landscapeSeekBar);
        } else {
            if (gotoLiveButton.getVisibility() == VISIBLE) {
                playerController.playerFragment.setGotoLiveVisibility(GONE);
            }
        }
        // This return comes after the go-to-live and time visibility work, so that part still runs
        // during a drag.
        if (playerView == null || playerView.getPlayer() == null || isSeeking)
            return 0;
        position = (int) playerView.getPlayer().getCurrentPosition();
        int duration = (int) playerView.getPlayer().getDuration();
        if (portraitSeekBar != null) {
            // For LIVE box types, the landscape bar takes its duration once, from the data
            // stream's max time shift, while its duration is still 0.
            if (playerController.boxType == Box.Type.LIVE && landscapeSeekBar.getDuration() == 0) {
                if (playerController.dataStream != null)
                    landscapeSeekBar.setDuration(playerController.dataStream.getMaxTimeShift());
            }
            if (!isMediaEnabled)
                portraitSeekBar.setProgress(1000);
            else if ((playerController.isLive() && !playerController.isCatchUp)) {
                // In live mode this method does not move the bars itself; beyond user drags, their
                // progress changes only through these one-shot copies, so the bar that has just
                // come into view inherits the other's offset.
                if (isPendingSync) {
                    isPendingSync = false;
                    portraitSeekBar.setProgress(landscapeSeekBar.getProgress());
                }
            } else if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // Example: position 1,800,000 and duration 5,400,000 give 1000 × 1,800,000 /
                // 5,400,000 = 333. In int arithmetic, 1000 × position overflows once position
                // passes 2,147,483 ms.
                portraitSeekBar.setProgress((int) pos);
                int percent = playerView.getPlayer().getBufferedPercentage();
                // The buffered percentage (0–100) is multiplied by 10 to fit the 0–1000 scale, so
                // 45% becomes 450.
                portraitSeekBar.setSecondaryProgress(percent * 10);
            }
        }

        if (landscapeSeekBar != null) {
            if (playerController.boxType == Box.Type.LIVE && landscapeSeekBar.getDuration() == 0) {
                if (playerController.dataStream != null)
                    landscapeSeekBar.setDuration(playerController.dataStream.getMaxTimeShift());
            }
            if (!isMediaEnabled)
                landscapeSeekBar.setProgress(1000);
            else if ((playerController.isLive() && !playerController.isCatchUp)) {
                if (isPendingSeekSync) {
                    isPendingSeekSync = false;
                    landscapeSeekBar.setProgress(portraitSeekBar.getProgress());
                }
            } else if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                landscapeSeekBar.setProgress((int) pos);
                int percent = playerView.getPlayer().getBufferedPercentage();
                landscapeSeekBar.setSecondaryProgress(percent * 10);
            }

        }

        // The end text shows the remaining time, duration minus position: 5,400,000 - 1,800,000
        // gives "1:00:00". It is shown only while the landscape bar is visible and the content is
        // not at the live edge.
        if (endTimeText != null && isMediaEnabled) {
            endTimeText.setText(formatTime(duration - position));
            if (landscapeSeekBar != null && landscapeSeekBar.getVisibility() == VISIBLE) {
                if (!playerController.isLive() || playerController.isCatchUp) {
                    endTimeText.setVisibility(VISIBLE);
                    endTimeLayout.setVisibility(VISIBLE);
                }
            } else {
                endTimeText.setVisibility(GONE);
                endTimeLayout.setVisibility(GONE);
            }
            if (playerController.isLive() && !playerController.isCatchUp) {
                endTimeText.setVisibility(GONE);
                endTimeLayout.setVisibility(GONE);
            }
        }

        if (currentTimeText != null && isMediaEnabled) {
            if (playerController.isLive() && !playerController.isCatchUp) {
                // The offset behind live is (1000 - progress)/1000 of currentIndex after the
                // division in formatTimeRemaining: currentIndex 7200 and progress 750 give 250 ×
                // 7200 = 1,800,000, then 1800 s, shown as 30:00 with the minus. When both bars are
                // visible, the landscape bar wins because it is written last.
                if (playerController.currentIndex > 0) {
                    if (portraitSeekBar != null && portraitSeekBar.getVisibility() == VISIBLE) {
                        int diffSecs = (1000 - portraitSeekBar.getProgress()) * playerController.currentIndex;
                        String progressStr = formatTimeRemaining(diffSecs);
                        currentTimeText.setText(progressStr);
                    }

                    if (landscapeSeekBar != null && landscapeSeekBar.getVisibility() == VISIBLE) {
                        int diffSecs = (1000 - landscapeSeekBar.getProgress()) * playerController.currentIndex;
                        String progressStr = formatTimeRemaining(diffSecs);
                        currentTimeText.setText(progressStr);
                    }
                }
            } else {
                if (portraitSeekBar != null && portraitSeekBar.getVisibility() == VISIBLE) {
                    String currentTime = formatTime(position);
                    // Builds "current / end". The " / " separator is 3 characters, so the grey
                    // span starts right after it: in "12:05 / 48:00" it covers characters 8 to 13,
                    // the end time.
                    String fullString = android.support.v4.media.TextOutlines.newBuilder(currentTime, " / ").append(endTimeText.getText().toString()).toString();
                    String newStr = new String(fullString);
                    SpannableString spannable = new SpannableString(newStr);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#B1B1B4")),
                            currentTime.length() + 3, fullString.length(), 0);
                    currentTimeText.setText(spannable);
                } else {
                    currentTimeText.setText(formatTime(position));
                }
                currentTimeText.setVisibility(VISIBLE);
                currentTimeLayout.setVisibility(VISIBLE);
            }
        }
        return position;
    }

    /**
     * The arguments are visibilities for the landscape group, the portrait group and the left
     * view. With the portrait bar visible, its fullscreen button shows and the end time and
     * landscape button are hidden. Otherwise the reverse applies, and the end time shows only for
     * non-live or catch-up content.
     */
    public void setControlsVisibility(int landscapeVisibility, int portraitVisibility, int leftVisibility) {
        landscapeSeekBar.setVisibility(landscapeVisibility);
        introMarginLayout.setVisibility(landscapeVisibility);
        lockLayout.setVisibility(landscapeVisibility);
        portraitSeekBar.setVisibility(portraitVisibility);
        if (portraitVisibility == VISIBLE) {
            fullscreenPortButton.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
            endTimeLayout.setVisibility(GONE);
            fullscreenLandButton.setVisibility(GONE);
        } else {
            fullscreenPortButton.setVisibility(GONE);
            if (!playerController.isLive() || playerController.isCatchUp) {
                endTimeText.setVisibility(VISIBLE);
                endTimeLayout.setVisibility(VISIBLE);
            }
            fullscreenLandButton.setVisibility(VISIBLE);
        }
        // The live action button appears only when the portrait group is hidden, the content is
        // live, a live interaction exists and the fragment is not a livestream.
        if (portraitVisibility != GONE && portraitVisibility != INVISIBLE) {
            playerController.fullscreenBar.setVisibility(GONE);
            playerController.liveActionButton.setVisibility(GONE);
        } else if (playerController.isLive() && HomeBoxActivity.instance.liveInteraction != null
                && !playerController.playerFragment.getmIsLivestream()) {
            playerController.liveActionButton.setVisibility(VISIBLE);
        } else {
            playerController.liveActionButton.setVisibility(GONE);
        }
        leftView.setVisibility(leftVisibility);
        if (isLiveTv) {
            episodesLayout.setVisibility(GONE);
        }
        // The episodes button follows the landscape visibility only when the mini-play manager
        // reports episodes; otherwise it stays gone.
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().hasEpisodes()) {
            setVisibilityEpisodeButton(landscapeVisibility);
        } else {
            episodesLayout.setVisibility(GONE);
        }
    }

    /**
     * Re-shows the controls with the default timeout and invalidates the controller's playback
     * root and bottom bar so they redraw.
     */
    public void refreshControls() {
        showController(DEFAULT_TIMEOUT);
        if (playerController != null) {
            playerController.controlsPlaybackRoot.invalidate();
            playerController.bottomControls.invalidate();
        }
    }

    /**
     * Marks the hide as requested, then hides the seek marker, the progress row, the playback root
     * and the bottom bar, removes this view from the anchor and stops the refresh ticks (message
     * 2). isShowing is cleared even when the removal throws.
     */
    public void hideController() {
        if (anchorView == null) {
            return;
        }
        playerController.hideRequested = true;
        CastController castController = HomeBoxActivity.instance.castController;
        if (castController == null || !castController.isCasting()) {
            // A nonzero pending position is a stored seek target, and it is applied when the
            // controls hide; while casting it is left untouched.
            if (playerController.pendingPosition != 0L) {
                playerController.applyPendingPosition();
            }
        }
        if (portraitSeekBar != null) {
            portraitSeekBar.setShowSeekPosition(false);
        }
        try {
            progressTimeLayout.setVisibility(INVISIBLE);
            if (playerController != null) {
                playerController.controlsPlaybackRoot.setVisibility(INVISIBLE);
                playerController.controlsLayout2.setBackgroundColor(playerController.activity.getResources().getColor(android.R.color.transparent));
                playerController.bottomBar2.setVisibility(INVISIBLE);
                playerController.playerFragment.setRemoveIntroVisible(GONE);
            }
            anchorView.removeView(this);
            messageHandler.removeMessages(2);
        } catch (IllegalArgumentException e) {
            // view is not attached to the anchor
        }
        isShowing = false;
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // One hour (3,600,000 ms) keeps the controls up for the whole drag. Panel dragging is
            // turned off so the finger moves the thumb, not the panel, and the refresh ticks stop
            // so they do not overwrite the bar.
            showController(3600000);
            DraggablePanel.getInstance().setEnableDraggable(false);
            isSeeking = true;
            if (null != seekChangeListener && showPreview) {
                previewContainer.setVisibility(VISIBLE);
            } else {
                previewContainer.setVisibility(GONE);
            }
            messageHandler.removeMessages(2);
        }

        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            // setProgress calls made in code arrive with fromuser false and are ignored; only a
            // finger moves the preview.
            if (playerView == null || !fromuser) {
                return;
            }
            if (bar instanceof CustomSeekBar && playerController.boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                ((CustomSeekBar) bar).setShowSeekPosition(true);
                playerController.playerFragment.setGotoLiveVisibility(GONE);
            }

            long newPosition = 0;
            if (endTimeText != null && isMediaEnabled) {
                endTimeText.setText(formatTime((int) (playerView.getPlayer().getDuration() - progress)));
            }
            long duration = playerView.getPlayer().getDuration();
            // Maps bar progress to a position: duration 5,400,000 and progress 250 give 1,350,000
            // ms. Here the value only feeds the preview; the real seek happens when tracking
            // stops.
            newPosition = (duration * progress) / 1000L;

            if (seekChangeListener != null && previewListener != null) {
                // The preview is centred on the thumb's left edge and clamped between the left
                // margin and the screen width minus that margin and the preview width. Thumb left
                // 100 with width 160 gives 20, which clamps up to a 16 px margin.
                float seekX = bar.getThumb().getBounds().left - activity.getResources().getDimensionPixelSize(R.dimen.preview_width) / 2;
                int leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left);
                int rightMargin = ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left) - activity.getResources().getDimensionPixelSize(R.dimen.preview_width);

                if (seekX < leftMargin)
                    seekX = leftMargin;
                else if (seekX > rightMargin)
                    seekX = rightMargin;
                previewContainer.setX(seekX);

                previewListener.onPreview((int) newPosition);
            }
        }

        // Counts one seek in the KPI record, clears isSeeking, then seeks. Afterwards it refreshes
        // the bars, re-shows the controls, restarts the ticks, re-enables panel dragging unless in
        // landscape fullscreen, brings the cast player into line, hides the preview and logs a
        // user action.
        public void onStopTrackingTouch(SeekBar bar) {
            if ((getmSeekChangeListener() != null) && bar != null) {
                PlayerKPI playerKPI = getmSeekChangeListener().getPlayerKPIObj();
                if (playerKPI != null) {
                    playerKPI.setSc(playerKPI.getSc() + 1);
                }
            }
            isSeeking = false;

            if (playerView != null) {
                long duration = playerView.getPlayer().getDuration();
                long newposition = 0;
                // The visible landscape bar takes precedence. If neither bar is visible, the
                // target stays 0 and on-demand content seeks to the start.
                if (landscapeSeekBar.getVisibility() == VISIBLE)
                    newposition = (duration * landscapeSeekBar.getProgress()) / 1000L;
                else if (portraitSeekBar.getVisibility() == VISIBLE)
                    newposition = (duration * portraitSeekBar.getProgress()) / 1000L;

                // Live-edge content hands raw 0–1000 progress to seekbarChangeListener instead of
                // seeking the local player.
                if (playerController.isLive() && !playerController.isCatchUp) {
                    if (isMediaEnabled && seekbarChangeListener != null) {
                        if (portraitSeekBar != null && portraitSeekBar.getVisibility() == VISIBLE)
                            seekbarChangeListener.seekToProgress(portraitSeekBar.getProgress());
                        if (landscapeSeekBar != null && landscapeSeekBar.getVisibility() == VISIBLE)
                            seekbarChangeListener.seekToProgress(landscapeSeekBar.getProgress());
                    }
                } else {
                    playerView.getPlayer().seekTo((int) newposition);
                }

                updateProgress();
                showController(DEFAULT_TIMEOUT);
                // Restarts the refresh chain that onStartTrackingTouch stopped; it keeps running
                // now that isSeeking is false.
                messageHandler.sendEmptyMessage(2);
            }

            if (bar instanceof CustomSeekBar) {
                ((CustomSeekBar) bar).setShowSeekPosition(false);
            }

            if (ScreenUtils.isLandscape(activity) && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                DraggablePanel.getInstance().setEnableDraggable(false);
            } else {
                DraggablePanel.getInstance().setEnableDraggable(true);
            }


            // Runs after the local seek, so the cast player follows the local player's new
            // position.
            if (HomeBoxActivity.instance.castController.isCasting()) {
                HomeBoxActivity.instance.castController.getCastPlayer().seekTo(playerView.getPlayer().getCurrentPosition());
            }
            // After a touch move, a connected cast session that is not yet casting starts casting
            // from the current position with the last cast item. The mini-play manager then syncs
            // playback, and the flag is reset.
            if (playerController != null && playerController.isTouchMoving) {
                if (HomeBoxActivity.instance.castController.isConnected() && !HomeBoxActivity.instance.castController.isCasting()) {
                    if (playerView != null && playerView.getPlayer() != null)
                        HomeBoxActivity.instance.castController.castPlayer(playerView.getPlayer().getCurrentPosition(), HomeBoxActivity.instance.castItems.size() - 1);

                }
                if (MiniPlayManager.getInstance() != null)
                    MiniPlayManager.getInstance().syncPlayback();

                playerController.isTouchMoving = false;
            }


            if (seekChangeListener != null && showPreview) {
                if (LayoutSizes.isTablet(activity)) {
                    // Tablets use INVISIBLE, which keeps the preview's layout space; phones use
                    // GONE, which frees it.
                    previewContainer.setVisibility(View.INVISIBLE);
                } else {
                    previewContainer.setVisibility(View.GONE);
                }

            }

            //KPI
            if (null != HomeBoxActivity.instance) {
                UserAction userAction = android.support.v4.media.ApiOutlines.userAction("9009", "page_action", "player");
                JsonObject ap = new JsonObject();
                DecimalFormat df = new DecimalFormat("0.00");
                // Progress is logged as a percentage with two decimals: progress 456 gives 45.60.
                // The content fields come from the mini-play manager, which must be non-null here.
                ap.addProperty("possition_percentile", df.format((float) bar.getProgress() / 10));
                ap.addProperty("content_type", MiniPlayManager.getInstance().boxType.name());
                ap.addProperty("content_name", MiniPlayManager.getInstance().contentName);
                ap.addProperty("content_id", MiniPlayManager.getInstance().contentId);
                userAction.setAp(ap);
                HomeBoxActivity.instance.addUserAction(userAction);
            }
        }
    };

    public void setSeekChangeListener(SeekChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    public void setmSeekbarChangeListener(SeekbarChangeListener listener) {
        this.seekbarChangeListener = listener;
    }

    public void setmIsDrm(boolean isDrm) {
    }

    /**
     * Nothing is toggled without a data stream, or without a player view or controller; in those
     * cases, if the controls are hidden, the tap is reported as a cover click. Otherwise the
     * button is tagged, playback is flipped, and the cast player is made to match.
     */
    public void togglePlayPause() {
        if (null != playerController && playerController.dataStream == null) {
            if (!playerController.controlsVisible && playerController.callback != null) {
                playerController.callback.onPlayerCoverClicked();
            }
            return;
        }
        if (null == playerView || null == playerController) {
            if (playerController != null && !playerController.controlsVisible && playerController.callback != null) {
                playerController.callback.onPlayerCoverClicked();
            }
            return;
        }

        if (!playerView.getPlayer().getPlayWhenReady()) {
            // The tag is set before the flip, so it names the icon for the new state: a paused
            // player gets the pause icon because it is about to play.
            playerController.playPauseButton.setTag(R.drawable.player_ic_pause_small);
        } else {
            playerController.playPauseButton.setTag(R.drawable.player_ic_play_small);
        }

        // Paused live-edge content resumes through the mini-play manager, which marks playback
        // active, instead of just setting playWhenReady; all other content simply flips
        // playWhenReady.
        if (!playerView.getPlayer().getPlayWhenReady() && playerController.boxType == Box.Type.LIVE && !playerController.isCatchUp) {
            //livetv play ve live neu dang stop
            playerController.isControlsHidden = true;
            MiniPlayManager.getInstance().resumeLivePlayback();
            MiniPlayManager.getInstance().setPlaybackActive(true);
        } else {
            playerView.getPlayer().setPlayWhenReady(!playerView.getPlayer().getPlayWhenReady());
        }
        if (HomeBoxActivity.instance.castController != null && HomeBoxActivity.instance.castController.isCasting()) {
            if (playerView != null && playerView.getPlayer() != null) {
                if (playerView.getPlayer().getPlayWhenReady() != HomeBoxActivity.instance.castController.getCastPlayer().getPlayWhenReady())
                    HomeBoxActivity.instance.castController.getCastPlayer().setPlayWhenReady(playerView.getPlayer().getPlayWhenReady());
            }
        }
        playerController.updatePlayPauseIcon(true);
    }

    public boolean getIsLockLandscape() {
        return this.isLocked;
    }

    /**
     * Static relayout chosen by the panel's content type: LIVE refreshes the live fragment, FILM
     * and VOD refresh the mini-play manager, and any other type does nothing.
     */
    public static void refreshContentLayout() {
        if (DraggablePanel.getInstance() != null) {
            if (DraggablePanel.getInstance().getContentType() == Box.Type.LIVE) {
                if (HomeLiveFragment.instance != null) {
                    HomeLiveFragment.instance.refreshLayout();
                }
            } else if ((DraggablePanel.getInstance().getContentType() == Box.Type.FILM
                    || DraggablePanel.getInstance().getContentType() == Box.Type.VOD)
                    && MiniPlayManager.getInstance() != null) {
                MiniPlayManager.getInstance().refreshLayout();
            }
        }
    }

    //chuyển sang full màn
    public void toggleFullscreen() {
        playerController.hideKeyboard(playerController.commentInput);
        if (playerController.bottomSheet != null
                && playerController.bottomSheet.isShowing())
            playerController.bottomSheet.dismiss();

        boolean isTablet = LayoutSizes
                .isTablet(activity);

        if (isTablet) {
            if (ScreenUtils.isLandscape(activity)) {
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    // shouldOpenHome is used once: it is cleared before the home fragment is
                    // shown, so later toggles do not reopen it.
                    if (HomeBoxActivity.instance.shouldOpenHome) {
                        HomeBoxActivity.instance.shouldOpenHome = false;
                        HomeBoxActivity.instance.showFragment(new HomeBoxFragment(), null, false,
                                String.valueOf(R.id.navigation_home), true);
                    }
                    isPendingSync = true;

                    if (AlticastBottomPlayerFragmentFilm.instance != null
                            && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter == null) {
                        HomeBoxActivity.instance.hasPendingResume = false;
                    }


                    ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    MiniPlayManager.getInstance().exitFullscreen();
                    if (HomeLiveFragment.instance != null) {
                        HomeLiveFragment.instance.restartLoadIfWatchNow();
                    } else { //boxType = VOD hoac movie, vod
                        // needsReload and restartPending are set before loadData is called, so
                        // that call sees them; suppressReload is set only after the call returns.
                        if (AlticastBottomPlayerFragmentFilm.instance != null
                                && AlticastBottomPlayerFragmentFilm.instance.watchNow && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter == null) {
                            AlticastBottomPlayerFragmentFilm.instance.needsReload = true;
                            AlticastBottomPlayerFragmentFilm.instance.restartPending = true;
                            AlticastBottomPlayerFragmentFilm.instance.loadData();
                            AlticastBottomPlayerFragmentFilm.instance.suppressReload = true;
                        }
                    }
                    DraggablePanel.getInstance().setEnableDraggable(true);
                    this.playerController.castActive = false;
                    exitFullscreenLayout();

                    // When the controller's controls are hidden, the bars and button that
                    // exitFullscreenLayout just made visible are hidden again.
                    if (playerController != null && !playerController.controlsVisible) {
                        fullscreenPortButton.setVisibility(GONE);
                        portraitSeekBar.setVisibility(GONE);
                        landscapeSeekBar.setVisibility(GONE);
                    }
                    refreshContentLayout();

                    // Display cutout modes exist from API 28, so older releases skip this.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        HomeBoxActivity.instance.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    }
                } else {
                    isPendingSeekSync = true;
                    MiniPlayManager.getInstance().enterFullscreen();
                    this.playerController.castActive = true;
                    enterFullscreenLayout();

                    if (DraggablePanel.getInstance() != null) {
                        if (DraggablePanel.getInstance().getContentType() == Box.Type.LIVE) {
                            if (HomeLiveFragment.instance != null) {
                                if (HomeBoxActivity.instance != null) {
                                    HomeBoxActivity.instance.updateRightPlayerFrame(false);
                                    HomeLiveFragment.instance.setupTabs();
                                }
                            }
                        } else if (DraggablePanel.getInstance().getContentType() == Box.Type.FILM
                                || DraggablePanel.getInstance().getContentType() == Box.Type.VOD) {
                            if (MiniPlayManager.getInstance() != null) {
                                if (HomeBoxActivity.instance != null)
                                    HomeBoxActivity.instance.updateRightPlayerFrame(false);
                            }
                        }
                    }
                }
            } else { //portrait
                isPendingSeekSync = true;

                ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);
                DraggablePanel.getInstance().setEnableDraggable(false);
                MiniPlayManager.getInstance().enterFullscreen();
                this.playerController.castActive = true;
                enterFullscreenLayout();
            }
        } else { //mobile
            if (ScreenUtils.isLandscape(activity)) { //landscape
                if (HomeBoxActivity.instance.shouldOpenHome) {
                    HomeBoxActivity.instance.shouldOpenHome = false;
                    HomeBoxActivity.instance.showFragment(new HomeBoxFragment(), null, false,
                            String.valueOf(R.id.navigation_home), true);
                }

                isPendingSync = true;
                setControlsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DraggablePanel.getInstance().setEnableDraggable(true);

                if (playerController != null && playerController.boxType == Box.Type.LIVE && !isLivestream) {
                    HomeBoxActivity.instance.setDraggableVisible(true);
                }

                if (playerController != null)
                    if (playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                        // lastUpdateTime and currentBoxIndex serve here as a width and a height;
                        // the resize runs only when the first is larger. The view switches between
                        // its saved size and that box, with the width capped at 16:9: height 1080
                        // and width 2400 give 21,600 > 17,280, so the width becomes 1920.
                        if (HomeBoxActivity.instance.lastUpdateTime > HomeBoxActivity.instance.currentBoxIndex) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.playerController.playerView.getLayoutParams();
                            // The size is saved only while the field is 0, so the first captured
                            // size is kept across toggles.
                            if (savedHeight == 0)
                                savedHeight = lp.height;
                            if (savedWidth == 0)
                                savedWidth = lp.width;
                            if (lp.height == HomeBoxActivity.instance.currentBoxIndex) {
                                lp.height = savedHeight;
                                lp.width = savedWidth;
                            } else {
                                lp.height = HomeBoxActivity.instance.currentBoxIndex;
                                lp.width = HomeBoxActivity.instance.lastUpdateTime;
                                if (lp.width * 9 > lp.height * 16)
                                    lp.width = lp.height * 16 / 9;
                            }
                            this.playerController.playerView.setLayoutParams(lp);
                        }
                    }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HomeBoxActivity.instance.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                }
            } else { //portrait
                isPendingSeekSync = true;
                setControlsVisibility(View.GONE, View.VISIBLE, View.GONE);
                ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);

                if (playerController != null && playerController.playerView != null) {
                    playerController.playerView.getPlayer();
                }

                DraggablePanel.getInstance().setEnableDraggable(false);
                HomeBoxActivity.instance.hideBottomNav();
            }
        }
        // Resets the connectivity helper after every toggle path.
        connectivityHelper.disable();
        connectivityHelper.enable();
    }

    public void setProgressTimeLayoutVisibility(int visibility) {
        progressTimeLayout.setVisibility(visibility);
    }


    /**
     * Hides the system bars and shows the landscape controls. It switches both fullscreen icons to
     * exit, sets the bottom bar weight to 9, adds 20 dp side padding and makes the current time
     * box 55 dp wide. The no-argument Handler uses the calling thread's looper, so this must run
     * on a looper thread such as the main one.
     */
    public void enterFullscreenLayout() {
        ScreenUtils.hideSystemUi(activity);
        setControlsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
        fullscreenLandButton.setImageResource(R.drawable.ic_exit_fullscreen);
        playerController.bottomBar3.setWeightSum(9f);
        int delayTime = 200;
        new Handler().postDelayed(new FullscreenDelayRunnable(playerController), delayTime);
        if (playerController.castIcon != null)
            playerController.castIcon.setVisibility(VISIBLE);
        playerController.fullscreenAdsIcon.setImageResource(R.drawable.ic_exit_fullscreen);
        controllerContainer.setPadding(((int) ScreenUtils.dpToPx(20, activity.getBaseContext())), 0, ((int) ScreenUtils.dpToPx(20, activity.getBaseContext())), 0);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(((int) ScreenUtils.dpToPx(55, activity.getBaseContext())), ConstraintLayout.LayoutParams.MATCH_PARENT);
        currentTimeLayout.setLayoutParams(params);
    }

    /**
     * Restores the system bars only in portrait, shows the portrait controls and undoes each
     * change enterFullscreenLayout made: weight 7, no padding, a wrap-content time box and the
     * enter icons. The broadcast goes through the static home activity, which must be non-null.
     */
    public void exitFullscreenLayout() {

        if (ScreenUtils.isLandscape(activity)) {
            ScreenUtils.hideSystemUi(activity);
        } else {
            int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }

        setControlsVisibility(View.GONE, View.VISIBLE, View.GONE);
        fullscreenLandButton.setImageResource(R.drawable.ic_fullscreen);

        Context context = HomeBoxActivity.instance;
        Intent homeIntent = new Intent("ACTION_CLICK");
        Bundle homeBundle = new Bundle();
        homeBundle.putInt("ACTION_HOME", 23);
        homeIntent.putExtras(homeBundle);
        context.sendBroadcast(homeIntent);

        playerController.bottomBar3.setWeightSum(7f);
        int delayTime = 200;
        new Handler().postDelayed(new ExitFullscreenRunnable(playerController), delayTime);
        if (playerController.castIcon != null)
            playerController.castIcon.setVisibility(VISIBLE);
        playerController.fullscreenAdsIcon.setImageResource(R.drawable.ic_fullscreen);
        controllerContainer.setPadding(0, 0, 0, 0);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        currentTimeLayout.setLayoutParams(params);
    }

    public void setIsLiveTV(boolean isLiveTv) {
        this.isLiveTv = isLiveTv;
    }

    public void setMediaEnable(boolean mIsMedia) {
        this.isMediaEnabled = mIsMedia;
    }

    /**
     * Besides the view flag, this stores isMediaEnabled and enables the bars, except for
     * livestreams, whose bars stay disabled as set by setmIsLivestream.
     */
    @Override
    public void setEnabled(boolean enabled) {
        isMediaEnabled = enabled;
        if (portraitSeekBar != null && !isLivestream) {
            portraitSeekBar.setEnabled(enabled);
        }
        if (landscapeSeekBar != null && !isLivestream) {
            landscapeSeekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }


    /**
     * Needs a controller and an anchor. If the overlay is not showing, it prepares the views and
     * adds this view to the anchor, then applies visibility passes in which later passes override
     * earlier ones; the last pass hides almost everything when the controller's controls are off.
     * If the overlay is already showing, only the timers are reset.
     */
    public void showController(int timeout) {

        if (playerController == null || anchorView == null)
            return;

        if (uiHandler == null)
            uiHandler = new Handler(Looper.getMainLooper());

        // Drops every pending hide, so repeated calls extend the timeout rather than stacking
        // several hides.
        uiHandler.removeCallbacksAndMessages(null);

        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    messageHandler.removeMessages(1);
                    Message msg = messageHandler.obtainMessage(1);
                    messageHandler.sendMessage(msg);
                }
            };
        }

        if (!isShowing) {
            // Live first-show look: the bars are pinned at 1000, disabled and drawn at 70% alpha.
            // The handler's isLive flag makes each tick use 1000 instead of calling
            // updateProgress.
            if (isFirstShow) {
                isFirstShow = true;
                messageHandler.isLive = true;
                timeSignText.setVisibility(View.GONE);
                currentTimeText.setVisibility(View.GONE);
                currentTimeLayout.setVisibility(GONE);
                endTimeText.setVisibility(View.INVISIBLE);
                endTimeLayout.setVisibility(View.INVISIBLE);

                portraitSeekBar.setProgress(1000);
                portraitSeekBar.setEnabled(false);
                portraitSeekBar.setAlpha(0.7f);
                portraitSeekBar.setThumb(activity.getResources().getDrawable(R.drawable.player_ic_seekbar));

                landscapeSeekBar.setProgress(1000);
                landscapeSeekBar.setEnabled(false);
                landscapeSeekBar.setAlpha(0.7f);
                landscapeSeekBar.setThumb(activity.getResources().getDrawable(R.drawable.player_ic_seekbar));

            } else {
                updateProgress();
            }

            View v = playerController.playerFragment.pauseButton;
            if (v != null) {
                v.requestFocus();
            }
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            // The layout follows the panel's fullscreen state combined with landscape orientation,
            // so re-showing restores the layout that matches the screen.
            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen() && ScreenUtils.isLandscape(activity))
                enterFullscreenLayout();
            else
                exitFullscreenLayout();

            if (!isLocked)
                progressTimeLayout.setVisibility(VISIBLE);



            // Added only while isShowing is false; adding a view that already has a parent throws
            // IllegalStateException.
            anchorView.addView(this, tlp);
            isShowing = true;

            if (playerController.boxType == Box.Type.LIVE) {
                if (!isMediaEnabled) {
                    timeSignText.setVisibility(View.GONE);
                    endTimeText.setVisibility(View.GONE);
                    endTimeLayout.setVisibility(GONE);
                    currentTimeText.setVisibility(View.INVISIBLE);
                    currentTimeLayout.setVisibility(INVISIBLE);

                }
                episodesLayout.setVisibility(GONE);
                if (!isLocked) {
                    fullscreenLandButton.setVisibility(VISIBLE);
                } else {
                    fullscreenLandButton.setVisibility(GONE);
                }
            } else {
                if (isLocked) {
                    fullscreenLandButton.setVisibility(GONE);
                    episodesLayout.setVisibility(GONE);
                }
            }

            if (playerController != null && !isLocked) {
                fullscreenLandButton.setVisibility(VISIBLE);

                playerController.controlsPlaybackRoot.setVisibility(VISIBLE);
                playerController.controlsLayout2.setBackgroundColor(playerController.activity.getResources().getColor(R.color.bg_color_transparent_bg));
            }

            if (portraitSeekBar.getVisibility() == VISIBLE) {
                fullscreenLandButton.setVisibility(GONE);
                fullscreenPortButton.setVisibility(VISIBLE);
                endTimeText.setVisibility(GONE);
                endTimeLayout.setVisibility(GONE);
            } else {
                if (!isLocked) {
                    fullscreenLandButton.setVisibility(VISIBLE);
                }
                fullscreenPortButton.setVisibility(GONE);
            }

            if (playerController != null && !playerController.controlsVisible) {
                fullscreenPortButton.setVisibility(GONE);
                portraitSeekBar.setVisibility(GONE);
                landscapeSeekBar.setVisibility(GONE);
                fullscreenLandButton.setVisibility(GONE);


                beginProgramText.setVisibility(View.GONE);
                endTimeText.setVisibility(View.GONE);
                endTimeLayout.setVisibility(GONE);
                currentTimeText.setVisibility(View.GONE);
                currentTimeLayout.setVisibility(GONE);


                if (null != playerController.castIcon2) {
                    playerController.castIcon2.setVisibility(View.INVISIBLE);
                }
                if (null != playerController.muteButton) {
                    playerController.muteButton.setVisibility(View.INVISIBLE);
                }
                if (null != playerController.castIcon) {
                    playerController.castIcon.setVisibility(GONE);
                }
            }
        }

        // A timeout of 0 adds no refresh tick and no auto-hide. Otherwise a tick is started, and
        // the hide is posted only when a player view exists.
        if (timeout != 0) {
            messageHandler.sendEmptyMessage(2);
            if (null != playerController
                    && null != playerController.playerView) {
                uiHandler.postDelayed(hideRunnable, timeout);
            }
        }
        anchorView.invalidate();
    }


    /**
     * Applies the requested visibility, but forces the remove-intro text gone while neither bar is
     * visible.
     */
    public void setRemoveIntroVisible(int visible) {
        removeIntroText.setVisibility(visible);
        if (landscapeSeekBar.getVisibility() != View.VISIBLE && portraitSeekBar.getVisibility() != View.VISIBLE) {
            removeIntroText.setVisibility(View.GONE);
        }
    }

    /**
     * Handler that holds the controller weakly, so queued messages do not keep the view alive.
     * Messages are dropped once the controller is collected or the player is gone. Ticks
     * reschedule only while the overlay is showing, no drag is active and the player is set to
     * play.
     */
    public static final class PlayerHandler extends Handler {
        public final WeakReference<MediaController> _this;
        public boolean fixedProgress;
        public boolean isLive;

        public PlayerHandler(MediaController c, boolean fixedProgress, boolean isLive) {
            this.fixedProgress = fixedProgress;
            this.isLive = isLive;
            _this = new WeakReference<MediaController>(c);
        }

        @Override
        public void handleMessage(Message msg) {
            int pos;
            MediaController c = _this.get();
            if (null != c && null != c.playerView && null != c.playerView.getPlayer()) {
                switch (msg.what) {
                    case 1:
                        c.hideController();
                        break;
                    case 2:
                        pos = 0;
                        if (!fixedProgress) {
                            if (isLive)
                                pos = 1000;
                            else
                                pos = c.updateProgress();
                        }
                        if (!c.isSeeking && c.isShowing && c.playerView.getPlayer().getPlayWhenReady()) {
                            msg = obtainMessage(2);
                            // Aligns the next tick to the next whole second of position: position
                            // 12,345 waits 1000 - 345 = 655 ms. A fixed progress (0) or live pin
                            // (1000) gives a flat 1000 ms.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                        break;
                    case 3:
                        pos = c.updateProgress();
                        if (!c.isSeeking && c.isShowing && c.playerView.getPlayer().getPlayWhenReady()) {
                            msg = obtainMessage(3);
                            // The same alignment at 100 ms steps: position 12,345 waits 100 - 45 =
                            // 55 ms.
                            sendMessageDelayed(msg, 100 - (pos % 100));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }


    @Override
    public void onFinishInflate() {
        // Binds again only if a layout was already inflated by setAnchorView.
        super.onFinishInflate();
        if (null != inflatedView)
            bindViews(inflatedView);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showController(DEFAULT_TIMEOUT);
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside livestreams, any touch re-shows the controls and is consumed; during a
        // livestream it returns false, so the touch goes to views below.
        if (!isLivestream) {
            showController(DEFAULT_TIMEOUT);
            return true;
        }
        return false;
    }


    /**
     * <p>
     * Change anchor view for this MediaController. How this view is used
     * depends on particular implementation.
     *
     * @param view anchor view
     */
    public void setAnchorView(ViewGroup view) {
        this.anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflatedView = inflate.inflate(R.layout.media_controller_alticast1, null);
                bindViews(inflatedView);
                addView(inflatedView, frameParams);
            }
        });
    }


    /**
     * Resets both thumbs, then adapts the layout. Landscape enters the fullscreen layout on
     * tablets whose activity has not loaded and whose panel is not minimized, and on phones
     * outside picture-in-picture. Portrait exits it, unlocks, and syncs the bar if the panel is
     * fullscreen. Both cases end by hiding the bars when the controller's controls are off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        portraitSeekBar.setThumb(activity.getDrawable(R.drawable.player_ic_seekbar));
        landscapeSeekBar.setThumb(activity.getDrawable(R.drawable.player_ic_seekbar));

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (LayoutSizes.isTablet(activity)) {
                    if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                        HomeBoxActivity activity = HomeBoxActivity.instance;
                        if (!activity.hasLoaded) {
                            isPendingSeekSync = true;
                            updateProgress();
                            enterFullscreenLayout();
                        } else {
                            if (activity.hasLoaded) {
                                exitFullscreenLayout();
                                refreshContentLayout();
                            }
                        }
                    }
                } else {
                    // isInPictureInPictureMode exists from API 24; on older releases, phones do
                    // not switch to the fullscreen layout here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                        isPendingSeekSync = true;
                        updateProgress();
                        enterFullscreenLayout();
                    }
                }
                if (playerController != null && !playerController.controlsVisible) {
                    fullscreenPortButton.setVisibility(GONE);
                    portraitSeekBar.setVisibility(GONE);
                    landscapeSeekBar.setVisibility(GONE);
                    fullscreenLandButton.setVisibility(GONE);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    isPendingSync = true;
                    updateProgress();
                }
                if (LayoutSizes.isTablet(activity)) {
                    if (DraggablePanel.getInstance() != null
                            && DraggablePanel.getInstance().getContentType() == Box.Type.LIVE && HomeLiveFragment.instance != null) {
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.updateRightPlayerFrame(false);
                            HomeLiveFragment.instance.setupTabs();
                        }
                    }
                }
                exitFullscreenLayout();
                Intent intent = new Intent("ACTION_CLICK");
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_HOME", 14);
                intent.putExtras(bundle);
                activity.sendBroadcast(intent);
                // Returning to portrait always unlocks and shows the lock icon again.
                setLockIcon(false);

                if (playerController != null && !playerController.controlsVisible) {
                    fullscreenPortButton.setVisibility(GONE);
                    portraitSeekBar.setVisibility(GONE);
                    landscapeSeekBar.setVisibility(GONE);
                    fullscreenLandButton.setVisibility(GONE);
                }
        }

    }


    public void setPlayerController(PlayerController vpc) {
        this.playerController = vpc;
    }

    public void setupRewindSecond(String s) {
        this.rewindSecond = s;
    }

    private int getRewindSecond() {
        int second = 0;
        try {
            second = Integer.parseInt(rewindSecond);
        } catch (Exception e) {
        }
        return second;
    }

    /**
     * Needs bound views. A livestream disables both bars; setEnabled then leaves them disabled
     * until this is called with false.
     */
    public void setmIsLivestream(boolean isLivestream) {
        this.isLivestream = isLivestream;
        if (isLivestream) {
            portraitSeekBar.setEnabled(false);
            landscapeSeekBar.setEnabled(false);
        } else {
            portraitSeekBar.setEnabled(true);
            landscapeSeekBar.setEnabled(true);
        }
    }

    public void setmPlayerView(PlayerView mPlayerView) {
        this.playerView = mPlayerView;
    }

    public void setOnRewindListener(RewindListener rewindListener) {

    }

    /**
     * In fullscreen, a visible button is shifted right by 40 px on tablets and 80 px on phones;
     * every other case resets the shift to 0 so it does not carry over.
     */
    public void setGotoLiveVisibility(int visibility) {
        gotoLiveButton.setVisibility(visibility);
        if (visibility == VISIBLE && DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
            if (LayoutSizes.isTablet(activity)) {
                gotoLiveButton.setTranslationX(40);
            } else {
                gotoLiveButton.setTranslationX(80);
            }
        } else {
            gotoLiveButton.setTranslationX(0);
        }
    }

    /**
     * Sets the flag and updates the icon and label together; setLockLandscape changes only the
     * flag.
     */
    public void setLockIcon(boolean isLock) {
        isLocked = isLock;
        if (isLock) {
            lockIcon.setImageResource(R.drawable.player_ic_locked);
            lockText.setText(inflatedView.getContext().getString(R.string.unlock));
        } else {
            lockIcon.setImageResource(R.drawable.player_ic_unlock);
            lockText.setText(inflatedView.getContext().getString(R.string.lock));
        }
    }

    public void setLockLandscape(boolean lock) {
        this.isLocked = lock;
    }

    public void setPlayPauseButtonImage(int tag) {
        // The tag holds the drawable id, so other code can read which icon is showing.
        pauseButton.setTag(tag);
        pauseButton.setImageResource(tag);
    }

    public void setDonateButtonVisibility(boolean visibility) {
        if (visibility)
            donateCover.setVisibility(View.VISIBLE);
        else
            donateCover.setVisibility(View.GONE);
    }

    /**
     * Swaps the current time for the program start text; INVISIBLE keeps the time's layout space.
     */
    public void setBeginProgram(String time) {
        currentTimeText.setVisibility(View.INVISIBLE);
        currentTimeLayout.setVisibility(INVISIBLE);
        beginProgramText.setVisibility(View.VISIBLE);
        beginProgramText.setText(time);
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    /**
     * current interface tracking seek change state
     */
    public interface SeekChangeListener {

        PlayerKPI getPlayerKPIObj();

        void onSeekStarted();

        boolean onSeekMoved(PlayerSeekBar seekBar, int progress);

        void onSeekStopped(PlayerSeekBar seekBar, int progress);
    }

    /**
     * interface to support item view click listener
     */
    public interface ItemViewClickListener {
        void onEpisodesClicked();
    }

    public interface RewindListener {

    }

    /**
     * Receives 0–1000 bar progress for live-edge content in place of a local player seek.
     */
    public interface SeekbarChangeListener {
        void seekToProgress(int progress);
    }

    /**
     * During a drag, onPreview receives the target position in milliseconds.
     */
    public interface PreviewListener {
        void onPreview(int seekPrev);

        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        boolean onBindPreview(PreviewView previewView, int progress);
    }

}
