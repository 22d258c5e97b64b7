package androidx.camera.core.impl;

import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;

/**
 * Runnable dispatching on kind across the targets the app posts it for. Kind and target type
 * must agree.
 */
public final class j_2 implements Runnable {

    public final int a;
    public final Object c;

    public j_2(Object target, int kind) {
        this.a = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 13:
                // The delayed refresh after a cleared history lets onRefresh load again.
                ((LiveRecommendFragment) c).pendingReset = false;
                return;
            default:
                ((Runnable) c).run();
        }
    }
}
