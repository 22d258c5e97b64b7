/*
 * SdkConfig carries one of these as logLevel when delivery is created.
 */
package io.dravoza.jericho.bridge;

/** Log level handed to the core. */
public enum LogLevel {
    LOG_TRACE,
    LOG_DEBUG,
    LOG_INFO,
    LOG_WARNING,
    LOG_ERROR,
    LOG_CRITICAL,
    LOG_OFF,
}
