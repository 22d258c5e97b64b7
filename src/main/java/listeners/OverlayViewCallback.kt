/*
 * The MotionEvent may be null, so a focus change can arrive without a touch.
 */
package listeners

import android.view.KeyEvent
import android.view.MotionEvent

/** Input routed from the overlay view to its controller. */
interface OverlayViewCallback {
    fun dispatchKeyEvent(ev: KeyEvent)

    fun onFocusChanged(ev: MotionEvent?, visible: Boolean)
}
