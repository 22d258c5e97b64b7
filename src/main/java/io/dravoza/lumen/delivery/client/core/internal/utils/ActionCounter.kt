/*
 * Reports true when an action happens firesAtCount times within a sliding window of windowMs
 * milliseconds, then starts counting afresh.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

class ActionCounter(private val firesAtCount: Int, private val windowMs: Long)
{

    private val clicks = arrayListOf<Long>()


    private fun purge(now: Long)
    {
        if(clicks.isEmpty()) return

        val barrier = now - windowMs
        // Strict <, so a click exactly windowMs old still counts.
        clicks.removeAll { it < barrier }
    }


    fun action(): Boolean
    {
        val now = System.currentTimeMillis()

        purge(now)

        clicks.add(now)

        if(clicks.size >= firesAtCount)
        {
            reset()
            return true
        }

        return false
    }

    fun reset()
    {
        clicks.clear()
    }

}
