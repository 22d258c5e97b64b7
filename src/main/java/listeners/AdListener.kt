/*
 * All three values arrive as strings, including the duration.
 */
package listeners

/** Receives the overlay's ad events worth tracking (start, impression, click, skip, error, block). */
interface AdListener {
    fun trackAdEvent(campaignId: String, duration: String, eventType: String)
}
