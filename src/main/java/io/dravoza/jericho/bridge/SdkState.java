/*
 * A value object: its fields are final and set once. equals compares field by field, and hashCode
 * stays consistent with it, so snapshots can be compared or used as map keys.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable state snapshot passed to SdkStateListener.newState: the proxy state and, once the core
 * exists, its state. Two snapshots with the same values are equal.
 */
public final class SdkState {

    public final ProxyState mProxyState;
    public final CoreState mCoreState;

    public SdkState(@NonNull final ProxyState proxyState,
                    @Nullable final CoreState coreState) {
        this.mProxyState = proxyState;
        this.mCoreState = coreState;
    }

    @NonNull public ProxyState getProxyState() { return mProxyState; }
    @Nullable public CoreState getCoreState() { return mCoreState; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SdkState)) {
            return false;
        }
        SdkState other = (SdkState) obj;
        if (mProxyState != other.mProxyState) {
            return false;
        }
        // If either core state is null, the two are equal only when both are null, so a snapshot
        // taken before the core exists never matches one taken after.
        if (mCoreState == null || other.mCoreState == null) {
            return mCoreState == other.mCoreState;
        }
        // Compares the core states field by field, enums by identity and the message with equals,
        // rather than through CoreState's own equals.
        return mCoreState.mMain == other.mCoreState.mMain
                && mCoreState.mMeshActivationState == other.mCoreState.mMeshActivationState
                && mCoreState.mOrchestratorActivationState == other.mCoreState.mOrchestratorActivationState
                && mCoreState.mTerminationReason == other.mCoreState.mTerminationReason
                && mCoreState.mMessage.equals(other.mCoreState.mMessage);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + mProxyState.hashCode();
        // Only the proxy state and the core's main field feed the hash. Snapshots that are equal
        // always agree on both, so they hash alike; with no core state the hash is (17 * 31 +
        // proxy hash) * 31 + 0.
        hashCode = hashCode * 31 + (mCoreState == null ? 0 : mCoreState.mMain.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SdkState{");
        sb.append("mProxyState=").append(mProxyState);
        sb.append(",mCoreState=").append(mCoreState);
        sb.append("}");
        return sb.toString();
    }
}
