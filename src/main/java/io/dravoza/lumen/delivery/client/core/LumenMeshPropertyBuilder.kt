/*
 * Declares a chainable meshProperty setter whose return type T is chosen by the implementer.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenMeshPropertyBuilder<T> {
    /**
     * Provide a meshProperty.
     *
     **/
    fun meshProperty(meshProperty: String): T
}
