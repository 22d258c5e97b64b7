/*
 * Holds process-wide init state for this package: one initializer built around a shared-lib loader
 * for a fixed library name, an init flag and a lifecycle watcher slot kept in atomics, and helpers
 * that read compatibility and an implicit key from a Context.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context
import io.dravoza.lumen.delivery.client.core.internal.system.DCCompatibilityResult
import io.dravoza.lumen.delivery.client.core.internal.system.SystemCompatibilityMatrix
import io.dravoza.lumen.delivery.client.core.internal.utils.LumenDeliveryClientLookup
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal val initializer = LumenDCInitializer(
    LumenDCSharedLibLoader("lumen_proxy_mesh_delivery++")
)

internal var alreadyInitialized = AtomicBoolean(false)

internal var lifecycleWatcher = AtomicReference<SRLifecycleInitWatcher?>(null)

/**
 * True only if the compatibility check passes and the initializer reports activation; `&&` skips
 * activated() when the device is incompatible.
 */
internal fun activatableResult(context: Context): Boolean =
    compatibleResult(context).isCompatible && initializer.activated()

internal fun compatibleResult(context: Context): DCCompatibilityResult =
    SystemCompatibilityMatrix(context).isCompatibleResult

internal fun implicitDCKey(context: Context): String? =
    LumenDeliveryClientLookup.implicitDeliveryClientKey(context)
