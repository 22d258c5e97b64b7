/*
 * Binds the three views of a download row into a DownloadAdapter.ViewHolder and clears them again
 * on unbind. The constructor looks up each view by id in the source view and fails if the layout
 * lacks one; unbind nulls the same fields so the holder stops referencing them.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DownloadAdapter.ViewHolder target;

    @UiThread
    public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleDownload, "field 'tvTitle'", TextView.class);
        target.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadAdapter.ViewHolder target = this.target;
        // Unbind may run only once, because a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.buttonRadio = null;
        target.viewLine = null;
    }
}
