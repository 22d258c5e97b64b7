/*
 * Internal to its module; both properties are read-only values, not measurements over time.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

/**
 * Static facts about the processor.
 */
internal interface Cpu {
    val coreCount: Int
    val architectureType: String
}
