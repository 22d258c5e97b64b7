/*
 * Draws from an inclusive IntRange by passing nextIntRange an exclusive end.
 */
package app.random

fun randomInt(random: AbstractRandom.Default, range: IntRange): Int {
	if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
	// For example, 1..6 calls nextIntRange(1, 7).
	return if (range.last < Int.MAX_VALUE) {
		random.nextIntRange(range.first, range.last + 1)
	} else if (range.first > Int.MIN_VALUE) {
		// A range ending at Int.MAX_VALUE is shifted down and back up by one, so last + 1 cannot
		// overflow.
		random.nextIntRange(range.first - 1, range.last) + 1
	} else {
		random.nextInt2()
	}
}
