/*
 * Lists three states a proxy can report: created, running, failed.
 */
package io.dravoza.lumen.delivery.client.core

enum class LumenProxyState {
    CREATED,
    RUNNING,
    FAILED
}
