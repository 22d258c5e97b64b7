/*
 * One enum serves both the mesh and the orchestrator. SdkState compares a core state's two
 * activation fields against these same constants.
 */
package io.dravoza.jericho.bridge;

/** Activation state of the mesh or the orchestrator, as the core reports it. */
public enum ActivationState {
    INVALID,
    STARTED,
    LOADING,
    ACCESS_REQUESTED,
    ACCESS_GRANTED,
    ENABLED,
    SDK_LOADING_FAILED,
    INSUFFICIENT_RESOURCE,
    IDLE,
    CONTENT_NOT_ACTIVATED,
    USAGE_QUOTA_REACHED,
    ACTIVATION_RATIO_FAILED,
    INVALID_DRAVOZA_KEY,
    SECURITY_VIOLATION,
    STOPPED,
    QOS_TESTER,
    LOW_RESOURCE,
    NETWORK_ERROR,
    PROTOCOL_ERROR,
    BYPASSED,
}
