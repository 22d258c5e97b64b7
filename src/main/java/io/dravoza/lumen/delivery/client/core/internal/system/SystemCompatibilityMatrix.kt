/*
 * Computes, once at construction, whether the client can run by folding a software check and a
 * hardware check into one DCCompatibilityResult. The software check fails only when the mesh flag
 * is set and isKitkatOrLess is true. As written, isKitkatOrLess is false and the hardware check
 * always passes, so the result is compatible with a null reason.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.content.Context
import io.dravoza.lumen.delivery.client.core.BuildConfig

internal class SystemCompatibilityMatrix(private val context: Context) {
    private fun hasMesh() = BuildConfig.DC_HAS_MESH

    private fun isKitkatOrLess() = false

    private fun isSoftwareCompatible(): DCCompatibilityResult {
        return if (hasMesh() && isKitkatOrLess()) {
            DCCompatibilityResult(false, "Mesh incompatible with android < 5.0")
        } else {
            DCCompatibilityResult(true, null)
        }
    }

    private fun isHardwareCompatible(): DCCompatibilityResult {
        return DCCompatibilityResult(true, null)
    }

    /**
     * The fold starts from a fresh compatible result that merged mutates, so the check results
     * themselves are left unchanged; the reasons of any failing checks are joined with AND.
     */
    val isCompatibleResult = listOf(isSoftwareCompatible(), isHardwareCompatible()).fold(
        DCCompatibilityResult(true, null)
    ) { acc: DCCompatibilityResult, result: DCCompatibilityResult ->
        acc.merged(result)
    }
}
