/*
 * Overrides thread creation but builds the same JavaPlatformThreads that its parent factory
 * returns.
 */
package io.dravoza.jericho.bridge

class AndroidPlatformThreadFactory : JavaPlatformThreadFactory() {
    override fun create(name: String, func: ThreadFn?): JavaPlatformThreads {
        return JavaPlatformThreads(name, func)
    }
}
