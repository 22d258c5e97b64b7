/*
 * Hosts a web overlay inside the activity's overlay view and drives it through script calls.
 * Construction first removes any overlay fragment already on the activity. Then, if the overlay
 * view is attached, it posts a transaction that hands the configured URL to a new web fragment and
 * may schedule an automatic stop. The overlay view's callback and the fragment's listener both
 * point back at this controller. State, focus and ad-event notifications therefore arrive here and
 * become start, show, hide and stop scripts, or tracking calls on adListener.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.seltevo.tv360.R
import com.jalrolix.tv360.ui.home.HomeBoxActivity
import app.webview.AdWebFragment
import fragments.BrowserFragment
import listeners.AdListener
import listeners.BridgeListener
import listeners.ConfigListener
import listeners.OverlayViewCallback
import listeners.StateListener
import listeners.WebViewListener
import models.AdEvent
import app.overlay.ConfigData
import app.overlay.OverlayData
import org.json.JSONException
import tv.wiinvent.wiinventsdk.ui.OverlayView
import java.util.Timer

class AdOverlayController(activity: AppCompatActivity, overlayData: OverlayData) :
    ConfigListener, WebViewListener, OverlayViewCallback {

    /**
     * Every fragment and view lookup goes through this activity, so once stopOverlays clears it,
     * those lookups all return null.
     */
    var activity: Activity? = null
    var listener: StateListener? = null
    var adListener: AdListener? = null
    var overlayBridge: BridgeListener? = null

    /**
     * Set to the overlay view id during init; openBrowser also puts the browser fragment into this
     * same container.
     */
    var containerId = View.NO_ID
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced with a fresh holder by onStateChanged(true) and cleared whenever
     * removeOverlayFragment finds a fragment to remove.
     */
    var timerHolder: TimerHolder? = null
    /**
     * Last value given to setVisible; starts false, so onStateChanged hides the overlay again
     * until setVisible(true) is called.
     */
    private var visible = false

    init {
        getOverlayFragment()
        this.activity = activity
        // Clears a fragment left under the same tag by an earlier controller, so the new overlay
        // does not sit beside it.
        if (getOverlayFragment() != null) {
            removeOverlayFragment()
        }

        containerId = R.id.wisdk_overlay_view
        val overlayView = getOverlayView()
        // Without an overlay view that has a parent, nothing is loaded and no timeout is
        // scheduled.
        if (overlayView != null && overlayView.parent != null) {
            // Example: timeoutSecond 30 posts stopOverlays after 30000 ms; zero or less means the
            // overlay never stops by itself.
            if (overlayData.timeoutSecond > 0) mainHandler.postDelayed(
                { stopOverlays() },
                (overlayData.timeoutSecond * 1000).toLong()
            )

            val id = R.id.wisdk_overlay_view
            val listener = this@AdOverlayController
            val url = overlayData.url

            val fragment = AdWebFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
                this.listener = listener
                // Certificate errors are ignored only in the sandbox environment.
                ignoreSslErrors = overlayData.env == OverlayData.Environment.SANDBOX
            }

            // The replace is posted to the current looper, so it runs after the constructor has
            // returned.
            Handler().post {
                getFragmentManager()?.beginTransaction()?.apply {
                    replace(id, fragment, "WiinventSdkOverlayFragmentTag")
                    commit()
                }
            }
        }
    }

    fun getFragmentManager(): FragmentManager? = (activity as FragmentActivity?)?.let {
        it.supportFragmentManager
    }

    fun getOverlayFragment() =
        getFragmentManager()?.findFragmentByTag("WiinventSdkOverlayFragmentTag") as AdWebFragment?

    fun getOverlayView(): OverlayView? = activity?.findViewById(containerId)

    override fun dispatchKeyEvent(ev: KeyEvent) = Unit

    /**
     * The order matters: the page gets its stop script before its fragment is removed. activity is
     * cleared only after every step that needs the fragment manager or view. Clearing the handler
     * also drops the pending timeout from init.
     */
    fun stopOverlays() {
        this.overlayBridge?.run {
            timerHolder?.run {
                timer?.cancel()
                timer = null
            }
        }

        getOverlayFragment()?.runScript("window.app.stop();", "Stop overlays")
        removeOverlayFragment()
        overlayBridge = null
        removeBrowserFragment()

        getOverlayView()?.also {
            it.callback = null
        }

        activity = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun removeOverlayFragment() {
        getOverlayFragment()?.let { fragment ->
            timerHolder?.run {
                timer?.cancel()
                timer = null
            }

            timerHolder = null

            getFragmentManager()?.let { manager ->
                manager.beginTransaction().run {
                    remove(fragment)
                    // Allowing state loss keeps teardown from throwing when the activity has
                    // already saved its state.
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The one-second update task runs only while overlayBridge is set and the overlay is shown.
     * Showing starts it if no timer exists; hiding cancels it and nulls the timer so a later show
     * can start it again.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        if (visible) {
            if (overlayBridge != null) {
                timerHolder?.apply {
                    if (timer == null) {
                        Timer().also {
                            timer = it
                            // Delay 0 and period 1000 run UpdateTask at once and then about once a
                            // second, until the timer is cancelled.
                            it.schedule(UpdateTask(this, this@AdOverlayController), 0, 1000)
                        }
                    }
                }
            }

            getOverlayFragment()?.runScript("window.app.show();", "Show overlays")
        } else {
            overlayBridge?.apply { run { timerHolder?.run { timer?.cancel(); timer = null } } }
            getOverlayFragment()?.run { runScript("window.app.hide();", "") }
        }
    }

    /**
     * Drops every pending main-handler task, including the init timeout; config is not read.
     */
    override fun clearPendingCallbacks(config: ConfigData) {
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun dismissOverlay() {
        getOverlayView()?.callback = null
        removeOverlayFragment()
    }

    fun removeBrowserFragment() {
        val fragment =
            getFragmentManager()?.findFragmentByTag("WiinventSdkBrowserFragmentTag") as BrowserFragment?

        if (fragment != null) {
            getFragmentManager()?.let { manager ->
                manager.beginTransaction().run {
                    remove(fragment)
                    commit()
                }
                manager.popBackStack()
            }
        }
    }

    override fun onBrowserDismissed() {
        removeBrowserFragment()
    }

    /**
     * Cancels any running timer and installs a new holder when visible is true. It then
     * re-attaches this controller as the view callback, restarts the update task if a bridge
     * exists, and runs the start script. If the last setVisible call was false, it immediately
     * hides again, so starting never reveals an overlay that should stay hidden.
     */
    override fun onStateChanged(visible: Boolean) {
        if (visible) { timerHolder?.timer?.cancel(); timerHolder = TimerHolder() }

        getOverlayFragment()?.useInAppBrowser = false

        getOverlayView()?.also {
            it.callback = this
        }

        if (overlayBridge != null) {
            timerHolder?.run {
                if (timer == null) {
                    Timer().also {
                        timer = it
                        it.schedule(UpdateTask(this, this@AdOverlayController), 0, 1000)
                    }
                }
            }
        }

        getOverlayFragment()?.run { runScript("window.app.start();", "") }

        if (!this@AdOverlayController.visible) {
            overlayBridge?.run { timerHolder?.run { timer?.cancel(); timer = null } }
            getOverlayFragment()?.run { runScript("window.app.hide();", "") }
        }
    }

    override fun onFocusChanged(ev: MotionEvent?, visible: Boolean) {
        // Only a press-down event is forwarded, as focus or blur; other actions and null events
        // are ignored.
        if ((ev != null) && (ev.action == MotionEvent.ACTION_DOWN)) {
            if (visible) {
                getOverlayFragment()?.runScript("window.focus();", "")
            } else {
                getOverlayFragment()?.runScript("window.blur();", "")
            }
        }
    }

    /**
     * Replacing the shared container takes out the overlay fragment; onBrowserDismissed and
     * stopOverlays remove the browser fragment again by its tag.
     */
    override fun openBrowser(url: String) {
        BrowserFragment().also {
            it.arguments = Bundle().apply {
                putString("url", url)
            }
            it.listener = this

            getFragmentManager()?.run {
                beginTransaction().run {
                    replace(
                        containerId,
                        it,
                        "WiinventSdkBrowserFragmentTag"
                    )
                    commit()
                }
            }
        }
    }

    /**
     * Runs only when a state listener is set, and then calls fetchWiiToken(false) on the home
     * activity's shared instance if one exists.
     */
    override fun restoreHome() {
        listener?.let {
            HomeBoxActivity.instance?.fetchWiiToken(false)
        }
    }

    override fun onReady() {}

    override fun onUrlChanged(url: String) {}

    override fun onMessage(message: String) {}

    override fun onAdPaused() {}

    override fun onAdCompleted() {}

    override fun onLinkOpened(url: String) {}

    override fun onJsError(error: String, detail: String) {}

    override fun onVisibilityChanged(visible: Boolean) {}

    @Throws(JSONException::class)
    override fun onAdEvent(event: AdEvent) {
        // Events are dropped when no adListener is set.
        val tracker = adListener ?: return

        // A missing or unrecognised eventType falls back to REQUEST.
        val adEvent =
            when (event.data.optString("eventType")) {
                "START" -> AdEvent.EventType.START
                "IMPRESSION" -> AdEvent.EventType.IMPRESSION
                "CLICK" -> AdEvent.EventType.CLICK
                "COMPLETE" -> AdEvent.EventType.COMPLETE
                "ERROR" -> AdEvent.EventType.ERROR
                "SKIPPED" -> AdEvent.EventType.SKIPPED
                "USER_AD_BLOCK" -> AdEvent.EventType.USER_AD_BLOCK
                "VOLUME_ON" -> AdEvent.EventType.VOLUME_ON
                "VOLUME_MUTED" -> AdEvent.EventType.VOLUME_MUTED
                "REQUEST" -> AdEvent.EventType.REQUEST
                else -> AdEvent.EventType.REQUEST
            }

        // Only START, IMPRESSION, CLICK, SKIPPED, ERROR and USER_AD_BLOCK are tracked, each with
        // the campaign id and duration; COMPLETE, volume and REQUEST events are ignored.
        when (adEvent) {
            AdEvent.EventType.START -> tracker.trackAdEvent(event.campaignId, event.duration, "START")
            AdEvent.EventType.IMPRESSION -> tracker.trackAdEvent(event.campaignId, event.duration, "IMPRESSION")
            AdEvent.EventType.CLICK -> tracker.trackAdEvent(event.campaignId, event.duration, "CLICK")
            AdEvent.EventType.SKIPPED -> tracker.trackAdEvent(event.campaignId, event.duration, "SKIPPED")
            AdEvent.EventType.ERROR -> tracker.trackAdEvent(event.campaignId, event.duration, "ERROR")
            AdEvent.EventType.USER_AD_BLOCK -> tracker.trackAdEvent(event.campaignId, event.duration, "USER_AD_BLOCK")
            else -> {}
        }
    }

    override fun onAdLoaded() {}

    /**
     * Inner class, so it can reach the controller's activity; its handler uses that activity's
     * main looper, or is null if no activity exists when the holder is created.
     */
    inner class TimerHolder {
        var timer: Timer? = null
        var handler: Handler? =
            activity?.mainLooper?.let { Handler(it) }
    }
}
