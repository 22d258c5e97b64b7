/*
 * Each constant only holds the TimeUnit of the same name; the enum adds no behaviour of its own.
 */
package app.time

import java.util.concurrent.TimeUnit

/**
 * Units of a packed duration, smallest first, each backed by its [TimeUnit].
 */
enum class DurationUnit(val timeUnit: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS)
}
