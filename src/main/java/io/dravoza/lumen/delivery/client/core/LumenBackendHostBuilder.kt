/*
 * Builder step that takes a backend host string and returns the type T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenBackendHostBuilder<T> {
    fun backendHost(backendHost: String): T
}
