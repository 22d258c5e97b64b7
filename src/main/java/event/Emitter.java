/*
 * A small emitter keyed by event name. on and once append listeners to a per-name
 * ConcurrentLinkedQueue kept in the shared listeners map. trigger walks that queue and calls each
 * listener with the given arguments on the calling thread, and off removes one registration. once
 * wraps the listener in an OnceListener, whose call removes the wrapper through off before
 * forwarding. off can empty a queue, but the empty queue stays in the map, so the next on for that
 * name reuses it.
 */
package event;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listeners are kept per event name in concurrent queues and run in the order they were added.
 */
public class Emitter {
    /**
     * Raw map: keys are event names and values are ConcurrentLinkedQueue of Listener, cast on
     * every read.
     */
    public ConcurrentHashMap listeners;

    public Emitter() {
        listeners = new ConcurrentHashMap();
    }

    public interface Listener {
        void call(Object... args);
    }

    // Removes itself from the event before forwarding, so the wrapped listener runs only once
    public final class OnceListener implements Listener {
        public final String eventName;
        public final Listener delegate;
        private final AtomicBoolean called = new AtomicBoolean(false);

        public OnceListener(String eventName, Listener delegate) {
            this.eventName = eventName;
            this.delegate = delegate;
        }

        @Override
        public final void call(Object... args) {
            // compareAndSet lets only the first call through, even when calls are concurrent or
            // reentrant; a trigger that is already iterating may still reach the wrapper after
            // removal, and this check stops it.
            if (!this.called.compareAndSet(false, true)) {
                return;
            }
            Emitter.this.off(this.eventName, this);
            this.delegate.call(args);
        }
    }

    /**
     * The queue iterator is weakly consistent, so a listener that removes itself mid-dispatch (as
     * OnceListener does) does not break the loop. An unknown event name does nothing.
     */
    public Emitter trigger(String eventName, Object... args) {
        ConcurrentLinkedQueue<Listener> triggerList = (ConcurrentLinkedQueue) listeners.get(eventName);
        if (triggerList != null) {
            Iterator<Listener> iter = triggerList.iterator();
            while (iter.hasNext()) {
                ((Listener) iter.next()).call(args);
            }
        }
        return this;
    }

    /**
     * Removes only the first match, whether registered directly or wrapped by once(), so passing
     * the original listener also cancels a pending once().
     */
    public final void off(String eventName, Listener listener) {
        ConcurrentLinkedQueue<Listener> listenerQueue = (ConcurrentLinkedQueue) listeners.get(eventName);
        if (listenerQueue != null) {
            Iterator<Listener> iter = listenerQueue.iterator();
            while (iter.hasNext()) {
                Listener next = iter.next();
                // Checks the entry itself first, then the delegate of a once wrapper. Example: for
                // the queue [A, once(B)], off(B) removes the wrapper and A stays.
                if (listener.equals(next)) {
                    iter.remove();
                    return;
                }
                if (next instanceof OnceListener) {
                    if (listener.equals(((OnceListener) next).delegate)) {
                        iter.remove();
                        return;
                    }
                }
            }
        }
    }

    public final void on(String eventName, Listener listener) {
        ConcurrentLinkedQueue<Listener> listenerQueue = (ConcurrentLinkedQueue) this.listeners.get(eventName);
        if (listenerQueue == null) {
            listenerQueue = new ConcurrentLinkedQueue();
            // Another thread may have added a queue first; putIfAbsent keeps theirs so that no
            // registration is lost.
            ConcurrentLinkedQueue<Listener> existing = (ConcurrentLinkedQueue) this.listeners.putIfAbsent(eventName, listenerQueue);
            if (existing != null) {
                listenerQueue = existing;
            }
        }
        // Duplicates are allowed; the same listener added twice runs twice per trigger.
        listenerQueue.add(listener);
    }

    public final void once(String eventName, Listener listener) {
        // A new wrapper is made per call, so calling once(x) twice queues two wrappers and x runs
        // twice on the next trigger, once through each wrapper.
        on(eventName, new OnceListener(eventName, listener));
    }
}
