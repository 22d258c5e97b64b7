/*
 * Declares the chain step that sets a proxy server.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenProxyServerBuilder <OrchestratorBuilderExtender> {
    fun proxyServer(proxyServer: String): OrchestratorBuilderExtender
}
