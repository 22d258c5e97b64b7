/*
 * Only two values; there is no unknown state.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

/**
 * Whether the device is on external power.
 */
enum class PowerStatus {
    PLUGGED,
    UNPLUGGED
}
