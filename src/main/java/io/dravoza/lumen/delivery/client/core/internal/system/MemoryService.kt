/*
 * Reads device memory figures from ActivityManager into one reused MemoryInfo, refreshing it
 * before each read. It also reports whether the device is low-RAM.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.app.ActivityManager
import android.content.Context
import io.dravoza.lumen.delivery.client.core.internal.utils.getAndroidService
import java.lang.ref.WeakReference

internal class MemoryService(activityManager: ActivityManager) {

    /**
     * Captured once at construction, while the manager is still strongly held.
     */
    private val isLowRamDevice = isLowRamDevice(activityManager)
    /**
     * If the manager has been collected, updateMemoryInfo does nothing, and the getters return the
     * last values stored, or those of a fresh MemoryInfo.
     */
    private val weakActivityManager: WeakReference<ActivityManager?> =
        WeakReference(activityManager)
    private val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()


    private fun updateMemoryInfo() {
        weakActivityManager.get()?.getMemoryInfo(memoryInfo)
    }

    fun getAvailableMemory(): Long = updateMemoryInfo().let { memoryInfo.availMem }

    fun getMaxMemory(): Long {
        updateMemoryInfo()
        return memoryInfo.totalMem
    }

    /**
     * getMaxMemory refreshes first, so availMem comes from the same snapshot: total 4000 minus
     * available 1500 gives 2500.
     */
    fun getUsedMemory(): Long = getMaxMemory() - this.memoryInfo.availMem

    companion object {

        fun isLowRamDevice(ctx: Context): Boolean {
            // The cast throws if the service lookup returns null or another type.
            return isLowRamDevice(ctx.getAndroidService<ActivityManager>(Context.ACTIVITY_SERVICE) as ActivityManager)
        }

        fun isLowRamDevice(am: ActivityManager): Boolean {
            return am.isLowRamDevice
        }
    }

}
