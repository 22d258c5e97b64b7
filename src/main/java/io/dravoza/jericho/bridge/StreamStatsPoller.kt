/*
 * Polls a stats provider on a schedule. Each fetched result is converted to the public type,
 * cached, and pushed to registered listeners. Provider state changes are also relayed to those
 * listeners after conversion to the public state type. Polling starts as soon as an instance is
 * constructed. It ends when the delay sequence runs out, when the provider is no longer reachable,
 * or when close or stop is called. The provider and the listeners are held only weakly, so the
 * poller never keeps them alive.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenSdkStateListener
import io.dravoza.lumen.delivery.client.core.LumenStreamStatsProvider
import io.dravoza.lumen.delivery.client.core.LumenStreamStatsStateListener
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.toFixSequence
import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class StreamStatsPoller<T, V, X, Y> private constructor(
    private val refreshSequence: Sequence<Long>,
    provider: LumenStreamStatsProvider<T>,
    private val publicStatsConverter: (T) -> V,
    private val publicStateConverter: (X) -> Y
) : LumenSdkStateListener<X>, Closeable {

    companion object {
        /**
         * Default value to set for the stats refresh rate
         */
        const val STATS_REFRESH_RATE_MILLIS = 1_000L

        /**
         * Entry point to instantiate a stats poller
         * @param provider : The provider generating the stats
         * @param publicStatsConverter : The "Converter" from the provider's stats to the public stats class
         * @param publicStateConverter : The "Converter" from the provider's state to the public state class
         * @param refreshRate : Override default STATS_REFRESH_RATE_MILLIS and refresh stats according to this value in MILLISECONDS
         */
        @JvmStatic
        fun <T, V, X, Y> newStatsPoller(
            provider: LumenStreamStatsProvider<T>,
            publicStatsConverter: (T) -> V,
            publicStateConverter: (X) -> Y,
            refreshRate: Long = STATS_REFRESH_RATE_MILLIS
        ): StreamStatsPoller<T, V, X, Y> {
            // Turns the single rate into a delay sequence with toFixSequence and delegates to the
            // sequence overload.
            return newStatsPoller(
                provider,
                publicStatsConverter,
                publicStateConverter,
                refreshRate.toFixSequence()
            )
        }

        /**
         * Each element of the sequence is the wait in milliseconds before one fetch. A finite
         * sequence ends polling after its last element.
         */
        @JvmStatic
        fun <T, V, X, Y> newStatsPoller(
            provider: LumenStreamStatsProvider<T>,
            publicStatsConverter: (T) -> V,
            publicStateConverter: (X) -> Y,
            refreshRate: Sequence<Long>
        ): StreamStatsPoller<T, V, X, Y> {
            return StreamStatsPoller(
                refreshRate,
                provider,
                publicStatsConverter,
                publicStateConverter
            )
        }
    }

    /**
     * When the provider is garbage-collected, or cleared by close, the polling loop exits on its
     * next pass.
     */
    private val weakProvider = WeakReference(provider)
    /**
     * Logs, as warnings, failures that escape the polling loop.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
        // Ignore CancelledException since it's expected
        if (e !is CancellationException) {
            SRLogger.warn(e)
        }
    }
    private val weakListeners =
        mutableListOf<WeakReference<LumenStreamStatsStateListener<V, Y>>>()

    /**
     * Holds the most recent converted stats and is null until the first fetch succeeds. Callers
     * can read it directly instead of registering a listener.
     */
    val pollerCache = AtomicReference<V>()

    /**
     * The scope has no dispatcher, so the coroutine runs on Dispatchers.Default and can start
     * before construction finishes. For that reason, every property the loop reads must be
     * declared above this line.
     */
    private val statsJob = CoroutineScope(coroutineExceptionHandler).launch {
        val timeDelta = refreshSequence.iterator()
        // For example, a sequence of 500 then 1000 fetches after 500 ms, fetches again 1000 ms
        // later, and then stops.
        while (isActive && timeDelta.hasNext()) {
            // Errors from one fetch or conversion are logged and polling continues. Cancellation
            // raised by delay is not logged, and isActive then ends the loop.
            try {
                delay(timeDelta.next())
                val provider = weakProvider.get()
                if (null != provider) {
                    val stats = publicStatsConverter(provider.fetchStats())
                    pollerCache.set(stats)
                    // Iterates over a copy, so listeners added during notification do not disturb
                    // the loop. Listeners that have already been collected are skipped.
                    listenerSnapshot().forEach {
                        it.get()?.onNewStats(stats)
                    }
                } else {
                    break
                }
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    SRLogger.error(e)
                }
            }
        }
    }

    /**
     * Copies the list under its lock so that callers can iterate without holding the lock.
     */
    private fun listenerSnapshot(): List<WeakReference<LumenStreamStatsStateListener<V, Y>>> {
        synchronized(weakListeners) {
            return weakListeners.toList()
        }
    }

    /**
     * Only a weak reference is stored, so the caller must keep the listener strongly reachable or
     * it stops receiving updates. Entries are removed only by close.
     */
    fun addListener(listener: LumenStreamStatsStateListener<V, Y>) {
        synchronized(weakListeners) {
            weakListeners.add(WeakReference(listener))
        }
    }

    /**
     * After close, both stats and state updates reach no listener, because the list is emptied.
     */
    override fun close() {
        // Stop update coroutine
        statsJob.cancel()
        synchronized(weakListeners) {
            weakListeners.forEach { reference ->
                reference.clear()
            }
            weakListeners.clear()
        }
        weakProvider.clear()
    }

    override fun onNewState(newState: X) {
        listenerSnapshot().forEach {
            // The state converter runs once for each live listener rather than once per update.
            it.get()?.onNewState(publicStateConverter(newState))
        }
    }

    /**
     * Same effect as close.
     */
    fun stop() {
        close()
    }

    /**
     * Wraps a fixed delay into a sequence with toFixSequence and passes it to the primary
     * constructor.
     */
    private constructor(
        statsFetchingDelayInMs: Long,
        provider: LumenStreamStatsProvider<T>,
        publicStatsConverter: (T) -> V,
        publicStateConverter: (X) -> Y
    ) : this(
        statsFetchingDelayInMs.toFixSequence(),
        provider,
        publicStatsConverter,
        publicStateConverter
    )
}
