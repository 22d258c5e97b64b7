/*
 * Supplies a 1x1 transparent bitmap as the default poster shown before a video plays.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient

open class BlankPosterChromeClient : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
