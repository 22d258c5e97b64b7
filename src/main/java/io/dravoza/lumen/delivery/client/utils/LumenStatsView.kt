/*
 * Shows an overlay panel of mesh stats and SDK status inside a LinearLayout. The panel stays
 * hidden until the trigger view gets a press that ActionCounter accepts, and the close button
 * hides it again. onNewState and onNewStats post their UI changes as coroutines on the main
 * looper, all under one SupervisorJob that is cancelled when the view leaves the window.
 * updateState also stops or restarts the duration chronometer and records the last state it
 * applied.
 */
package io.dravoza.lumen.delivery.client.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import io.dravoza.jericho.bridge.utils.internal.utils.ActionCounter
import io.dravoza.lumen.delivery.client.core.LumenCoreStateMain
import io.dravoza.lumen.delivery.client.core.LumenMeshStats
import io.dravoza.lumen.delivery.client.core.LumenSdkState
import io.dravoza.lumen.delivery.client.utils.databinding.StatsViewElementBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * A view that displays common stats. Touching the vvVisibilityTrigger view shows them.
 */
class LumenStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), LumenStatsViewInterface<LumenMeshStats, LumenSdkState> {

    /**
     * Parent of every launched UI update; cancelling it drops pending updates, and launches made
     * after cancellation never run.
     */
    private val supervisor = SupervisorJob()
    /**
     * Runs every update on the main thread, so callers may report from any thread.
     */
    private val dispatcher = Handler(Looper.getMainLooper()).asCoroutineDispatcher()
    private val bindings = StatsViewElementBinding.inflate(LayoutInflater.from(context), this, true)

    private var lastState: LumenSdkState? = null

    init {
        val touchActionCounter = ActionCounter(5, 2000)

        // Show stats on visibility trigger
        bindings.vvVisibilityTrigger.setOnTouchListener { _, event ->
            when {
                // Only press-down events are counted; the panel opens only when action() returns
                // true, and the event is consumed only then.
                event.action == MotionEvent.ACTION_DOWN && touchActionCounter.action() -> {
                    showStats()
                    true
                }
                else -> false
            }
        }

        // Hide stats on close
        bindings.vvCloseStatsview.setOnClickListener { bindings.vvStatsLayout.visibility = GONE }

        // Scrollable stats
        bindings.vvStatsTv.movementMethod = ScrollingMovementMethod()

        // Elapsed time chronometer
        bindings.vvActivationChrono.format = "Duration: %s"
        bindings.vvActivationChrono.start()

        // Initialize with current state
        updateState(lastState, true)
        // A null value shows the "Stats unavailable" placeholder.
        onNewStats(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels queued updates; reattaching does not resume them.
        supervisor.cancel()
    }

    override fun showStats() {
        bindings.vvStatsLayout.visibility = VISIBLE
    }

    override fun onNewState(newState: LumenSdkState) {
        updateState(newState)
    }

    override fun onNewStats(stats: LumenMeshStats?) {
        GlobalScope.launch(supervisor + dispatcher) {
            bindings.vvStatsTv.apply {
                text = stats?.toHtmlString() ?: "Stats unavailable"
            }
        }
    }

    private fun isStopped(state: LumenSdkState?) = state?.coreMain == LumenCoreStateMain.STOPPED

    /**
     * Updates the UI state asynchronously; skipped when the state is unchanged unless forced.
     */
    @Synchronized
    private fun updateState(state: LumenSdkState?, force: Boolean = false) {
        // lastState changes only inside the launched block, so this check sees the last state
        // applied on the main thread.
        if (!force && lastState == state) return
        GlobalScope.launch(supervisor + dispatcher) {
            bindings.vvActivationChrono.apply {
                // The chronometer stops only when moving from a non-stopped state into STOPPED;
                // any other change resets its base to now and restarts it.
                if (isStopped(state) && !isStopped(lastState)) {
                    stop()
                } else {
                    base = SystemClock.elapsedRealtime()
                    start()
                }
            }
            lastState = state
            bindings.vvSdkStatus.apply {
                text = state?.toLnString() ?: ""
            }
        }
    }

}
