/*
 * Looks up the title, radio image and divider of a storage-choice row by id and stores them on a
 * DownloadStorageAdapter.ViewHolder, failing at once if the layout lacks any of them. Unbind
 * releases the same three references.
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

public class DownloadStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DownloadStorageAdapter.ViewHolder target;

    @UiThread
    public DownloadStorageAdapter$ViewHolder_ViewBinding(DownloadStorageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleDownload, "field 'tvTitle'", TextView.class);
        target.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadStorageAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so any later unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.buttonRadio = null;
        target.viewLine = null;
    }
}
