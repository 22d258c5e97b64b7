/*
 * Runs the builder once on a background coroutine, and get blocks its caller until the result is
 * stored.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BackgroundInitializedValue<T>(private val builder: () -> T)
{

    private var value: T? = null
    private val lock = Object()

    init
    {
        GlobalScope.launch {
            synchronized(lock) {
                this@BackgroundInitializedValue.value = builder()
                lock.notifyAll()
            }
        }
    }


    fun get(): Any
    {
        // If the builder holds the lock, this block waits until it finishes; if the builder hasn't
        // started, wait releases the lock until notifyAll follows the assignment.
        synchronized(lock){
            // Waits for the background builder when the value is not ready yet
            return this@BackgroundInitializedValue.value
                    ?: run { lock.wait(); { value!! }() }
        }
    }


}
