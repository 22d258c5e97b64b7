/*
 * Reasons the core ended: a natural end, one of the watchdog triggers, or an unrecoverable error.
 */
package io.dravoza.lumen.delivery.client.core

enum class LumenCoreStateTermination {
    NATURAL,
    WATCHDOG,
    WATCHDOG_BATTERY,
    WATCHDOG_MEMORY,
    WATCHDOG_CPU,
    UNRECOVERABLE_ERROR
}
