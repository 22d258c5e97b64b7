package app.analytics2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the daemon threads of the analytics executor.
 */
public final class AnalyticsThreadFactory implements ThreadFactory {

  /**
   * Creates a high priority daemon thread with the analytics name suffix and exception handler.
   */
  @Override
  public Thread newThread(final Runnable runnable) {
    final Thread analyticsThread = Executors.defaultThreadFactory().newThread(runnable);
    // Priority 9 is just below Thread.MAX_PRIORITY, which is 10.
    analyticsThread.setPriority(9);
    // For example, "pool-1-thread-1" becomes "pool-1-thread-1-sdk-analytics-executor".
    analyticsThread.setName(analyticsThread.getName() + "-sdk-analytics-executor");
    // Daemon threads never keep the JVM alive at exit.
    analyticsThread.setDaemon(true);
    /*Sets the exception handler that catches errors thrown on the analytics thread.*/
    analyticsThread.setUncaughtExceptionHandler(new AnalyticsExceptionLogger());
    return analyticsThread;
  }
}
