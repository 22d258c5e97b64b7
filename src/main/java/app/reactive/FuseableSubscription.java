/*
 * Subscription base that is also a fuseable queue with atomic integer state; its offer always
 * throws, so nothing can be enqueued through it.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

import app.fuseable.FuseableQueue;

public abstract class FuseableSubscription<T> extends AtomicInteger implements FuseableQueue, Subscription {

  private static final long serialVersionUID = -6671519529404341862L;

  @Override
  public final boolean offer(Object e) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
