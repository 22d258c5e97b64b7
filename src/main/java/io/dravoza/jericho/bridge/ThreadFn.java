/*
 * PlatformThreadFactory.create receives one, possibly null, for the new thread.
 */
package io.dravoza.jericho.bridge;

/** The body a platform thread runs. */
public abstract class ThreadFn {
    public abstract void run();
}
