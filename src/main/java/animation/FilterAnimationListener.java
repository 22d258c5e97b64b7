/*
 * Combines the two filter labels' texts when an animation ends. When both "lFilter" and "sFilter"
 * are present in the adapter's labels, it writes their texts into the selected label. It then dims
 * that label to 0.7 alpha and cancels the animator it was built with.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.jalrolix.tv360.common.adapter.AnimationAdapter;

public final class FilterAnimationListener extends AnimatorListenerAdapter {
    public final AnimationAdapter adapter;
    public final ObjectAnimator animator;

    public FilterAnimationListener(AnimationAdapter adapter,ObjectAnimator animator) {
        this.adapter = adapter;
        this.animator = animator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimationAdapter animationAdapter = this.adapter;
        if (animationAdapter.labels.contains("lFilter") && animationAdapter.labels.contains("sFilter")) {
            String lFilterText = animationAdapter.labelTexts.get("lFilter");
            String sFilterText = animationAdapter.labelTexts.get("sFilter");
            // The long text is kept alone if it already contains the short one. For example,
            // "Movies" and "Action" become "Movies Action". If lFilter is already "Movies Action",
            // the label's current text is left unchanged.
            if (!lFilterText.contains(sFilterText)) {
                animationAdapter.selectedLabel.setText(lFilterText + " " + sFilterText);
            }
        }
        animationAdapter.selectedLabel.setAlpha(0.7f);
        // This cancels the animator passed to the constructor, which need not be the animation
        // that just ended.
        this.animator.cancel();
    }
}
