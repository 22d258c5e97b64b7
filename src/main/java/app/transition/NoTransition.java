package app.transition;

import source.DataOrigin;

/**
 * Transition that never animates: it returns false so the caller sets the resource itself. Its
 * factory hands out the same shared instance for every data source.
 */
public final class NoTransition<R> implements Transition<R> {

    public static final NoTransition<?> instance;
    public static final NoTransitionFactory factory;
    static {
        instance = new NoTransition<>();
        factory = new NoTransitionFactory<>();
    }

    @Override
    public boolean transition(R view, Transition.Target target) {
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition transitionFor(DataOrigin dataSource) {
            return instance;
        }
    }
}
