package app.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Single-thread scheduled executor that discards rejected tasks. The shared instance is created
 * lazily by {@link InstanceHolder}.
 */
public final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor {

  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  @SuppressWarnings("WeakerAccess")
  public DiscardingScheduledExecutor() {
    // One core thread; tasks rejected, such as after shutdown, are dropped silently instead of
    // throwing.
    super(1, new ThreadPoolExecutor.DiscardPolicy());
  }

  /**
   * Holder idiom: the shared executor is built on first use, under thread-safe class
   * initialization.
   */
  public static final class InstanceHolder {

    public static final DiscardingScheduledExecutor executor = new DiscardingScheduledExecutor();
  }
}
