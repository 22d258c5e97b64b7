/*
 * SdkState pairs one of these with an optional core state.
 */
package io.dravoza.jericho.bridge;

/** State of the local proxy. */
public enum ProxyState {
    CREATED,
    RUNNING,
    FAILED,
}
