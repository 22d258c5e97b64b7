/*
 * Wraps a java.lang.Thread that runs func as a daemon and is started from the constructor, and
 * maps the PlatformThread operations onto it.
 */
package io.dravoza.jericho.bridge

open class JavaPlatformThreads(val name: String, val func: ThreadFn?) : PlatformThread() {
    val thread: Thread = Thread(Runnable(::runThreadFunc), name)

    init {
        // Daemon status must be set before start(), and a daemon thread does not keep the JVM
        // alive.
        thread.isDaemon = true
        configureThread()
        thread.start()
    }

    private fun runThreadFunc() {
        // A null func throws NullPointerException on the new thread as soon as it runs.
        func!!.run()
    }

    override fun detach() {
        return
    }

    override fun isMainThread(): Boolean? {
        return false
    }

    override fun join() {
        thread.join()
    }

    /**
     * True only while the thread is alive, so after func returns this reports false.
     */
    override fun joinable(): Boolean {
        return thread.isAlive
    }

    // No extra thread configuration is needed here
    private fun configureThread() {

    }
}
