/*
 * Starts at NOT_DONE like DCInitStatusBackend, with SUCCESS and FAILED as the only outcomes.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

/**
 * Outcome of loading the native library during activation.
 */
enum class DCInitStatusLibLoad {
    NOT_DONE,
    SUCCESS,
    FAILED
}
