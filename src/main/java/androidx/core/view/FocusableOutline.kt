/*
 * Sets the view's focusable mode to FOCUSABLE rather than FOCUSABLE_AUTO; @JvmStatic lets Java
 * call it as a static method.
 */
package androidx.core.view

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * API 26 view call kept out of line: the view can take focus again (its pair is
 * NotFocusableOutline.makeNotFocusable).
 */
object FocusableOutline {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun makeFocusable(view: View) {
        view.focusable = View.FOCUSABLE
    }
}
