/*
 * Serializable function base with a fixed arity, rendering itself through Kotlin reflection's
 * lambda string.
 */
package app.network

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase<R>(override val arity: Int) : FunctionBase<R>, Serializable {

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
