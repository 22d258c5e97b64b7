/*
 * Reports the available processor count and Build.CPU_ABI, both read once at construction.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.os.Build

internal class RuntimeCpu : Cpu {
    override val coreCount = Runtime.getRuntime().availableProcessors()
    override val architectureType: String = Build.CPU_ABI
}
