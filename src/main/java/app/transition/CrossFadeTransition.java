package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import target.BaseViewTarget;
import target.ImageTarget;

/**
 * Fades from whatever the target ImageView shows now to the new Drawable by placing both in a
 * TransitionDrawable, starting it for duration milliseconds and installing it on the view.
 */
public final class CrossFadeTransition implements Transition {

    public final int duration;

    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object resource, Transition.Target target) {
        Drawable result = (Drawable) resource;
        // The target must be an ImageTarget whose view is an ImageView, or these casts throw
        // ClassCastException.
        BaseViewTarget viewTarget = (ImageTarget) target;

        Drawable current = ((ImageView) viewTarget.view).getDrawable();
        // An empty view fades in from transparent, so the first image still animates.
        if (current == null) {
            current = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, result});
        // With cross fade off, TransitionDrawable keeps the old drawable opaque while the new one
        // fades in over it.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        ((ImageView) viewTarget.view).setImageDrawable(transitionDrawable);
        // True tells the caller that the resource is already set on the view.
        return true;
    }
}
