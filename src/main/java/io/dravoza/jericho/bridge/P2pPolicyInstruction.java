/*
 * Immutable instruction combining a transmit direction, a global flag and an optional network
 * type, exposed through fields and getters.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class P2pPolicyInstruction {

    public final boolean mIsGlobal;
    public final TransmitDirection mDirection;
    public final NetworkStatus mNetworkType;

    /**
     * direction is annotated non-null, while networkType may be null, leaving the instruction
     * without a specific network type. Neither is checked here.
     */
    public P2pPolicyInstruction(@NonNull final TransmitDirection direction,
                         final boolean isGlobal,
                         @Nullable final NetworkStatus networkType) {
        this.mDirection = direction;
        this.mIsGlobal = isGlobal;
        this.mNetworkType = networkType;

    }

    @NonNull public TransmitDirection getDirection() { return mDirection; }
    public boolean getIsGlobal() { return mIsGlobal; }
    @Nullable public NetworkStatus getNetworkType() { return mNetworkType; }

    /**
     * Prints in constructor order, with a null network type shown as "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("P2pPolicyInstruction{");
        sb.append("mDirection=").append(mDirection);
        sb.append(",mIsGlobal=").append(mIsGlobal);
        sb.append(",mNetworkType=").append(mNetworkType);
        sb.append("}");
        return sb.toString();
    }
}
