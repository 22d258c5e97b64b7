/*
 * Exposes mesh delivery statistics from a MeshDeliveryStatsInternal as public properties and
 * renders them as text. A private printable step turns them into an ordered label-to-value map,
 * formatting byte counts through PrettyConverter. Both toHtmlString and toString build from that
 * same map, so a row added there appears in both outputs.
 */
package io.dravoza.lumen.delivery.client.core

import android.text.Spanned

import io.dravoza.jericho.bridge.MeshDeliveryStatsInternal
import io.dravoza.lumen.delivery.client.core.internal.utils.fromHtmlSR
import io.dravoza.lumen.delivery.client.core.internal.utils.PrettyConverter

import java.util.Locale

@Suppress("unused")
class LumenMeshStats(statsInternal: MeshDeliveryStatsInternal) {
    /**
     * Each property is read from statsInternal once, when this object is constructed.
     */
    val cdn = statsInternal.cdn
    val cdnDownloaded = statsInternal.cdnDownloaded
    val p2p = statsInternal.p2p
    val upload = statsInternal.upload
    val peerId = statsInternal.peerId
    val peersMatched = statsInternal.peersMatched
    val peersOfferAttempted = statsInternal.peersOfferAttempted
    val peersOfferReceived = statsInternal.peersOfferReceived
    val peersConnected = statsInternal.peersConnected
    val peersDisconnected = statsInternal.peersDisconnected
    val contentId = statsInternal.contentId
    val p2pCacheSize = statsInternal.p2pCacheSize
    val p2pMaxCacheSize = statsInternal.p2pMaxCacheSize
    val latency = statsInternal.latency
    val bufferTarget = statsInternal.bufferTarget
    val bufferSize = statsInternal.bufferSize
    val trackId = statsInternal.trackId
    val trackBitrate = statsInternal.trackBitrate
    val bandwidth = statsInternal.bandwidth
    val sdkVersion = statsInternal.sdkVersion

    /**
     * mutableMapOf keeps insertion order, so rows print as listed, with the optional rows after
     * them. Offload is the mesh share of cdn plus p2p: cdn 300 and p2p 100 give 25.00 %, and a
     * zero total gives 0.00 % instead of dividing by zero. A null buffer value prints INVALID.
     */
    private fun printable(): Map<String, String> = mutableMapOf(
            "SDK version" to sdkVersion,
            "Cdn" to PrettyConverter.bytesToReadableFormat(cdn),
            "Cdn downloaded" to PrettyConverter.bytesToReadableFormat(cdnDownloaded),
            "Mesh" to PrettyConverter.bytesToReadableFormat(p2p),
            "Upload" to PrettyConverter.bytesToReadableFormat(upload),
            "Offload" to "%.2f %%".format((cdn + p2p).let { total -> if (total > 0L) p2p.toFloat() / total * 100f else 0f }),
            "Peers" to "$peersConnected (m: $peersMatched, a: $peersOfferAttempted, r: $peersOfferReceived, d: $peersDisconnected)",
            "PeerID" to peerId,
            "Content ID" to contentId,
            "P2P Cache size" to "${PrettyConverter.bytesToReadableFormat(p2pCacheSize)} / ${PrettyConverter.bytesToReadableFormat(p2pMaxCacheSize)}",
            "Buffer health / Buffer target" to "${bufferSize?.let { "${it}s" } ?: "INVALID"} / ${bufferTarget?.let { "${it}s" } ?: "INVALID"}"
    ).apply {
        // The Latency, Track and Bandwidth rows are left out entirely when their values are null.
        latency?.let { put("Latency", "${it}s") }
        // The readable size is lowercased and given a ps suffix so that it reads as a rate.
        trackBitrate?.let { put("Track", "${PrettyConverter.bytesToReadableFormat(it).lowercase(Locale.ROOT)}ps ($trackId)") }
        bandwidth?.let { put("Bandwidth", "${PrettyConverter.bytesToReadableFormat(it).lowercase(Locale.ROOT)}ps") }
    }

    fun toHtmlString(): Spanned {
        val htmlOutput = StringBuilder().apply {
            // Appends count HTML line breaks; by default it adds one.
            fun nl(count: Int = 1) {
                repeat(count) { append("<br>") }
            }
            append("<strong>## MESH STATS ##</strong>")
            nl()
            printable().entries.forEach() { (name, value) ->
                append("<b>$name:</b> $value")
                nl()
            }
        }.toString()
        return htmlOutput.fromHtmlSR()
    }

    /**
     * Yields a single line of key = value pairs separated by commas and ending in a newline.
     */
    override fun toString(): String {
        return printable().entries.toList().map {
            "${it.key} = ${it.value}"
        }.joinToString(", ", postfix = "\n")
    }
}
