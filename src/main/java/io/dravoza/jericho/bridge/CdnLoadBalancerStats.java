/*
 * Groups a list of CdnRecordStats with an SDK version string. toString appends the list, so each
 * record prints through its own toString.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

final class CdnLoadBalancerStats {

    public final ArrayList<CdnRecordStats> mCdns;
    public final String mSdkVersion;

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through
     * here. A null list prints as "null".
     */
    public CdnLoadBalancerStats(@Nullable final ArrayList<CdnRecordStats> cdns,
                         @NonNull final String sdkVersion) {
        this.mCdns = cdns;
        this.mSdkVersion = sdkVersion;

    }

    @Nullable public ArrayList<CdnRecordStats> getCdns() { return mCdns; }
    @NonNull public String getSdkVersion() { return mSdkVersion; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CdnLoadBalancerStats{");
        sb.append("mCdns=").append(mCdns);
        sb.append(",mSdkVersion=").append(mSdkVersion);
        sb.append("}");
        return sb.toString();
    }
}
