/*
 * Touch handler for the player that reacts to full-screen toggles only while the draggable panel
 * instance exists, reports its video as full screen, and the device is landscape; otherwise each
 * call returns with no change. Turning on lets the window use short-edge display cutouts on
 * Android P and later, switches the aspect frame to resize mode 4 and sets autoNextEnabled.
 * Turning off restores the default cutout mode and mode 0 and clears the flag. Video bounds are
 * read from the container's current layout edges.
 */
package player;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.ScreenUtils;

public final class FullScreenPanelListener extends PlayerTouchHandler {
    public final PlayerController fragment;
    public final Handler handler;
    public final Runnable hideTask;
    public final ViewGroup container;

    public FullScreenPanelListener(
            PlayerController fragment,
            Context context,
            Handler handler,
            ResumePlaybackTask hideTask,
            ViewGroup container
    ) {
        super(context);
        this.fragment = fragment;
        this.handler = handler;
        this.hideTask = hideTask;
        this.container = container;
    }

    @Override
    public final void setFullScreen(boolean fullscreen) {
        // The guards are ordered so the singleton is null-checked before its full-screen state is
        // queried.
        if (DraggablePanel.getInstance() == null) return;

        boolean isFullScreen = DraggablePanel.getInstance().getIsVideoFullScreen();
        if (!isFullScreen) return;

        boolean isLandscape = ScreenUtils.isLandscape(fragment.rootView.getContext());
        if (!isLandscape) return;

        if (fullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Cutout modes exist from API 28, hence the version check; both branches add
                // FLAG_FULLSCREEN and differ only in the cutout mode.
                WindowManager.LayoutParams params = HomeBoxActivity.instance.getWindow().getAttributes();
                params.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                HomeBoxActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // resize mode 4: zoom
            fragment.aspectFrame.setResizeMode(4);
            fragment.autoNextEnabled = true;
            fragment.showZoomLabel();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = HomeBoxActivity.instance.getWindow().getAttributes();
                params.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                HomeBoxActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // resize mode 0: fit
            fragment.aspectFrame.setResizeMode(0);
            fragment.autoNextEnabled = false;
            fragment.showZoomLabel();
        }
    }

    @Override
    public final Rect getVideoBounds() {
        // Left, top, right and bottom are relative to the container's parent and are all zero
        // before its first layout.
        return new Rect(
                container.getLeft(),
                container.getTop(),
                container.getRight(),
                container.getBottom()
        );
    }
}
