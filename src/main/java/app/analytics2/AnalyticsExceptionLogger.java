package app.analytics2;

import app.network.CommonUtils;

/**
 * Handles exceptions that are not caught on the analytics threads.
 */
public final class AnalyticsExceptionLogger implements Thread.UncaughtExceptionHandler {

  /**
   * The throwable is not rethrown, and the thread still ends afterwards.
   */
  @Override
  public void uncaughtException(final Thread thread, final Throwable throwable) {
    thread.getName();
    throwable.getMessage();
    CommonUtils.checkLogging();
  }
}
