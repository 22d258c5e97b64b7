/*
 * Handles touches on the player surface through one OnTouchListener. onTouch records
 * single-pointer down, move and up events on the PlayerController, restarts the pause timer and
 * toggles controls or schedules a delayed hide task. It also sorts each vertical drag once into
 * brightness or volume and each press into a forward or backward seek side. Every event is then
 * passed to a pinch detector, which switches fullscreen, and to a gesture detector, whose scroll
 * callback applies the brightness or volume change. The subclass must be FullScreenPanelListener,
 * because onTouch casts this to that type to reach fragment, handler, hideTask and container.
 */
package player;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase.PlayerHost;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

/** Xử lý gesture (tap, swipe, zoom) cho surface player */
public abstract class PlayerTouchHandler implements View.OnTouchListener {
  /**
   * The half of the video a press started in, set on ACTION_DOWN and reset to NONE on ACTION_UP.
   */
  public enum SeekState {
    NONE,
    SEEKFW,
    SEEKBW
  }

  /**
   * Which setting a vertical drag changes. It is set once per gesture during ACTION_MOVE and reset
   * on ACTION_UP.
   */
  public enum TouchMode {
    NONE,
    BRIGHTNESS,
    VOLUME
  }

  public final GestureDetectorCompat gestureDetector;
  public final ScaleGestureDetector scaleDetector;
  public final GestureListener gestureListener;
  /**
   * True from the start of a pinch until 300 ms after it ends. While true, new presses get no seek
   * side and drags get no touch mode.
   */
  public boolean isScaling = false;

  public PlayerTouchHandler(Context context) {
    this.gestureListener = new GestureListener();
    this.gestureDetector = new GestureDetectorCompat(context, gestureListener);
    ScaleListener scaleListener = new ScaleListener();
    this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
  }

  @Override
  public final boolean onTouch(View v, MotionEvent e) {
    boolean single = e.getPointerCount() == 1;
    GestureListener gestureListener = this.gestureListener;
    if (single) {
      int action = e.getAction() & MotionEvent.ACTION_MASK;
      if (action != MotionEvent.ACTION_DOWN) {
        if (action != MotionEvent.ACTION_MOVE) {
          if (action == MotionEvent.ACTION_UP) {
            // Any subclass other than FullScreenPanelListener throws ClassCastException at this
            // cast and at the others in this method.
            FullScreenPanelListener self = (FullScreenPanelListener) this;
            PlayerController fragment = self.fragment;
            fragment.lastTouchX = -1.0f;
            fragment.lastTouchY = -1.0f;
            // pendingClick is set on DOWN and cleared by any MOVE, so performClick fires only for
            // a press without movement events.
            if (fragment.pendingClick) {
              v.performClick();
            }
            // In landscape fullscreen, controls are toggled on release rather than on press. This
            // happens only if longPressPending survived, meaning the finger moved 20 px or less
            // and the hideTask posted on DOWN was removed here.
            if (DraggablePanel.getInstance() != null
                && DraggablePanel.getInstance().getIsVideoFullScreen()
                && ScreenUtils.isLandscape(self.fragment.rootView.getContext())
                && self.fragment.longPressPending) {
              self.handler.removeCallbacks(self.hideTask);
              if (!MiniPlayManager.getInstance().controlsLocked) {
                self.fragment.toggleControls();
              }
              self.fragment.longPressPending = false;
            }
            gestureListener.gestureMode = TouchMode.NONE;
            gestureListener.seekState = SeekState.NONE;
            gestureListener.downEvent = null;
          }
        } else {
          FullScreenPanelListener self = (FullScreenPanelListener) this;
          PlayerController fragment = self.fragment;
          fragment.pendingClick = false;
          fragment.moveX = e.getX();
          self.fragment.moveY = e.getY();
          if (DraggablePanel.getInstance() != null
              && DraggablePanel.getInstance().getIsVideoFullScreen()
              && ScreenUtils.isLandscape(self.fragment.rootView.getContext())) {
            PlayerController current = self.fragment;
            if (current.longPressPending) {
              float dx = Math.abs(current.downX - current.moveX);
              float dy = Math.abs(current.downY - current.moveY);
              // Example: a press at (100, 300) that moves to (125, 305) has dx 25, which is over
              // 20, so the pending hideTask is removed and the release will not toggle controls.
              if (dx > 20.0f || dy > 20.0f) {
                self.handler.removeCallbacks(self.hideTask);
                self.fragment.longPressPending = false;
              }
            }
          }
          TouchMode mode = TouchMode.NONE;
          // The mode is re-evaluated on each move while it is NONE and stays fixed once chosen,
          // until ACTION_UP resets it.
          if (gestureListener.gestureMode == mode) {
            MotionEvent downEvent = gestureListener.downEvent;
            if (downEvent != null) {
              // tránh nhầm swipe khi gần top
              if (!this.isScaling) {
                float startX = downEvent.getX();
                float startY = downEvent.getY();
                float endY = e.getY();
                // Presses in the top 100 px never choose a mode. Example: with video bounds right
                // = 1920, a press at (1200, 400) dragged to y = 460 travels 60 px in the right
                // half, giving BRIGHTNESS; the same drag at x = 500 gives VOLUME.
                if (!(startY < 100.0f) && Math.abs(endY - startY) >= 50.0f) {
                  if (gestureListener.getRightHalf().contains((int) startX, (int) startY))
                    mode = TouchMode.BRIGHTNESS;
                  else if (gestureListener.getLeftHalf().contains((int) startX, (int) startY))
                    mode = TouchMode.VOLUME;
                }
              }
              gestureListener.gestureMode = mode;
            }
          }
        }
      } else {
        // đặt lại bộ đếm tạm dừng mỗi lần chạm xuống
        FullScreenPanelListener self = (FullScreenPanelListener) this;
        PlayerController.OnTouchDownListener listener = self.fragment.touchDownListener;
        if (listener != null) {
          // The listener is cast to PlayerHost to reach its fragment, so any other
          // OnTouchDownListener implementation fails here.
          AlticastTopPlayerFragmentBase base = ((PlayerHost) listener).fragment;
          CountDownTimer timer = base.countDownTimer2;
          if (timer != null) {
            timer.cancel();
            base.countDownTimer2 = null;
          }
          TimeRemind timeRemind = AppPrefs.getTimeRemind(base.getAppContext());
          if (timeRemind != null) {
            // A stored reminder sets the pause timeout in seconds. Example: 1 hour 30 minutes
            // gives 5400. Without a reminder, only a positive timeout from the app settings
            // replaces the current value.
            base.pauseSeconds = timeRemind.getHour() * 3600 + timeRemind.getMinute() * 60;
          } else {
            AppSettings appSettings = AppPrefs.getAppSettings(base.getAppContext());
            if (appSettings != null && appSettings.getSetting().getPauseDurationTimeout() > 0) {
              base.pauseSeconds = appSettings.getSetting().getPauseDurationTimeout();
            }
          }
          base.elapsedTicks = 0L;
          PlayerView playerView = base.playerController.playerView;
          if (playerView != null && playerView.getPlayer() != null) {
            // The timer restarts from zero ticks only when the PlayerView has a player attached.
            base.startPauseTimer();
          }
        }
        PlayerController fragment = self.fragment;
        fragment.pendingClick = true;
        fragment.longPressPending = true;
        fragment.downX = e.getX();
        self.fragment.downY = e.getY();
        if (DraggablePanel.getInstance() != null
            && DraggablePanel.getInstance().getIsVideoFullScreen()
            && ScreenUtils.isLandscape(self.fragment.rootView.getContext())) {
          // In landscape fullscreen the press posts hideTask 500 ms ahead, and a large move or the
          // release removes it. Outside that mode, controls toggle right away unless
          // MiniPlayManager has them locked.
          self.handler.postDelayed(self.hideTask, 500L);
        } else if (!MiniPlayManager.getInstance().controlsLocked) {
          self.fragment.toggleControls();
        }
        // MotionEvent.obtain copies the event, so downEvent keeps the press position for later
        // MOVE events even after the framework reuses the original object.
        MotionEvent copy = MotionEvent.obtain(e);
        gestureListener.downEvent = copy;
        SeekState seek = SeekState.NONE;
        if (gestureListener.seekState == seek && copy != null) {
          // tránh reset khi swipe gần top
          if (!this.isScaling) {
            float touchX = e.getX();
            float touchY = e.getY();
            // The top 100 px band and active pinches keep the seek side at NONE. Otherwise the
            // right half gives SEEKFW and the left half gives SEEKBW.
            if (!(touchY < 100.0f)) {
              if (gestureListener.getRightHalf().contains((int) touchX, (int) touchY))
                seek = SeekState.SEEKFW;
              else if (gestureListener.getLeftHalf().contains((int) touchX, (int) touchY))
                seek = SeekState.SEEKBW;
              else seek = SeekState.NONE;
            } else seek = SeekState.NONE;
          } else seek = SeekState.NONE;
          gestureListener.seekState = seek;
        }
      }
    }
    ((FullScreenPanelListener) this).container.invalidate();
    scaleDetector.onTouchEvent(e);
    gestureDetector.onTouchEvent(e);
    return true;
  }

  /**
   * Called when a pinch ends, with true when the pinch shrank and false when it grew.
   */
  public abstract void setFullScreen(boolean fullscreen);

  /**
   * Only the right and bottom edges are used, to build the two half-screen rectangles from the
   * origin.
   */
  public abstract Rect getVideoBounds();

  /**
   * Tracks the last scale factor reported during a pinch and compares it with the factor at the
   * end of the pinch to choose the fullscreen direction.
   */
  public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float lastScale = 1.0f;

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector d) {
      isScaling = true;
      return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector d) {
      float scale = d.getScaleFactor();
      // A factor that falls to its end value means the fingers came together at the end, so
      // fullscreen is turned on; a rising factor turns it off; equal factors change nothing.
      if (lastScale > scale) setFullScreen(true);
      else if (lastScale < scale) setFullScreen(false);
      // Delaying the reset on the main looper keeps single-pointer events right after the pinch
      // from starting a seek side or a brightness or volume drag.
      new Handler(Looper.getMainLooper())
              .postDelayed(
                      new Runnable() {
                        @Override
                        public final void run() {
                          isScaling = false;
                        }
                      },
                      300L);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector d) {
      lastScale = d.getScaleFactor();
      return true;
    }
  }

  /**
   * Holds the per-gesture touch mode, seek side and copied press event that onTouch sets, and
   * turns mostly-vertical scrolls into brightness or volume changes.
   */
  public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public TouchMode gestureMode = TouchMode.NONE;
    public SeekState seekState = SeekState.NONE;
    public MotionEvent downEvent;

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
      return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
      // Returning true consumes double taps, but no action is taken for them here.
      return true;
    }

    @Override
    public final boolean onScroll(MotionEvent first, MotionEvent second, float dx, float dy) {
      // The deltas are measured from the press event, not from the previous scroll event, so the
      // percentage passed on grows with the whole drag.
      double deltaY = second.getY() - first.getY();
      double deltaX = second.getX() - first.getX();
      if (Math.abs(deltaY) >= Math.abs(deltaX)) {
        if (gestureMode == TouchMode.BRIGHTNESS) {
          // The value is positive for upward drags. Example: a half height of 540 and a drag up of
          // 270 px gives a deltaY of -270 and a percent of 0.5.
          double percent = (deltaY / (getRightHalf().height() / 2f)) * -1;
          FullScreenPanelListener self = (FullScreenPanelListener) PlayerTouchHandler.this;
          if (self.fragment.isTouchMoving && !self.fragment.playerFragment.getIsLockLandscape()) {
            if (self.fragment.brightnessControlLayout.getVisibility() == View.GONE)
              self.fragment.brightnessControlLayout.setVisibility(View.VISIBLE);
            Message message = self.fragment.uiHandler.obtainMessage(101);
            self.fragment.uiHandler.removeMessages(101);
            // Removing the pending message before sending it again delays the hide until 4 seconds
            // after the last brightness scroll.
            self.fragment.uiHandler.sendMessageDelayed(message, 4000L);
            PlayerController.adjustBrightness(self.fragment, percent, -1.0f);
          }
        } else if (gestureMode == TouchMode.VOLUME) {
          double percent2 = (deltaY / (getLeftHalf().height() / 2f)) * -1;
          FullScreenPanelListener self = (FullScreenPanelListener) PlayerTouchHandler.this;
          // Volume, like brightness, changes only while isTouchMoving is set and the player
          // fragment is not locked to landscape.
          if (self.fragment.isTouchMoving && !self.fragment.playerFragment.getIsLockLandscape()) {
            if (self.fragment.topControls.getVisibility() == View.GONE)
              self.fragment.topControls.setVisibility(View.VISIBLE);
            Message message = self.fragment.uiHandler.obtainMessage(100);
            self.fragment.uiHandler.removeMessages(100);
            self.fragment.uiHandler.sendMessageDelayed(message, 4000L);
            PlayerController.adjustVolume(self.fragment, percent2, -1);
          }
        }
      }
      return true;
    }

    /**
     * A new Rect is built on each call from the current video bounds. Example: right = 1920 gives
     * x from 960 to 1920, and since Rect.contains excludes the right edge, x = 960 falls in this
     * half rather than the left one.
     */
    public final Rect getRightHalf() {
      return new Rect(
          getVideoBounds().right / 2, 0, getVideoBounds().right, getVideoBounds().bottom);
    }

    public final Rect getLeftHalf() {
      return new Rect(0, 0, getVideoBounds().right / 2, getVideoBounds().bottom);
    }

    public static final int ACTION_IDLE = 0;
  }
}
