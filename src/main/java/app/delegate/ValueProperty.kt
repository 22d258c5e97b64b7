/*
 * Holds a mutable value that getValue returns as is; subclasses decide how setValue applies an
 * untyped new value.
 */
package app.delegate

import kotlin.reflect.KProperty

abstract class ValueProperty<V>(var value: V) : ReadOnlyProperty<Any?, V> {
    final override fun getValue(thisRef: Any?, property: KProperty<*>): V =
        value

    abstract fun setValue(thisRef: Any?, newValue: Any?, property: KProperty<*>)
}
