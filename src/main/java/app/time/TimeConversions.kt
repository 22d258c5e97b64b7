/*
 * Converts a duration between units through the target unit's timeUnit conversion.
 */
package app.time

public fun convert(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(sourceDuration, sourceUnit.timeUnit)
