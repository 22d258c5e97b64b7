/*
 * Builder step that takes a content ID string and returns the type T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenContentIdBuilder<T> {
    fun contentId(contentId: String) : T
}
