package app.transition;

import android.graphics.drawable.Drawable;

import source.DataOrigin;

/**
 * Chooses how a loaded Drawable appears: memory-cache hits get NoTransition and show at once,
 * while every other source gets one shared CrossFadeTransition of the configured duration, created
 * lazily with cross fade off.
 */
public final class CrossFadeFactory implements TransitionFactory<Drawable> {

    public final int duration;

    public CrossFadeTransition crossFadeTransition;

    /**
     * Constructor for a {@link CrossFadeTransition}.
     *
     * @param duration The duration of the fade in milliseconds.
     */
    public CrossFadeFactory(int duration) {
        this.duration = duration;
    }

    @Override
    public Transition transitionFor(DataOrigin dataSource) {
        if (dataSource == DataOrigin.MEMORY_CACHE) {
            return NoTransition.instance;
        }

        // Built on the first load that is not a memory hit, then reused for every later load.
        if (crossFadeTransition == null) {
            crossFadeTransition = new CrossFadeTransition(duration, false /*isCrossFadeEnabled*/);
        }
        return crossFadeTransition;
    }
}
