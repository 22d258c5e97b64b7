/*
 * Keeps one WebView per fragment instance across view recreation. retainInstance keeps the
 * fragment alive through configuration changes, onCreateView reuses the existing WebView, and
 * onDestroyView only detaches it from its parent. The WebView is destroyed only in onDestroy.
 * onPause and onResume forward to it, and paused stays true after the first pause.
 */
package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

open class BaseWebFragment : Fragment() {

    var webViewAttached = false
    var paused = false

    @JvmField var webView: WebView? = null
    private var pendingCallbacks: MutableMap<Any, Any> = mutableMapOf<Any, Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        retainInstance = true
        if (webView == null) {
            // This is null when no activity is attached, yet webViewAttached is still set true.
            webView = activity?.let { WebView(it) }
            webViewAttached = true
            webView?.webChromeClient = BlankPosterChromeClient()
        }
        return webView
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        webViewAttached = false
        // Removing the WebView from its old parent lets the same instance be added to a new
        // container on the next onCreateView.
        webView?.let {
            val parent = it.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(it)
            }
        }
        super.onDestroyView()
        clearCallbacks()
    }

    // onPause and onResume are final
    final override fun onPause() {
        super.onPause()
        webView?.onPause()
        paused = true
    }

    final override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.apply {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            settings.domStorageEnabled = true
        }
    }

    open fun clearCallbacks() {
        pendingCallbacks.clear()
    }
}
