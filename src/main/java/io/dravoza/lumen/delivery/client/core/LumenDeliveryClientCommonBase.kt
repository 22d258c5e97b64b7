/*
 * Runs client lifecycle work in order on one dedicated background thread and hands completion
 * callbacks to the main dispatcher. runOnLifecycleThread launches each block on a single-thread
 * dispatcher and holds an instance-wide mutex for the whole block, so blocks that suspend still
 * cannot interleave. handleLifecycleCompletionBlock switches to Dispatchers.Main for the callback
 * and returns only afterwards, so when it is awaited inside such a block the mutex stays held
 * until the callback has run. terminate first runs the inherited terminate, which calls stop, then
 * queues closing of the dispatcher. Each stage logs at DEBUG, tagged with the instance number,
 * when that level is enabled.
 */
package io.dravoza.lumen.delivery.client.core

import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.toFixSequence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

abstract class LumenDeliveryClientCommonBase<T, V> : LumenDeliveryClientPublicInterfaceCommon {

  abstract fun getStats(): T?
  abstract fun addStateStatsListener(
      listener: LumenStreamStatsStateListener<T, V>,
      fixSequence: Sequence<Long>
  )

  fun addStateStatsListener(listener: LumenStreamStatsStateListener<T, V>) {
    addStateStatsListener(listener, 1000L.toFixSequence())
  }

  private val sdkLifecycleThread =
      Executors.newSingleThreadExecutor().asCoroutineDispatcher()

  // Ensures lifecycle blocks run one after another on the SDK thread
  private val coroutineSequentialEnforcingMutex = Mutex(false)

  /**
   * Taken once per construction from the shared counter, so the first instance gets 0 and the next
   * 1; it prefixes every log message to tell instances apart.
   */
  internal val instanceNumber = instanceCounter.getAndIncrement()

  internal suspend fun handleLifecycleCompletionBlock(name: String, block: () -> Unit) {
    // The level is checked first so the message string is only built when DEBUG logging is
    // enabled.
    if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
      val log = SRLogger.logBuilder.makeFullLog(
          LumenLogLevel.DEBUG,
          "$instanceNumber::sdk_thread::sdk::completion::$name CALLED",
          null,
          arrayOf<LogScope>()
      )
      SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
    }
    withContext(Dispatchers.Main) {
      if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
        val log = SRLogger.logBuilder.makeFullLog(
            LumenLogLevel.DEBUG,
            "$instanceNumber::sdk_thread::main::completion::$name EXECUTING",
            null,
            arrayOf<LogScope>()
        )
        SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
      }
      block()
      if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
        val log = SRLogger.logBuilder.makeFullLog(
            LumenLogLevel.DEBUG,
            "$instanceNumber::sdk_thread::main::completion::$name EXECUTED",
            null,
            arrayOf<LogScope>()
        )
        SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
      }
    }
  }

  /**
   * Stops the client, then shuts the lifecycle thread down once the blocks queued before it have run.
   */
  override fun terminate(completion: () -> Unit) {
    super.terminate(completion)
    runOnLifecycleThread("terminate") { sdkLifecycleThread.close() }
  }

  internal fun runOnLifecycleThread(name: String, block: suspend () -> Unit) {
    if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
      val log = SRLogger.logBuilder.makeFullLog(
          LumenLogLevel.DEBUG,
          "$instanceNumber::sdk_thread::any::run::$name CALLED",
          null,
          arrayOf<LogScope>()
      )
      SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
    }
    // launch returns at once, so callers never wait for the block; the coroutine belongs to no
    // scope owned by this class, so nothing here cancels it.
    GlobalScope.launch(sdkLifecycleThread) {
      // Locked before try so that finally unlocks only a mutex this coroutine actually holds; an
      // exception thrown by block still releases it through finally.
      coroutineSequentialEnforcingMutex.lock()
      try {
        if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
          val log = SRLogger.logBuilder.makeFullLog(
              LumenLogLevel.DEBUG,
              "$instanceNumber::sdk_thread::sdk::run::$name EXECUTING",
              null,
              arrayOf<LogScope>()
          )
          SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
        }
        block()
        if (SRLogger.shouldLog(LumenLogLevel.DEBUG)) {
          val log = SRLogger.logBuilder.makeFullLog(
              LumenLogLevel.DEBUG,
              "$instanceNumber::sdk_thread::sdk::run::$name - SDK THREAD RELEASED",
              null,
              arrayOf<LogScope>()
          )
          SRLogger.sink.write(LumenLogLevel.DEBUG, "[SR-KT]", log)
        }
      } finally {
        coroutineSequentialEnforcingMutex.unlock()
      }
    }
  }
}
