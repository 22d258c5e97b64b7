/*
 * Carried in CoreState and compared by SdkState.equals as mTerminationReason.
 */
package io.dravoza.jericho.bridge;

/** Why the core stopped. */
public enum TerminationReason {
    NATURAL,
    WATCHDOG,
    WATCHDOG_BATTERY,
    WATCHDOG_MEMORY,
    WATCHDOG_CPU,
    UNRECOVERABLE_ERROR,
}
