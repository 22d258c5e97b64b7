/*
 * Animation listener that makes donateContainer INVISIBLE when its animation finishes.
 * ShowViewAndStartAnimationRunnable makes the same container visible before starting an animation.
 */
package player;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewOnAnimationEndListener implements Animation.AnimationListener {
    private final PlayerController fragment;

    HideViewOnAnimationEndListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // INVISIBLE keeps the container's layout space. The null check covers a container that has
        // not been set.
        if (fragment.donateContainer != null) {
            fragment.donateContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }
}
