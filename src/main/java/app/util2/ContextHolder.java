/*
 * Wraps a FragmentActivity in a public, mutable Context field that callers can later replace.
 */
package app.util2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class ContextHolder {
    public Context context;

    public ContextHolder(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
    }

}
