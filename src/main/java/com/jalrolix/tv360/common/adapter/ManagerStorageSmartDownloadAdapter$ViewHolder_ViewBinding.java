/*
 * Binds a storage-limit row of ManagerStorageSmartDownloadAdapter. The storage name text, the size
 * text and the progress seek bar are stored on the holder by id, and unbind nulls exactly these
 * three fields.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ManagerStorageSmartDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ManagerStorageSmartDownloadAdapter.ViewHolder target;

    @UiThread
    public ManagerStorageSmartDownloadAdapter$ViewHolder_ViewBinding(ManagerStorageSmartDownloadAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvManagerStorage = Utils.findRequiredViewAsType(source, R.id.tv_manager_storage, "field 'tvManagerStorage'", TextView.class);
        // These views are required in the layout but not kept on the holder
        Utils.findRequiredViewAsType(source, R.id.img_subtrack, "field 'imgSubtrack'", ImageView.class);
        // Like the lookup above, this throws if the view is absent, and its result is discarded.
        Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);
        // The view is looked up as a SeekBar, so a storage_progress view of another type fails
        // here rather than later.
        target.seekBarStorageProgress = Utils.findRequiredViewAsType(source, R.id.storage_progress, "field 'seekBarStorageProgress'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerStorageSmartDownloadAdapter.ViewHolder target = this.target;
        // Throws on a repeated unbind, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvManagerStorage = null;
        target.tvStorage = null;
        target.seekBarStorageProgress = null;
    }
}
