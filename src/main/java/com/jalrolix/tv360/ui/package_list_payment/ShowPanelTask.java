/*
 * Posted on the main thread after the primary button pops the result screen. If the DraggablePanel
 * exists and is not closed, it shows all its fragments, turns click-to-maximize and dragging back
 * on, maximizes the panel and resumes the MiniPlayManager player.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.os.Handler;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.github.pedrovgs.DraggablePanel;

import app.miniplay.callbacks.BoxTypeActionRunnable;

public final class ShowPanelTask implements Runnable {
    @Override
    public final void run() {
        if (DraggablePanel.getInstance()!=null) {
            if (!DraggablePanel.getInstance().isClosed()) {
                DraggablePanel.getInstance().showAllFragment();
                DraggablePanel.getInstance().setClickToMaximizeEnabled(true);
                DraggablePanel.getInstance().setEnableDraggable(true);
                DraggablePanel.getInstance().maximize();
                MiniPlayManager manager = MiniPlayManager.getInstance();
                manager.player.setPlayWhenReady(true);

                // After another 100 ms, BoxTypeActionRunnable runs with the manager and "Payment".
                new Handler().postDelayed(new BoxTypeActionRunnable(manager, "Payment"), 100);
            }
        }
    }
}
