/*
 * Binds and releases the single text view of a content-filter row holder. ButterKnife.bind in the
 * holder's constructor creates this binding, and unbind clears the reference again.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ContentFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ContentFilterAdapter.ViewHolder target;

    @UiThread
    public ContentFilterAdapter$ViewHolder_ViewBinding(ContentFilterAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Throws if the row layout lacks txt_content or it is not a TextView, so a layout change
        // fails at bind time.
        viewHolder.txtContent = Utils.findRequiredViewAsType(view, R.id.txt_content, "field 'txtContent'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ContentFilterAdapter.ViewHolder viewHolder = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.txtContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
