/*
 * Holds two Long durations: time spent plugged in and time spent unplugged.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

data class PowerMetrics(val timeSpentPlugged: Long, val timeSpentUnplugged: Long)
