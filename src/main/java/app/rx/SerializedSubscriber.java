package app.rx;

import app.text.ReactiveUtils;

import notification.EventSentinels;
import observer.EventObserver;
import subscriber.EventSubscriber;

import rx.exceptions.OnErrorThrowable;

/**
 * Turns calls that may arrive from several threads into one ordered sequence for the downstream
 * observer. The thread that finds emitting false delivers directly, outside the lock. Threads
 * arriving meanwhile append their events to an ItemBuffer under the lock. The emitting thread
 * drains that buffer before giving up the emitting role. A completion or error sets terminated,
 * after which every later call returns.
 */
public final class SerializedSubscriber<T> implements EventObserver<T> {

    public final EventObserver<? super T> downstream;

    /**
     * True while one thread owns delivery to downstream. It is read and written only inside
     * synchronized (this).
     */
    public boolean emitting;
    /**
     * Volatile so the check before each lock can skip terminated streams cheaply. Each method
     * checks the flag again inside the lock.
     */
    public volatile boolean terminated;

    /** Queue of events received while emitting. Lazily initialized if needed. Guarded by lock. */
    public SerializedSubscriber.ItemBuffer queue;

    public SerializedSubscriber(final EventSubscriber subscriber) {
        this.downstream = subscriber;
    }

    @Override
    public final void onCompleted() {
        if(terminated){
            return;
        }
        synchronized (this) {
            if(terminated){
                return;
            }

            terminated = true;

            // Another thread is delivering, so completion is queued behind the items already
            // buffered and that thread delivers it in order.
            if(emitting){
                SerializedSubscriber.ItemBuffer list = queue;
                if(list == null){
                    list = new SerializedSubscriber.ItemBuffer();
                    queue = list;
                }
                list.add(EventSentinels.COMPLETED);
                return;
            }

            // emitting stays true after this direct delivery; with terminated set, nothing else
            // reaches downstream.
            emitting = true;
        }
        downstream.onCompleted();
    }

    @Override
    public final void onError(final Throwable ex) {
        // Fatal errors are rethrown here, before any state is changed.
        ReactiveUtils.rethrowFatalOrCallback(ex);
        if (terminated) {
            return;
        }
        synchronized(this) {
            if (terminated){
                return;
            }

            terminated = true;

            if(emitting) {
                SerializedSubscriber.ItemBuffer list = queue;
                if(list == null){
                    list = new SerializedSubscriber.ItemBuffer();
                    queue = list;
                }
                // The error is wrapped so the drain loop can tell it apart from an ordinary item.
                list.add(new EventSentinels.ErrorEvent(ex));
                return;
            }

            emitting = true;
        }

        downstream.onError(ex);
    }

    @Override
    public final void onNext(final T t) {
        if(terminated){
            return;
        }

        synchronized (this) {
            if(terminated){
                return;
            }

            if(emitting){
                SerializedSubscriber.ItemBuffer list = queue;
                if(list == null){
                    list = new SerializedSubscriber.ItemBuffer();
                    queue = list;
                }
                // Null is stored as a sentinel because the drain loop stops at the first null slot
                // of the buffer.
                Object value = t;
                if(value == null){
                    value = EventSentinels.NULL_VALUE;
                }

                queue.add(value);
                return;
            }

            emitting = true;

        }

        // Delivery happens outside the lock, so other threads can queue events while downstream is
        // working.
        try {
            downstream.onNext(t);
        } catch (Throwable ex) {
            // If downstream.onNext throws, the stream ends: terminated is set and the exception
            // goes to downstream.onError.
            terminated = true;
            ReactiveUtils.rethrowFatalOrCallback(ex);

            OnErrorThrowable.a(t, ex);
            downstream.onError(ex);
            return;
        }

        // Drain events queued by other threads while this one was emitting
        while(true){
            SerializedSubscriber.ItemBuffer localQueue;
            synchronized (this) {
                localQueue = queue;
                if(localQueue == null){
                    emitting = false;
                    return;
                }

                // The buffer is detached under the lock, so new events go to a fresh buffer while
                // this one is delivered.
                queue = null;
            }
            for(Object o : localQueue.items){
                if(o == null){
                    // Unused slots of the 16-slot array are null, so the first null marks the end
                    // of the queued events.
                    break;
                }

                try {
                    boolean terminate;
                    if (o == EventSentinels.COMPLETED){
                        terminate = true;

                        downstream.onCompleted();
                    } else if (o == EventSentinels.NULL_VALUE){
                        terminate = false;
                        downstream.onNext(null);
                    } else if(o.getClass() == EventSentinels.ErrorEvent.class){
                        terminate = true;

                        downstream.onError(((EventSentinels.ErrorEvent) o).error);
                    } else {
                        terminate = false;
                        @SuppressWarnings("unchecked")
                        T tt = (T)o;
                        downstream.onNext(tt);
                    }

                    // After a queued completion or error the drain stops; no later event can have
                    // been queued because terminated was already set.
                    if(terminate){
                        terminated = true;
                        return;
                    }
                } catch (Throwable ex) {

                    terminated = true;

                    ReactiveUtils.rethrowFatalOrCallback(ex);

                    OnErrorThrowable.a(t, ex);
                    downstream.onError(ex);
                    return;
                }
            }
        }
    }

    /**
     * Growable array used only under the enclosing lock. It starts with 16 slots and grows by a
     * quarter each time it fills: 16, 20, 25, 31.
     */
    public static final class ItemBuffer {
        public int size;
        public Object[] items;

        public final void add(Object o) {
            Object[] a = items;
            if (a == null) {
                a = new Object[16];
                items = a;
            } else if (size == a.length) {
                Object[] array = new Object[size + (size >> 2)];
                System.arraycopy(a, 0, array, 0, size);
                a = array;
                items = a;
            }
            a[size++] = o;
        }
    }
}
