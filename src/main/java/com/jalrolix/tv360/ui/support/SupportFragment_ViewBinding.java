/*
 * Connects a SupportFragment to its inflated layout. The constructor fills the hotline field and
 * attaches a click listener to the call-now view, and unbind undoes both. The fragment reference
 * is cleared first, so a second unbind throws.
 */
package com.jalrolix.tv360.ui.support;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SupportFragment_ViewBinding implements Unbinder {
    public SupportFragment fragment;

    public View callNowView;

    @UiThread
    public SupportFragment_ViewBinding(final SupportFragment fragment, View source) {
        this.fragment = fragment;
        fragment.contactHotline = Utils.findRequiredViewAsType(source, R.id.contact_hotline, "field 'contactHotline'", TextView.class);
        View callNow = Utils.findRequiredView(source, R.id.call_now_text_view, "method 'onClickCallNow'");
        // The view is kept so that unbind can detach its listener later.
        callNowView = callNow;
        callNow.setOnClickListener(new CallNowClickListener(fragment));
    }

    @CallSuper
    @Override
    public final void unbind() {
        SupportFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.contactHotline = null;
            this.callNowView.setOnClickListener(null);
            this.callNowView = null;
        }
    }
}
