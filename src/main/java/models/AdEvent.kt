/*
 * The secondary constructor takes the data, campaign id and duration out of an AdEventData.
 * EventType lists ten event kinds as plain constants.
 */
package models

import app.overlay.AdEventData
import org.json.JSONObject

/** An ad event posted by the overlay page, as the overlay controller reads it. */
class AdEvent(val data: JSONObject, val campaignId: String, val duration: String) {

    constructor(event: AdEventData) : this(event.data, event.getCampaignId(), event.getDuration())

    enum class EventType {
        REQUEST, START, IMPRESSION, CLICK, COMPLETE, SKIPPED, USER_AD_BLOCK, VOLUME_MUTED, VOLUME_ON, ERROR
    }
}
