/*
 * Makes donateContainer visible, then starts the given translate animation on donateMessageText.
 * If either view is null, nothing happens. HideViewOnAnimationEndListener hides the same container
 * afterward.
 */
package player;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class ShowViewAndStartAnimationRunnable implements Runnable {
    private final PlayerController fragment;
    private final TranslateAnimation animation;

    ShowViewAndStartAnimationRunnable(PlayerController fragment, TranslateAnimation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public final void run() {
        if (fragment.donateContainer != null && fragment.donateMessageText != null) {
            fragment.donateContainer.setVisibility(View.VISIBLE);
            fragment.donateMessageText.startAnimation(animation);
        }
    }
}
