/*
 * Builder step that takes a delivery client key string and returns T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenDeliveryClientKeyBuilder<T> {

  fun deliveryClientKey(deliveryClientKey: String): T
}
