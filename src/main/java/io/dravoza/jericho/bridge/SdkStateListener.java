package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

/** Receives every new SdkState of a ProxyMeshDelivery. */
public interface SdkStateListener {
    void newState(@NonNull SdkState state);
}
