/*
 * Lists the seven top-level states that a CoreState can carry.
 */
package io.dravoza.jericho.bridge;

enum CoreMainState {
    CREATED,
    WAITING_ACTIVATION,
    WAITING_STREAM_TYPE,
    ACTIVATION_FAILURE,
    RUNNING,
    STOPPED,
    CDN_FETCH_FAILED,
}
