/*
 * Implementers return a Class object at run time. The star projection lets that class be of any
 * type.
 */
package app.network

/**
 * Something that wraps a Java class.
 */
interface ClassContainer {
    fun getJClass(): Class<*>
}
