/*
 * Takes the view that BaseWebFragment creates, enables JavaScript and DOM storage, and installs a
 * plain WebViewClient so followed links load in this view instead of an outside browser. The
 * chrome client forwards a page's window.close to listener, which is optional and may be null, in
 * which case nothing happens.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.BaseWebFragment
import listeners.WebViewListener

/**
 * In-app browser for links opened from an overlay: loads the "url" argument, keeps navigation
 * inside, and tells the listener when the page closes its window.
 */
class BrowserFragment : BaseWebFragment() {

    var listener: WebViewListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws unless the base class's view is a WebView.
        val view = super.onCreateView(inflater, container, savedInstanceState) as WebView
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        view.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                listener?.onBrowserDismissed()
            }
        }
        // Without a "url" argument nothing is loaded and the view stays blank.
        arguments?.getString("url")?.let { view.loadUrl(it) }
        return view
    }
}
