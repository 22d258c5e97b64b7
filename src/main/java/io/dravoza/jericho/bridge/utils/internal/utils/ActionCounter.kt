/*
 * Detects bursts of calls. action() records the current time, drops timestamps older than
 * windowMs, and returns true once firesAtCount remain, clearing the history.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

internal class ActionCounter(private val firesAtCount: Int, private val windowMs: Long) {

    private val clicks = mutableListOf<Long>()

    private fun purge(timeMillis:Long) {
        if(clicks.isEmpty()) return;
        val barrier = timeMillis - windowMs
        // A timestamp exactly windowMs old is kept, because only strictly older ones are removed.
        clicks.removeAll { it < barrier }
    }

    fun action() : Boolean {
        val currentTimeMillis = System.currentTimeMillis();
        purge(currentTimeMillis);
        clicks.add(currentTimeMillis);
        return if(clicks.size >= firesAtCount) {
            reset();
            true
        } else false;
    }

    fun reset() = clicks.clear();
}
