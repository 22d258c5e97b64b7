/*
 * Exposes heap figures from the Java Runtime and native heap sizes from Debug, with each value
 * read fresh on every call.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.os.Build
import android.os.Debug

internal class RuntimeMemory : Memory {
    private val runtime = Runtime.getRuntime()

    override fun freeMemory() = runtime.freeMemory()
    override fun gcCount(): Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The ART stat comes back as a string; when it can't be parsed, and on API levels below M,
        // the count is 0.
        Debug.getRuntimeStat("art.gc.gc-count").toLongOrNull() ?: 0
    } else 0
    override fun maxMemory() = runtime.maxMemory()
    override fun nativeAllocatedHeap() = Debug.getNativeHeapAllocatedSize()
    override fun nativeHeap() = Debug.getNativeHeapSize()
    override fun totalMemory() = runtime.totalMemory()
}
