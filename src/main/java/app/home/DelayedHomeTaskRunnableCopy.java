/*
 * Same two-step flow as DelayedHomeTaskRunnable, chosen by mode. Mode 0 restores the right player
 * frame and clears the draggable player, then schedules mode 1 after one second. Every other mode
 * opens a GiftCodeDialog with data as the code.
 */
package app.home;

import android.os.Handler;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity.HomeBoxDelayedTask;

public final class DelayedHomeTaskRunnableCopy implements Runnable {

    public final int mode;
    public final HomeBoxDelayedTask task;
    public final String data;

    public DelayedHomeTaskRunnableCopy(HomeBoxDelayedTask task, String data, int mode) {
        this.mode = mode;
        this.task = task;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                task.activity.updateRightPlayerFrame(true);
                task.activity.mContainerDraggable.removeAllViewsInLayout();
                DraggablePanel.getInstance().removeAllFragment();
                // The follow-up is an instance of this class with the same task and data, so the
                // chain stays within this type.
                new Handler().postDelayed(new DelayedHomeTaskRunnableCopy(task, data, 1), 1000L);
                return;
            default:
                // context and giftCode are set before show, so the dialog already holds them when
                // the fragment manager displays it.
                task.activity.giftCodeDialog = new GiftCodeDialog();
                task.activity.giftCodeDialog.context = task.activity;
                task.activity.giftCodeDialog.giftCode = data;
                task.activity.giftCodeDialog.show(task.activity.getSupportFragmentManager(), "dialogFragment");
                return;
        }
    }
}
