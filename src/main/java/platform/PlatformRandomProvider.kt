/*
 * Factory that returns a new DefaultRandom on every platform() call, shared through a single
 * instance exposed as a plain static field to Java callers.
 */
package platform

import app.random.AbstractRandom
import app.random.DefaultRandom

/**
 * Supplies the platform generator that [AbstractRandom.Default] delegates to.
 */
class PlatformRandomProvider {

    fun platform(): AbstractRandom = DefaultRandom()

    companion object {
        @JvmField
        val instance = PlatformRandomProvider()
    }
}
