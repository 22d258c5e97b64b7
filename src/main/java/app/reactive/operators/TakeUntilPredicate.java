/*
 * Passes upstream items through until one satisfies predicate; that item is still delivered, then
 * upstream is disposed and downstream completes. Example: items 1, 2, 3 with predicate x >= 2 give
 * 1, 2, then completion. The done flag keeps later signals from reaching downstream once it has
 * completed or failed.
 */
package app.reactive.operators;

import app.text.ReactiveUtils;

public final class TakeUntilPredicate<T> extends UpstreamOperator {

    public final o4.o_2<? super T> predicate;

    public TakeUntilPredicate(l4.o_2<T> source, o4.o_2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(l4.q_2<? super T> observer) {
        source.subscribe(new TakeUntilPredicateObserver<>(observer, predicate));
    }

    public static final class TakeUntilPredicateObserver<T> implements l4.q_2<T>, n4.b_2 {

        public final l4.q_2<? super T> downstream;

        public final o4.o_2<? super T> predicate;

        public n4.b_2 upstream;

        public boolean done;

        public TakeUntilPredicateObserver(l4.q_2<? super T> actual, o4.o_2<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(n4.b_2 d) {
            if (p4.c_2.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }
            // The item is forwarded before it is tested, which is why the matching item is
            // included.
            downstream.onNext(t);

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                ReactiveUtils.rethrowFatal(ex);
                // A throwing predicate stops upstream and ends the stream through this observer's
                // onError, which sets done.
                upstream.dispose();
                onError(ex);
                return;
            }
            if (b) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (!done) {
                done = true;
                downstream.onError(t);
            } else {
                // Errors arriving after termination go to d5.a.b, not downstream.
                d5.a.b(t);
            }
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            // Only upstream is disposed; done is left unchanged.
            upstream.dispose();
        }
    }
}
