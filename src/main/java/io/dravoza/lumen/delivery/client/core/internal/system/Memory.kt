/*
 * All six are functions rather than properties, so each call may read a fresh value.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

/**
 * Memory figures of the running process, in bytes, and its GC count.
 */
internal interface Memory {
    fun freeMemory(): Long
    fun gcCount(): Long
    fun maxMemory(): Long
    fun nativeAllocatedHeap(): Long
    fun nativeHeap(): Long
    fun totalMemory(): Long
}
