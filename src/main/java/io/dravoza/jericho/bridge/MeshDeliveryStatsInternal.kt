/*
 * Snapshot of a MeshDeliveryStats in which each field is copied into a read-only property at
 * construction. empty() builds one from a MeshDeliveryStats made only of zeros, empty strings and
 * nulls.
 */
package io.dravoza.jericho.bridge

class MeshDeliveryStatsInternal(stats: MeshDeliveryStats) {
    val cdn: Long = stats.mCdn
    val cdnDownloaded: Long = stats.mCdnDownloaded
    val p2p: Long = stats.mP2p
    val upload: Long = stats.mUpload
    val peerId: String = stats.mPeerId
    val peersMatched: Int = stats.mPeersMatched
    val peersOfferAttempted: Int = stats.mPeersOfferAttempted
    val peersOfferReceived: Int = stats.mPeersOfferReceived
    val peersConnected: Int = stats.mPeersConnected
    val peersDisconnected: Int = stats.mPeersDisconnected
    val contentId: String = stats.mContentId
    val p2pCacheSize: Long = stats.mP2pCacheSize
    val p2pMaxCacheSize: Long = stats.mP2pMaxCacheSize
    /**
     * The values from latency through bandwidth are nullable and remain null when the source has
     * none.
     */
    val latency: Long? = stats.mLatency
    val bufferTarget: Long? = stats.mBufferTarget
    val bufferSize: Long? = stats.mBufferSize
    val trackId: Long? = stats.mTrackId
    val trackBitrate: Long? = stats.mTrackBitrate
    val bandwidth: Long? = stats.mBandwidth
    val sdkVersion: String = stats.sdkVersion

    companion object {
        /**
         * The literals are grouped like the properties above: four byte counters, the peer id and
         * five peer counts, the content id and two cache sizes, six nullable values, then the SDK
         * version string.
         */
        fun empty(): MeshDeliveryStatsInternal {
            return MeshDeliveryStatsInternal(MeshDeliveryStats(
                    0, 0, 0, 0,
                    "", 0, 0, 0, 0, 0,
                    "", 0, 0,
                    null, null, null, null, null, null, ""))
        }
    }
}
