/*
 * Kind 14 clears the ListVideoFragment's pendingReset flag; every other kind casts the target to
 * Runnable and runs it on the thread running this one. The constructor takes the target before the
 * kind.
 */
package androidx.core.widget;

import com.jalrolix.tv360.ui.list_video.ListVideoFragment;

/**
 * Runnable dispatching on kind across the targets the app posts it for. Kind and target type
 * must agree.
 */
public final class PostedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public PostedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                // The delayed refresh after a cleared history lets onRefresh load again.
                ((ListVideoFragment) target).pendingReset = false;
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
