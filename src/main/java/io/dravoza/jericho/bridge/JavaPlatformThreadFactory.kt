/*
 * Default open factory whose create constructs a JavaPlatformThreads, which starts its thread
 * immediately.
 */
package io.dravoza.jericho.bridge

open class JavaPlatformThreadFactory : PlatformThreadFactory() {
    override fun create(name: String, func: ThreadFn?): JavaPlatformThreads {
        return JavaPlatformThreads(name, func)
    }
}
