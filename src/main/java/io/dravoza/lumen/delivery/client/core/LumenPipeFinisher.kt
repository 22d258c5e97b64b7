package io.dravoza.lumen.delivery.client.core

import java.security.NoSuchAlgorithmException

/**
 * Final step of a builder chain. For LumenOrchestratorBuilder, T is LumenDeliveryClient.
 */
interface LumenPipeFinisher<T> {
    /**
     * Builds the result for the given manifest URL.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun build(manifestUrl: String): T
}
