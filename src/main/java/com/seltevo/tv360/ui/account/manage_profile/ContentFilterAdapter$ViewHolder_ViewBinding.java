/*
 * Binds the row's txt_content view into ContentFilterAdapter.ViewHolder.txtContent through a
 * required lookup, which fails when that view is missing or is not a TextView.
 */
package com.seltevo.tv360.ui.account.manage_profile;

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
        viewHolder.txtContent = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_content, "field 'txtContent'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        ContentFilterAdapter.ViewHolder viewHolder = this.target;
        // Clearing target means a second unbind finds null and throws, so each binding can be
        // released only once.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.txtContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
