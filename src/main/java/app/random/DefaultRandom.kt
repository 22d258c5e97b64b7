/*
 * Supplies java.util.Random from a ThreadLocal, so each thread creates on first use and then keeps
 * its own generator.
 */
package app.random

import java.util.Random

class DefaultRandom : PlatformRandom() {
	private val randomStorage = ImplStorage()
	override val random: Random get() = randomStorage.get()

	// Holds one generator per thread
	private class ImplStorage : ThreadLocal<Random>() {
		override fun initialValue(): Random = Random()
	}
}
