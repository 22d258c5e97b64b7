/*
 * Reads each statistic from the internal record once, at construction, into read-only properties,
 * and keeps the record itself only so toString can delegate to it.
 */
package io.dravoza.lumen.delivery.client.core

import io.dravoza.jericho.bridge.CdnRecordStatsInternal

class LumenCdnRecordStats(intStat: CdnRecordStatsInternal) {
    val bandwidth = intStat.bandwidth
    val businessScore = intStat.businessScore
    val downloadedBytes = intStat.downloadedBytes
    val errorCount = intStat.errorCount
    val errorHandicap = intStat.errorHandicap
    val errorHandicapPower = intStat.errorHandicapPower
    val globalScore = intStat.globalScore
    val name = intStat.name
    val probability = intStat.probability
    val qosScore = intStat.qosScore
    val successCount = intStat.successCount
    val timeToFirstByte = intStat.timeToFirstByte

    /**
     * The text comes from the internal record, not from the copied values above.
     */
    override fun toString(): String
    = internalStat.toString()

    private val internalStat = intStat
}
