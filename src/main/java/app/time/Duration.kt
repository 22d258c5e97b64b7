package app.time

/**
 * Encodes this [Int] number of [unit] as a packed duration. Units up to seconds are stored
 * as nanoseconds shifted left by one bit, larger units go through [toLongDuration].
 */
fun Int.toDuration(unit: DurationUnit): Long {
    // An Int count of units up to seconds always fits as nanoseconds, so no range check is needed.
    return if (unit <= DurationUnit.SECONDS) convert(toLong(), unit, DurationUnit.NANOSECONDS) shl 1
    else toLongDuration(toLong(), unit)
}

/**
 * Encodes [value] of [unit] as a packed duration: nanoseconds shifted left by one bit when they
 * fit, otherwise milliseconds saturated to the encodable range, shifted left with the lowest bit set.
 */
fun toLongDuration(value: Long, unit: DurationUnit): Long {
    // bound for values that are stored as nanoseconds
    val maxNsInUnit = convert(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    if (value in -maxNsInUnit..maxNsInUnit) {
        return convert(value, unit, DurationUnit.NANOSECONDS) shl 1
    }
    val millis = convert(value, unit, DurationUnit.MILLISECONDS)
        .coerceIn(-4611686018427387903L, 4611686018427387903L)
    // Lowest bit 1 marks a millisecond value; bit 0 marks nanoseconds.
    return (millis shl 1) + 1
}
