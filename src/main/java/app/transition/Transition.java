package app.transition;

/**
 * A generic interface for animating the display of a resource.
 *
 * <p>Implementations can choose the subclasses of {@link Target} they support.
 *
 * @param <R> The type of the resource that will be animated.
 */
public interface Transition<R> {
    /**
     * Optionally animate the {@link Target} to a new resource.
     *
     * @param current The new resource.
     * @param target  The {@link Target} to set the new resource into.
     * @return True if the transition handled setting the new resource into the {@link Target}.
     * False if the {@link Target} still needs to have the new resource set.
     */

    boolean transition(R current, Target target);

    /**
     * Has no methods. Implementations cast it to the concrete target type they support.
     */
    interface Target {
    }
}
