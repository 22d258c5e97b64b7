/*
 * Runs one of two actions when posted: kind 13 clears a LiveRecommendFragment's pendingReset flag,
 * and any other kind runs the target as a Runnable.
 */
package androidx.camera.core.impl;

import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;

/**
 * Runnable dispatching on kind across the targets the app posts it for. Kind and target type
 * must agree.
 */
public final class PostedTask implements Runnable {

    public final int kind;
    public final Object target;

    public PostedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                // The delayed refresh after a cleared history lets onRefresh load again.
                ((LiveRecommendFragment) target).pendingReset = false;
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
