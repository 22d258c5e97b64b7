package app.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.view.NotFocusableOutline
import app.listener.AdWebListener
import app.overlay.AdEventData
import app.overlay.ConfigData
import app.overlay.NotificationAction
import kotlin.properties.Delegates

/**
 * Fragment whose WebView page drives the app through the "Android" script bridge: the page sends
 * JSON messages to postMessage, which updates readiness and overlay state and forwards each event
 * to listener, while runScript calls back into the page once it has reported its config.
 */
class AdWebFragment : BaseWebFragment() {

    var ignoreSslErrors: Boolean = false
    /**
     * Taken from config.isVod when the page reports LOAD_CONFIG_SUCCESS, and passed to
     * onWebViewReadyChanged, so it must be set before mWebViewReady changes.
     */
    private var configEnabled: Boolean = false
    /**
     * Every event goes through this optional listener; while it is null, events are simply
     * dropped.
     */
    var listener: AdWebListener? = null

    /**
     * The count from the last OVELAY_DISPLAY message that was acted on, so repeated counts are not
     * reported again.
     */
    private var lastOverlayCount: Int = 0

    /**
     * Observable delegates call back on every assignment, even when the value is unchanged: two
     * visibility messages that each list 2 overlays call onOverlayCountChanged twice.
     */
    private var mNumVisibleOverlays: Int by Delegates.observable(0) { _, _, _ ->
        listener?.onOverlayCountChanged()
    }

    /**
     * Only onReceivedError sets this; nothing in this class resets it to false.
     */
    private var mWebViewError by Delegates.observable(false) { _, _, _ ->
        listener?.onWebViewErrorChanged()
    }

    /**
     * Gate for runScript: true after LOAD_CONFIG_SUCCESS, false again after a load error.
     */
    private var mWebViewReady by Delegates.observable(false) { _, _, _ ->
        listener?.onWebViewReadyChanged(configEnabled)
    }

    /**
     * Decides in shouldOverrideUrlLoading whether a link goes to the listener or to an external
     * ACTION_VIEW intent.
     */
    var useInAppBrowser = false
    private var callbacks: MutableMap<Any, Any> = mutableMapOf<Any, Any>()
    /**
     * Builds a call expression from the function name and raw argument text. For example,
     * ("setVolume", "0.5") evaluates setVolume(0.5), and a null param gives setVolume(). A string
     * argument must therefore carry its own quotes. post queues the call on the view's thread, so
     * any thread may call this.
     */
    fun runScript(javascript: String, param: String?) {
        if (!mWebViewReady) return
        // Only touch the WebView while it is attached to this fragment
        (if (webViewAttached) webView else null)?.apply {
            post {
                evaluateJavascript("$javascript(${param ?: ""})", null)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is reused and must be a WebView, or the cast throws.
        val view = super.onCreateView(inflater, container, savedInstanceState) as WebView
        // Script, storage and font settings are applied only when the fragment is not paused at
        // creation.
        if (!paused) {
            view.apply {
                with(this.settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowContentAccess = true
                    databaseEnabled = true
                    minimumFontSize = 1
                    minimumLogicalFontSize = 1
                }
            }
        }

        // The bridge and clients are installed before loadUrl, so the first page already sees
        // window.Android and its links are routed through CustomWebViewClient.
        view.apply {
            // exposing this fragment to page scripts as "Android"
            addJavascriptInterface(this@AdWebFragment, "Android")
            // Setting the CustomWebViewClient
            webViewClient = CustomWebViewClient()
            // Setting the WebChromeClient
            webChromeClient = CustomChromeClient()
            // ------------------- UI tweaks ----------------- //
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // ------------------- UI tweaks ----------------- //
            arguments?.let { args ->
                args.getString("url")?.let { loadUrl(it) }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView?.let { NotFocusableOutline.makeNotFocusable(it) }
            }
            webView?.clearFocus()
            view.settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        return view
    }

    override fun onDestroy() {
        // The bridge is removed before the base class tears down, and only while the WebView is
        // still attached.
        if (webViewAttached) webView?.removeJavascriptInterface("Android")
        super.onDestroy()
    }

    @JavascriptInterface
    fun onSubmitData() {
        Toast.makeText(context, "Click submit nhe", Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun postMessage(data: String) {
        try {
            val notificationAction = NotificationAction(data)

            if (notificationAction.action == NotificationAction.Type.LOAD_CONFIG_SUCCESS) {
                val config = ConfigData(notificationAction.data)
                configEnabled = config.isVod
                mWebViewReady = true
                listener?.onConfig(config)
            } else if (notificationAction.action == NotificationAction.Type.TOKEN_EXPIRE) {
                listener?.onTokenExpired()
            } else if (notificationAction.action == NotificationAction.Type.OVERLAY_VISIBILITY_CHANGE) {
                // A message without a "visible" array leaves the overlay count unchanged.
                val visib = notificationAction.data.optJSONArray("visible")
                visib?.let {
                    mNumVisibleOverlays = it.length()
                }

            } else if (notificationAction.action == NotificationAction.Type.ADS_REQUEST_START) {
                // getString throws when "campaignId" is missing, so the listener is not called for
                // that message.
                listener?.onAdsRequestStart(notificationAction.data.getString("campaignId"))
            } else if (notificationAction.action == NotificationAction.Type.ADS_REQUEST_SUCCESS) {
                listener?.onAdsRequestSuccess(notificationAction.data.getString("campaignId"))
            } else if (notificationAction.action == NotificationAction.Type.ADS_REQUEST_ERROR) {
                listener?.onAdsRequestError(
                    notificationAction.data.getString("campaignId"),
                    notificationAction.data.getString("message")
                )
            } else if (notificationAction.action == NotificationAction.Type.CLOSE_PROFILE_PAGE) {
                listener?.onCloseProfile()
            } else if (notificationAction.action == NotificationAction.Type.LOGIN) {
                listener?.onLogin()
            } else if (notificationAction.action == NotificationAction.Type.DETAIL_VIDEO) {
                listener?.let {
                    val videoId = notificationAction.data.getString("videoId")
                    // The value is read but not used, so a message without a boolean
                    // "isLiveStream" is dropped before onDetailVideo is called.
                    notificationAction.data.getBoolean("isLiveStream")
                    it.onDetailVideo(videoId)
                }
            } else if (notificationAction.action == NotificationAction.Type.DETAIL_CATEGORY) {
                listener?.onDetailCategory(
                    notificationAction.data.getString("categoryId")
                )
            } else if (notificationAction.action == NotificationAction.Type.OVELAY_DISPLAY) {
                // Only changes are reported. Starting from 0, counts 0, 2, 2, 0 trigger callbacks
                // for the first 2 and the final 0. onOverlayDisplay runs on the bridge thread, but
                // onLogVod is posted to the UI thread.
                if (lastOverlayCount!=notificationAction.data.getInt("count")) {
                    listener?.onOverlayDisplay(notificationAction.data.getInt("count") > 0)
                    activity?.runOnUiThread {
                        if (notificationAction.data.getInt("count") > 0) {
                            listener?.onLogVod("onOverlayDisplay", mutableMapOf("state" to "1"))
                        } else {
                            listener?.onLogVod("onOverlayDisplay", mutableMapOf("state" to "0"))
                        }
                    }
                    // Updated only after the listener calls, so the next message is compared
                    // against the count just reported.
                    lastOverlayCount = notificationAction.data.getInt("count")
                }

            } else if (notificationAction.action == NotificationAction.Type.ADS_EVENT) {

                listener?.onAdEvent(AdEventData(notificationAction.data))
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun clearCallbacks() {
        callbacks.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has released the view.
        clearCallbacks()
    }

    /**
     * CustomWebViewClient inner class. To override the webview client methods
     */
    inner class CustomWebViewClient : WebViewClient() {

        /**
         * A URL that URLUtil.isValidUrl accepts is taken over by the app and returns true. It goes
         * to the listener, with null mapped to "", or opens in an external app. Any other URL
         * returns false, and the WebView loads it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            useInAppBrowser
            if (URLUtil.isValidUrl(url)) {
                if (useInAppBrowser) {
                    listener?.onUrlClicked(url ?: "")
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).run {
                        startActivity(this)
                    }
                }
                return true
            } else {
                return false
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Newer request-based overload, which delegates to the string version so both API
            // paths behave the same.
            return shouldOverrideUrlLoading(view, request?.url?.toString())
        }


        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            view?.url
            // Uses the default WebViewClient handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Clearing readiness first stops runScript from reaching the failed page. The view is
            // then blanked and hidden, and the listener learns of both changes through the
            // observers.
            mWebViewReady = false
            mWebViewError = true
            if (view!=null) {
                view.loadUrl("about:blank");
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Chrome client supplying a small blank default video poster
     */
    class CustomChromeClient : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? {
            // Returning a 10x10 bitmap instead of null replaces the WebView's default poster. A
            // newly created bitmap is fully transparent.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }
    }

    companion object
}
