/*
 * When run, switches the home activity's shared instance out of portrait mode, but only if the
 * draggable panel is maximized at that moment.
 */
package player;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class RestoreHomeMaximizedRunnable implements Runnable {
    @Override
    public final void run() {
        if (DraggablePanel.getInstance().isMaximized()) {
            HomeBoxActivity.instance.setPortraitMode(false);
        }
    }
}
