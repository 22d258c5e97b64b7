package io.dravoza.lumen.delivery.client.core

/**
 * T is the receiver of the options block; V is returned so the chain can continue.
 */
interface LumenOptionalPipe<T, V> {
    /**
     * Set lumen sdk optional parameters with lambda and return back a relatable builder [V]
     * **/
    fun options(init: T.() -> Unit): V
}
