/*
 * Holds a class-level default index, which the companion object sets to 0.
 */
package app.time

class ThreadLocalPool {

    companion object {
        @JvmField
        val defaultIndex: Int

        init {
            val instancesCount =
                4
            val pool = Array(instancesCount) { ThreadLocal<Any?>() }

            defaultIndex = 0
        }
    }
}
