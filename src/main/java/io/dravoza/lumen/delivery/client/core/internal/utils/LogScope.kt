/*
 * Log scopes, each rendered as its value in square brackets, like "[misc]".
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

internal enum class LogScope(val value: String)
{

    MISC("misc"),
    ;

    internal val bracketted = "[$value]"

}
