/*
 * Wraps a Java Class as a ClassContainer; equality and hash follow the wrapped class, and toString
 * notes that Kotlin reflection is unavailable.
 */
package app.network

class ReflectionClassRef(@JvmField val jClass: Class<*>) : ClassContainer {
    override fun getJClass(): Class<*> = jClass

    override fun equals(other: Any?): Boolean {
        return other is ReflectionClassRef && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }

}
