/*
 * Wraps the raw JSON object of one ad event. The campaign id and duration are read from the nested
 * eventData on each call, and getString throws JSONException when the key is absent.
 */
package app.overlay

import org.json.JSONObject

data class AdEventData(val data: JSONObject) {
    /**
     * Read at construction, so a missing or non-object "eventData" throws JSONException there.
     */
    val eventData: JSONObject = data.getJSONObject("eventData")
    enum class AdEventType {
        REQUEST,
        START,
        IMPRESSION,
        CLICK,
        COMPLETE,
        SKIPPED,
        USER_AD_BLOCK,
        VOLUME_MUTED,
        VOLUME_ON,
        ERROR
    }

    fun getCampaignId(): String {
        return eventData.getString("campaignId")
    }

    fun getDuration(): String {
        return eventData.getString("duration")
    }

    /**
     * Only the raw data is printed, because eventData is derived from it.
     */
    override fun toString(): String {
        return "AdEvent(data=$data)"
    }
}
