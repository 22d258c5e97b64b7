/*
 * Debounces items with a per-item trigger: each upstream item replaces the pending one, and mapper
 * turns it into a source. The item goes downstream when its DebounceInnerObserver gets a first
 * onNext or onComplete, and only if its index still equals the parent's latest index. The main
 * observer keeps that counter in index and the current inner observer in debouncer. When upstream
 * completes, the pending item is emitted at once before completion. Errors from upstream, mapper
 * or a trigger dispose the pending inner observer and go downstream.
 */
package app.reactive.operators;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.text.ReactiveUtils;
import app.util.Preconditions;

public final class DebounceSelector<T, U> extends UpstreamOperator {
    public final o4.n_2<? super T, ? extends l4.o_2<U>> mapper;

    public DebounceSelector(l4.o_2<T> source, o4.n_2<? super T, ? extends l4.o_2<U>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(l4.q_2<? super T> t) {
        source.subscribe(new DebounceMainObserver<>(new c5.e_2<T>(t), mapper));
    }

    public static final class DebounceMainObserver<T, U> implements l4.q_2<T>, n4.b_2 {
        public final l4.q_2<? super T> downstream;
        public final o4.n_2<? super T, ? extends l4.o_2<U>> mapper;

        public n4.b_2 upstream;

        /**
         * Volatile because inner observers read it in emit(), maybe on another thread, to tell
         * whether their item is still the latest.
         */
        public volatile long index;
        /**
         * Set only by onComplete; after it, further items and completions are ignored.
         */
        public boolean done;

        /**
         * Holds the inner observer of the newest item. When it holds p4.c_2.DISPOSED, onComplete
         * neither emits nor completes.
         */
        public final AtomicReference<n4.b_2> debouncer = new AtomicReference<>();

        public DebounceMainObserver(c5.e_2<T> actual, o4.n_2<? super T, ? extends l4.o_2<U>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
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
            // Example: after three items index is 3, so the inner observer made for item 2 carries
            // 2 and its later emit() is a no-op.
            long idx = index + 1;
            index = idx;

            // What drops the older item is the index bump above; disposing the old inner observer
            // comes on top of that.
            n4.b_2 d = debouncer.get();
            if (d != null) {
                d.dispose();
            }

            l4.o_2<U> sq;

            try {
                Object p = mapper.apply(t);
                // A null result is handled like a thrown error: everything is disposed and the
                // error goes downstream.
                Preconditions.requireNotNull(p, "The ObservableSource supplied is null");
                sq = (l4.o_2<U>) p;
            } catch (Throwable ex) {
                // Fatal errors are rethrown rather than delivered downstream.
                ReactiveUtils.rethrowFatal(ex);
                dispose();
                downstream.onError(ex);
                return;
            }

            DebounceInnerObserver<T, U> dis = new DebounceInnerObserver<>(this, idx, t);
            // install the new inner observer only while the expected one is still in place
            boolean replaced;
            while (true) {
                if (debouncer.compareAndSet(d, dis)) {
                    replaced = true;
                    break;
                }
                if (debouncer.get() != d) {
                    replaced = false;
                    break;
                }
            }
            // If debouncer changed meanwhile, the new source is never subscribed and this item
            // cannot be emitted.
            if (replaced) {
                sq.subscribe(dis);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // The pending inner observer is disposed before the error is forwarded; done is not
            // checked here.
            p4.c_2.dispose(this.debouncer);
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            // Set before emitting so repeated completions and late items are ignored.
            done = true;
            n4.b_2 d = debouncer.get();
            // After an error or dispose() the reference holds DISPOSED, so nothing more is
            // signalled.
            if (d != p4.c_2.DISPOSED) {
                DebounceInnerObserver<T, U> dis = (DebounceInnerObserver<T, U>) d;
                if (dis != null) {
                    // The pending item is released right away instead of waiting for its trigger;
                    // emit()'s flag stops it from being sent a second time if the trigger fires
                    // later.
                    dis.emit();
                }
                p4.c_2.dispose(debouncer);
                downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            // upstream is assigned only in onSubscribe, so this relies on onSubscribe having run.
            upstream.dispose();
            p4.c_2.dispose(debouncer);
        }

        public static final class DebounceInnerObserver<T, U> extends c5.c_2<U> {

            public final DebounceMainObserver<T, U> parent;

            /**
             * The parent's counter value at the time this item arrived.
             */
            public final long index;

            public final T value;

            public boolean done;

            /**
             * Makes emit() act at most once across the trigger's signals and the parent's
             * onComplete.
             */
            public final AtomicBoolean emitted = new AtomicBoolean();

            public DebounceInnerObserver(DebounceMainObserver<T, U> parent, long index, T value) {
                this.parent = parent;
                this.index = index;
                this.value = value;
            }

            @Override
            public final void onNext(U t) {
                if (done) {
                    return;
                }
                done = true;
                // The first trigger item is enough; done makes later signals from this trigger
                // no-ops.
                dispose();
                emit();
            }

            @Override
            public final void onError(Throwable t) {
                if (done) {
                    // An error after done is not passed to the parent; it goes to d5.a.b.
                    d5.a.b(t);
                    return;
                }
                done = true;
                parent.onError(t);
            }

            @Override
            public final void onComplete() {
                if (done) {
                    return;
                }
                done = true;
                // A trigger that completes without items still releases the value.
                emit();
            }

            public final void emit() {
                if (emitted.compareAndSet(false, true)) {

                    DebounceMainObserver<T, U> p = parent;
                    // A newer upstream item raises the parent's index, so this stale value is
                    // dropped.
                    if (index == p.index) {
                        p.downstream.onNext(value);
                    }
                }
            }
        }
    }
}
