/*
 * Holds the process-wide atomic counter that numbers client instances, starting at zero.
 */
@file:JvmName("LumenDeliveryClientKt")

package io.dravoza.lumen.delivery.client.core

import java.util.concurrent.atomic.AtomicInteger

internal val instanceCounter = AtomicInteger(0)
