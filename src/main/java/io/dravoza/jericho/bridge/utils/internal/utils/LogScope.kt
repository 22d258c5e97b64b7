/*
 * Scopes that tag log lines; bracketted is the printed form, for example [misc].
 */
package io.dravoza.jericho.bridge.utils.internal.utils

internal enum class LogScope(val value: String) {
    MISC("misc");

    internal val bracketted: String = "[$value]"
}
