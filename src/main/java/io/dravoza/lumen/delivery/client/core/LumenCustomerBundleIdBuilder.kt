/*
 * Builder step that takes a customer bundle ID string and returns the type T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenCustomerBundleIdBuilder<T> {
    fun customerBundleId(customerBundleId: String): T
}
