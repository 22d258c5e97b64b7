/*
 * Resolves the delivery client key from manifest meta-data, falling back to the debug-config
 * shared preferences when the manifest gives null.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import android.content.Context

internal object LumenDeliveryClientLookup {
    fun implicitDeliveryClientKey(context: Context): String? =
        Lookup.getManifestMetadataString(
            context,
            "io.dravoza.lumen.delivery.client.DeliveryClientKey"
        ) ?: Lookup.getSPString(context, "debug-config", "deliveryClientKey")
}
