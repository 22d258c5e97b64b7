/*
 * Tracks whether the soft keyboard is open by watching layout passes of a view. It compares the
 * root view's height with the window's visible frame and stores the result in keyboardOpen.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class GlobalLayoutKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Rect visibleFrame;
    public final int keyboardThresholdPx;
    public final View contentView;
    public final KeyboardVisibilityListener callback;

    public boolean keyboardOpen;

    public GlobalLayoutKeyboardListener(Activity activity, View contentView, HomeBoxActivity.PlaceholderListener callback) {
        this.contentView = contentView;
        this.callback = callback;
        visibleFrame = new Rect();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Scales 100 dp to pixels. At densityDpi 480 the ratio is 480/160 = 3, so the threshold is
        // 300 px.
        float dpRatio = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        keyboardThresholdPx = Math.round(KEYBOARD_THRESHOLD_DP * dpRatio);
        keyboardOpen = false;
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // A visible frame smaller than the root view by more than the threshold means the keyboard is shown.
        boolean newKeyboardOpen = contentView.getRootView().getHeight() - visibleFrame.height() > keyboardThresholdPx;
        // Only a change of state gets past this line; repeated layouts with the same state return
        // early.
        if (newKeyboardOpen == keyboardOpen) return;
        keyboardOpen = newKeyboardOpen;
    }

    private static final int KEYBOARD_THRESHOLD_DP = 100;

}
