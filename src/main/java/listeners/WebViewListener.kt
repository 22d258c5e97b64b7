/*
 * Extends AdWebListener with page lifecycle, navigation, message and ad playback callbacks. URLs
 * and messages arrive as non-null Kotlin strings.
 */
package listeners

import app.listener.AdWebListener

/** Everything the overlay web page and its in-app browser report to the overlay controller. */
interface WebViewListener : AdWebListener {
    fun onBrowserDismissed()

    fun onReady()

    fun onUrlChanged(url: String)

    fun onMessage(message: String)

    fun onAdPaused()

    fun onAdCompleted()

    fun onLinkOpened(url: String)

    fun onAdLoaded()
}
