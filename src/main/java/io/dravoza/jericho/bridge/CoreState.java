/*
 * Snapshot of the core's status as passed to CoreStateListener.newState. It holds a main state,
 * separate activation states for the mesh and the orchestrator, an optional termination reason and
 * a message. It cannot change once built, and toString lists the values in constructor order.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CoreState {

    public final CoreMainState mMain;
    public final ActivationState mMeshActivationState;
    public final String mMessage;
    public final ActivationState mOrchestratorActivationState;
    /**
     * Null when no termination reason is given; the other four fields are annotated non-null.
     */
    public final TerminationReason mTerminationReason;

    /**
     * The two ActivationState parameters are adjacent and share a type, so passing them in the
     * wrong order compiles and silently swaps mesh and orchestrator.
     */
    public CoreState(@NonNull final CoreMainState main,
              @NonNull final ActivationState meshActivationState,
              @NonNull final ActivationState orchestratorActivationState,
              @Nullable final TerminationReason terminationReason,
              @NonNull final String message) {
        this.mMain = main;
        this.mMeshActivationState = meshActivationState;
        this.mOrchestratorActivationState = orchestratorActivationState;
        this.mTerminationReason = terminationReason;
        this.mMessage = message;

    }

    @NonNull public CoreMainState getMain() { return mMain; }
    @NonNull public ActivationState getMeshActivationState() { return mMeshActivationState; }
    @NonNull public String getMessage() { return mMessage; }
    @NonNull public ActivationState getOrchestratorActivationState() { return mOrchestratorActivationState; }
    @Nullable public TerminationReason getTerminationReason() { return mTerminationReason; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CoreState{");
        sb.append("mMain=").append(mMain);
        sb.append(",mMeshActivationState=").append(mMeshActivationState);
        sb.append(",mOrchestratorActivationState=").append(mOrchestratorActivationState);
        sb.append(",mTerminationReason=").append(mTerminationReason);
        sb.append(",mMessage=").append(mMessage);
        sb.append("}");
        return sb.toString();
    }
}
