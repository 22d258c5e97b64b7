package app.listener

import app.overlay.AdEventData
import app.overlay.ConfigData
import models.AdEvent

/**
 * Listener of the overlay web fragment. The fragment reports page messages under the on* names
 * below; each is routed to the controller method that handles it. Messages the overlay does not
 * act on (request start, request success, profile, login, detail links, vod logs, overlay count)
 * are dropped.
 */
interface AdWebListener {
    fun clearPendingCallbacks(config: ConfigData)

    fun restoreHome()

    fun dismissOverlay()

    fun onStateChanged(visible: Boolean)

    fun openBrowser(url: String)

    fun onJsError(error: String, detail: String)

    fun onVisibilityChanged(visible: Boolean)

    fun onAdEvent(event: AdEvent)

    fun onConfig(config: ConfigData) = clearPendingCallbacks(config)

    fun onTokenExpired() = restoreHome()

    fun onWebViewErrorChanged() = dismissOverlay()

    fun onWebViewReadyChanged(ready: Boolean) = onStateChanged(ready)

    fun onUrlClicked(url: String) = openBrowser(url)

    fun onAdsRequestError(campaignId: String, message: String) = onJsError(campaignId, message)

    fun onOverlayDisplay(visible: Boolean) = onVisibilityChanged(visible)

    fun onAdEvent(event: AdEventData) = onAdEvent(AdEvent(event))

    fun onOverlayCountChanged() {}

    fun onAdsRequestStart(campaignId: String) {}

    fun onAdsRequestSuccess(campaignId: String) {}

    fun onCloseProfile() {}

    fun onLogin() {}

    fun onDetailVideo(videoId: String) {}

    fun onDetailCategory(categoryId: String) {}

    fun onLogVod(event: String, params: MutableMap<String, String>) {}
}
