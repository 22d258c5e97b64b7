/*
 * Null-preserving conversions from MeshDeliveryStats to MeshDeliveryStatsInternal, and from that
 * to the public LumenMeshStats.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenMeshStats

internal fun from(stats: MeshDeliveryStats?): MeshDeliveryStatsInternal? = if (stats != null) {
    MeshDeliveryStatsInternal(stats)
} else {
    null
}

internal fun from(statsInternal: MeshDeliveryStatsInternal?): LumenMeshStats? =
    if (statsInternal != null) {
        LumenMeshStats(statsInternal)
    } else {
        null
    }
