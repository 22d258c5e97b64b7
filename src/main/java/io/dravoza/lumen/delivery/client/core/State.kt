/*
 * Several names, such as USAGE_QUOTA_REACHED, also appear in the bridge's ActivationState, but the
 * two enums are separate types.
 */
package io.dravoza.lumen.delivery.client.core

/**
 * Overall state given to InformationCallback.onInformation.
 */
enum class State {
    LOADING,
    RUNNING,
    TERMINATED,
    ACTIVATION_FAILED,
    LOADING_FAILED,
    DISABLED_BY_BYPASS,
    DISABLED_BY_ACTIVATION_RATIO,
    USAGE_QUOTA_REACHED,
    INVALID_DRAVOZA_KEY
}
