/*
 * Sets the view's focusable mode to NOT_FOCUSABLE; @JvmStatic lets Java call it as a static method
 * without INSTANCE.
 */
package androidx.core.view

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * API 26 view call kept out of line: the view can no longer take focus (its pair is
 * FocusableOutline.makeFocusable).
 */
object NotFocusableOutline {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun makeNotFocusable(view: View) {
        view.focusable = View.NOT_FOCUSABLE
    }
}
