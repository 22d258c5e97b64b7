/*
 * Implements the generator operations on the java.util.Random that a subclass supplies.
 */
package app.random

import java.util.Random

abstract class PlatformRandom : AbstractRandom() {
	abstract val random: Random

	final override fun nextInt2(): Int = random.nextInt()

	final override fun nextIntBounded(until: Int): Int = random.nextInt(until)

	/**
	 * Keeps the top bits of a random Int, so bits 5 gives its top five bits; the mask is -1 for
	 * positive bits and 0 when bits is 0.
	 */
	final override fun nextBits(bits: Int): Int = (random.nextInt() ushr (32 - bits)) and (-bits).shr(31)
}
