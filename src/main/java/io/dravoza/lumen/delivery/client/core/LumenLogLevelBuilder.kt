/*
 * Builder step that takes a LumenLogLevel and returns T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenLogLevelBuilder<T> {

  fun logLevel(logLevel: LumenLogLevel): T
}
