package app.transition;

import source.DataOrigin;

/**
 * A factory to create a {@link Transition} based on the {@link DataOrigin} for the resource.
 *
 * <p>See {@link CrossFadeFactory}.
 *
 * @param <R> The type of the resource to be animated.
 */
public interface TransitionFactory<R> {
    /**
     * Returns a transition for the given data source.
     *
     * @param dataSource the data source that the resource was loaded from.
     */
    Transition transitionFor(DataOrigin dataSource);
}
