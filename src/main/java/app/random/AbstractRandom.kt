package app.random

import platform.PlatformRandomProvider
import java.io.Serializable

/**
 * Base class for uniform random number generators.
 *
 * @see PlatformRandom
 * @see Default
 */
abstract class AbstractRandom {

	/**
	 * Gets the next random Int value, from the interval between [Int.MIN_VALUE] (inclusive) and [Int.MAX_VALUE] (inclusive)
	 */
	abstract fun nextInt2(): Int

	/**
	 * Gets the next random Int value, from the interval between [0] (inclusive) and [until] (exclusive)
	 */
	abstract fun nextIntBounded(until: Int): Int

	/**
	 * Gets the next random Int value, from the interval between [from] (inclusive) and [until] (exclusive)
	 */
	open fun nextIntRange(from: Int, until: Int): Int {
		// An empty range is rejected before any value is drawn.
		if (until <= from) throw IllegalArgumentException("Random range is empty: [$from, $until).")
		val n = until - from
		// n is positive unless until - from overflowed. n == Int.MIN_VALUE means exactly 2^31
		// values, which the power-of-two branch handles because -n == n.
		if (n > 0 || n == Int.MIN_VALUE) {
			// For a power of two the low bits alone are uniform. For example, n = 8 gives
			// nextBits(3), which is 0..7.
			val offset = if ((n and -n) == n) { // n is a power of 2
				nextBits(31 - n.countLeadingZeroBits())
			} else {
				var bits: Int
				var value: Int
				do {
					// Draws 31 non-negative bits. A draw from the last, partial block of n makes
					// the check below overflow negative and is redrawn, so every residue stays
					// equally likely.
					bits = nextInt2() ushr 1
					value = bits % n
				} while (bits - value + (n - 1) < 0)
				value
			}
			return from + offset
		}
		// The range size overflowed: draw until the value falls into the range
		var rnd: Int
		// More than 2^31 values: a full Int lands in the range over half the time.
		do {
			rnd = nextInt2()
		} while (rnd !in from until until)
		return rnd
	}


	/**
	 * Returns an Int whose lowest [bits] bits are random and whose other bits are zero.
	 */
	abstract fun nextBits(bits: Int): Int


	/**
	 * Default random number generator.
	 */
	companion object Default : AbstractRandom(), Serializable {
		// Platform implementation that all calls are delegated to.
		private val platform = PlatformRandomProvider.instance.platform()

		override fun nextIntBounded(until: Int): Int = platform.nextIntBounded(until)
		override fun nextIntRange(from: Int, until: Int): Int = platform.nextIntRange(from, until)
		override fun nextInt2(): Int = platform.nextInt2()
		override fun nextBits(bits: Int): Int = platform.nextBits(bits)

		/**
		 * Serializing Default writes a marker that resolves back to this same object, so only one
		 * Default exists.
		 */
		private fun writeReplace(): Any = SerializedDefault

		private object SerializedDefault : Serializable {
			private const val serialVersionUID: Long = 0L
			private fun readResolve(): Any = Default
		}
	}
}
