package androidx.core.view

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/** API 26 view call kept out of line: the view can take focus again (its pair is g_2.l). */
object e_2 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun i(view: View) {
        view.focusable = View.FOCUSABLE
    }
}
