/*
 * Carries one immutable set of statistics for a single named entry: scores, byte and bandwidth
 * figures, success and error counts, and an optional probability. Every value is fixed in the
 * constructor and exposed both as a public final field and through a getter. toString prints them
 * in the same alphabetical order as the fields and parameters. The class is public, while
 * CdnLoadBalancerStats, which holds lists of it, is package-private.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CdnRecordStats {

    public final double mBandwidth;
    public final double mBusinessScore;
    public final double mDownloadedBytes;
    public final int mErrorCount;
    public final double mErrorHandicap;
    public final double mErrorHandicapPower;
    public final double mGlobalScore;
    public final String mName;
    /**
     * Boxed so that it can be null, unlike the other eleven numeric values, which always hold a
     * primitive.
     */
    public final Double mProbability;
    public final double mQosScore;
    public final int mSuccessCount;
    public final double mTimeToFirstByte;

    /**
     * Ten of the twelve parameters are doubles or ints in a fixed alphabetical order, so swapped
     * arguments still compile. Nothing here checks ranges, and the nullness of name is checked
     * only by the lint annotation.
     */
    public CdnRecordStats(final double bandwidth,
                   final double businessScore,
                   final double downloadedBytes,
                   final int errorCount,
                   final double errorHandicap,
                   final double errorHandicapPower,
                   final double globalScore,
                   @NonNull final String name,
                   @Nullable final Double probability,
                   final double qosScore,
                   final int successCount,
                   final double timeToFirstByte) {
        this.mBandwidth = bandwidth;
        this.mBusinessScore = businessScore;
        this.mDownloadedBytes = downloadedBytes;
        this.mErrorCount = errorCount;
        this.mErrorHandicap = errorHandicap;
        this.mErrorHandicapPower = errorHandicapPower;
        this.mGlobalScore = globalScore;
        this.mName = name;
        this.mProbability = probability;
        this.mQosScore = qosScore;
        this.mSuccessCount = successCount;
        this.mTimeToFirstByte = timeToFirstByte;

    }

    public double getBandwidth() { return mBandwidth; }
    public double getBusinessScore() { return mBusinessScore; }
    public double getDownloadedBytes() { return mDownloadedBytes; }
    public int getErrorCount() { return mErrorCount; }
    public double getErrorHandicap() { return mErrorHandicap; }
    public double getErrorHandicapPower() { return mErrorHandicapPower; }
    public double getGlobalScore() { return mGlobalScore; }
    @NonNull public String getName() { return mName; }
    @Nullable public Double getProbability() { return mProbability; }
    public double getQosScore() { return mQosScore; }
    public int getSuccessCount() { return mSuccessCount; }
    public double getTimeToFirstByte() { return mTimeToFirstByte; }

    /**
     * An absent probability appends as "null". Doubles print in Java's default form, for example
     * 0.5, or 1.0E7 for ten million.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CdnRecordStats{");
        sb.append("mBandwidth=").append(mBandwidth);
        sb.append(",mBusinessScore=").append(mBusinessScore);
        sb.append(",mDownloadedBytes=").append(mDownloadedBytes);
        sb.append(",mErrorCount=").append(mErrorCount);
        sb.append(",mErrorHandicap=").append(mErrorHandicap);
        sb.append(",mErrorHandicapPower=").append(mErrorHandicapPower);
        sb.append(",mGlobalScore=").append(mGlobalScore);
        sb.append(",mName=").append(mName);
        sb.append(",mProbability=").append(mProbability);
        sb.append(",mQosScore=").append(mQosScore);
        sb.append(",mSuccessCount=").append(mSuccessCount);
        sb.append(",mTimeToFirstByte=").append(mTimeToFirstByte);
        sb.append("}");
        return sb.toString();
    }
}
