/*
 * Top-level lifecycle states of the core, from creation through running to stopped or failure.
 */
package io.dravoza.lumen.delivery.client.core

enum class LumenCoreStateMain {
    CREATED,
    WAITING_ACTIVATION,
    WAITING_STREAM_TYPE,
    ACTIVATION_FAILURE,
    RUNNING,
    STOPPED,
    CDN_FETCH_FAILED
}
