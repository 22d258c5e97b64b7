/*
 * Immutable report of delivery figures for one peer id and content id. It holds CDN, peer-to-peer
 * and upload totals, peer connection counters, current and maximum cache sizes, six optional
 * playback metrics and the SDK version. Values are assigned once in the constructor and exposed as
 * public final fields and getters. toString prints them in constructor order rather than
 * declaration order.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MeshDeliveryStats {
    public final String mPeerId;
    public final long mCdn;
    public final long mCdnDownloaded;
    public final String mContentId;
    public final long mP2p;
    /**
     * Nothing here checks that the cache size stays at or below mP2pMaxCacheSize; both are stored
     * exactly as passed.
     */
    public final long mP2pCacheSize;
    public final long mP2pMaxCacheSize;
    public final int mPeersConnected;
    public final int mPeersDisconnected;
    public final int mPeersMatched;
    public final int mPeersOfferAttempted;
    public final int mPeersOfferReceived;
    public final String mSdkVersion;
    public final long mUpload;
    /**
     * The six boxed Long fields may be null, unlike the primitive counters above. Unboxing one
     * into a long without a null check throws NullPointerException.
     */
    public final Long mBandwidth;
    public final Long mBufferSize;
    public final Long mBufferTarget;
    public final Long mLatency;
    public final Long mTrackBitrate;
    public final Long mTrackId;

    /**
     * There are twenty positional parameters: four longs, a String, five ints, another String, two
     * longs, six nullable Longs and the SDK version String. Adjacent arguments of the same type
     * swap without a compile error, for example cdn and p2p or any two of the five peer counters.
     * Calls must therefore follow this exact order. Note that peersDisconnected comes last among
     * the ints here, although its field is declared right after mPeersConnected.
     */
    public MeshDeliveryStats(final long cdn,
                      final long cdnDownloaded,
                      final long p2p,
                      final long upload,
                      @NonNull final String peerId,
                      final int peersConnected,
                      final int peersMatched,
                      final int peersOfferAttempted,
                      final int peersOfferReceived,
                      final int peersDisconnected,
                      @NonNull final String contentId,
                      final long p2pCacheSize,
                      final long p2pMaxCacheSize,
                      @Nullable final Long latency,
                      @Nullable final Long bufferSize,
                      @Nullable final Long bufferTarget,
                      @Nullable final Long trackId,
                      @Nullable final Long trackBitrate,
                      @Nullable final Long bandwidth,
                      @NonNull final String sdkVersion) {
        this.mCdn = cdn;
        this.mCdnDownloaded = cdnDownloaded;
        this.mP2p = p2p;
        this.mUpload = upload;
        this.mPeerId = peerId;
        this.mPeersConnected = peersConnected;
        this.mPeersMatched = peersMatched;
        this.mPeersOfferAttempted = peersOfferAttempted;
        this.mPeersOfferReceived = peersOfferReceived;
        this.mPeersDisconnected = peersDisconnected;
        this.mContentId = contentId;
        this.mP2pCacheSize = p2pCacheSize;
        this.mP2pMaxCacheSize = p2pMaxCacheSize;

        // Each optional metric is stored as given. A primitive long passed by the caller
        // autoboxes, and null stays null.
        this.mLatency = latency;
        this.mBufferSize = bufferSize;
        this.mBufferTarget = bufferTarget;
        this.mTrackId = trackId;
        this.mTrackBitrate = trackBitrate;
        this.mBandwidth = bandwidth;

        this.mSdkVersion = sdkVersion;

    }

    @Nullable public Long getBandwidth() { return mBandwidth; }
    @Nullable public Long getBufferSize() { return mBufferSize; }
    @Nullable public Long getBufferTarget() { return mBufferTarget; }
    public long getCdn() { return mCdn; }
    public long getCdnDownloaded() { return mCdnDownloaded; }
    @NonNull public String getContentId() { return mContentId; }
    @Nullable public Long getLatency() { return mLatency; }
    public long getP2p() { return mP2p; }
    public long getP2pCacheSize() { return mP2pCacheSize; }
    public long getP2pMaxCacheSize() { return mP2pMaxCacheSize; }
    @NonNull public String getPeerId() { return mPeerId; }
    public int getPeersConnected() { return mPeersConnected; }
    public int getPeersDisconnected() { return mPeersDisconnected; }
    public int getPeersMatched() { return mPeersMatched; }
    public int getPeersOfferAttempted() { return mPeersOfferAttempted; }
    public int getPeersOfferReceived() { return mPeersOfferReceived; }
    @NonNull public String getSdkVersion() { return mSdkVersion; }
    @Nullable public Long getTrackBitrate() { return mTrackBitrate; }
    @Nullable public Long getTrackId() { return mTrackId; }
    public long getUpload() { return mUpload; }

    /**
     * Null metrics print as "null". The peer counters follow constructor order, so
     * mPeersDisconnected appears after mPeersOfferReceived.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MeshDeliveryStats{");
        sb.append("mCdn=").append(mCdn);
        sb.append(",mCdnDownloaded=").append(mCdnDownloaded);
        sb.append(",mP2p=").append(mP2p);
        sb.append(",mUpload=").append(mUpload);
        sb.append(",mPeerId=").append(mPeerId);
        sb.append(",mPeersConnected=").append(mPeersConnected);
        sb.append(",mPeersMatched=").append(mPeersMatched);
        sb.append(",mPeersOfferAttempted=").append(mPeersOfferAttempted);
        sb.append(",mPeersOfferReceived=").append(mPeersOfferReceived);
        sb.append(",mPeersDisconnected=").append(mPeersDisconnected);
        sb.append(",mContentId=").append(mContentId);
        sb.append(",mP2pCacheSize=").append(mP2pCacheSize);
        sb.append(",mP2pMaxCacheSize=").append(mP2pMaxCacheSize);
        sb.append(",mLatency=").append(mLatency);
        sb.append(",mBufferSize=").append(mBufferSize);
        sb.append(",mBufferTarget=").append(mBufferTarget);
        sb.append(",mTrackId=").append(mTrackId);
        sb.append(",mTrackBitrate=").append(mTrackBitrate);
        sb.append(",mBandwidth=").append(mBandwidth);
        sb.append(",mSdkVersion=").append(mSdkVersion);
        sb.append("}");
        return sb.toString();
    }
}
