/*
 * Holds a compatibility flag with an optional reason, and can fold another result into itself.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

data class DCCompatibilityResult(
    var isCompatible: Boolean,
    var reason: String?
) {
    /**
     * Mutates and returns this receiver: the flags are ANDed and any reasons are kept, for example
     * "a" and "b" give "a AND b".
     */
    fun merged(other: DCCompatibilityResult): DCCompatibilityResult {
        this.isCompatible = this.isCompatible && other.isCompatible
        this.reason = when {
            this.reason == null && other.reason == null -> null
            this.reason == null -> other.reason
            other.reason == null -> this.reason
            else -> "${this.reason} AND ${other.reason}"
        }
        return this
    }
}
