/*
 * Holds one in-stream ad event as an immutable value: the kind of event, the campaign it belongs
 * to, and whether the ad is linear.
 */
package ads.model

data class AdInStreamEvent(
    val eventType: EventType,
    val campaignId: String,
    val isLinear: Boolean
) {
    enum class EventType {
        REQUEST,
        START,
        IMPRESSION,
        CLICK,
        COMPLETE,
        SKIPPED,
        USER_AD_BLOCK,
        VOLUME_MUTED,
        VOLUME_ON,
        ERROR,
        DEFAULT,
        ALL_ADS_COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        AD_PROGRESS,
        LOADED,
        AD_BREAK_STARTED,
        AD_BREAK_ENDED
    }
}
