/*
 * Reads every field of a CdnRecordStats once, at construction, into read-only properties, while
 * toString still delegates to the wrapped record.
 */
package io.dravoza.jericho.bridge

class CdnRecordStatsInternal(private val intStat: CdnRecordStats) {
    val bandwidth: Double = intStat.mBandwidth
    val businessScore: Double = intStat.mBusinessScore
    val downloadedBytes: Double = intStat.mDownloadedBytes
    val errorCount: Int = intStat.mErrorCount
    val errorHandicap: Double = intStat.mErrorHandicap
    val errorHandicapPower: Double = intStat.mErrorHandicapPower
    val globalScore: Double = intStat.mGlobalScore
    val name = intStat.mName
    /**
     * The only nullable value; it stays null when the record carries none.
     */
    val probability: Double? = intStat.mProbability
    val qosScore: Double = intStat.mQosScore
    val successCount: Int = intStat.mSuccessCount
    val timeToFirstByte: Double = intStat.mTimeToFirstByte

    /**
     * Formats the wrapped record itself, so the text can differ from the properties if the record
     * changed after construction.
     */
    override fun toString(): String {
        return intStat.toString()
    }
}
