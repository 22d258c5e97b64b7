package androidx.core.widget;

import com.jalrolix.tv360.ui.list_video.ListVideoFragment;

/**
 * Runnable dispatching on kind across the targets the app posts it for. Kind and target type
 * must agree.
 */
public final class b_2 implements Runnable {

    public final int a;
    public final Object c;

    public b_2(Object target, int kind) {
        this.a = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 14:
                // The delayed refresh after a cleared history lets onRefresh load again.
                ((ListVideoFragment) c).pendingReset = false;
                return;
            default:
                ((Runnable) c).run();
        }
    }
}
