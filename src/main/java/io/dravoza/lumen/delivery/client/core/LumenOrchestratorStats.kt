/*
 * Holds per-CDN statistics along with the SDK version, and renders them either as an HTML-styled
 * Spanned for display or as a plain string. toHtmlString writes a header with the version and CDN
 * count, then one block per CDN, and converts the markup once at the end.
 */
package io.dravoza.lumen.delivery.client.core

import android.text.Spanned
import io.dravoza.lumen.delivery.client.core.internal.utils.PrettyConverter
import io.dravoza.lumen.delivery.client.core.internal.utils.fromHtmlSR

/**
 * Class with all statistics of ALL CDNs that Lumen used.
 */
class LumenOrchestratorStats(val cdns : List<LumenCdnRecordStats>, val sdkVersion: String){
    companion object {
        fun empty() = LumenOrchestratorStats(ArrayList(), "")
    }


    /**
     * Returns the builder itself so it can sit inside an append chain.
     */
    private fun StringBuilder.appendBreaks(repeatCount: Int = 1): StringBuilder {
        repeat(repeatCount) {
            append("<br>")
        }

        return this
    }

    fun toHtmlString(): Spanned {
        val builder = StringBuilder()
            .append("<strong>## ORCH STATS ##</strong>")
            .appendBreaks()
            .append("SDK version = $sdkVersion")
            .appendBreaks()
            .append("Nb CDNs = ${cdns.size}")
            .appendBreaks(2)

        // Each CDN adds seven lines plus one spacer, so eight <br> tags. With two CDNs the whole
        // text holds 4 + 16 = 20.
        cdns
            .forEach {stats ->
                listOf(
                    "<strong>${stats.name}</strong>",
                    "Download: ${PrettyConverter.bytesToReadableFormat(stats.downloadedBytes.toLong())}",
                    "Bandwidth: ${PrettyConverter.bytesToReadableFormat(stats.bandwidth.toLong())}/s",
                    "Global score: ${stats.globalScore}",
                    "Business score: ${stats.businessScore}",
                    "Qos score: ${stats.qosScore}",
                    "Error count: ${stats.errorCount}"
                ).forEach {
                    builder.append(it)
                        .appendBreaks()
                }

                builder.appendBreaks()
            }

        return builder.toString().fromHtmlSR()
    }

    override fun toString(): String {
        return "LumenOrchestratorStats{SDK version=$sdkVersion,mCdns=$cdns}"
    }
}
