/*
 * Handles a tap on a picker cell using the selected flag and position captured at bind time. It
 * checks the gallery's mode and limit, then adds or removes the item through the adapter's
 * runAndRefresh.
 */
package gallery;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.impl.PostedTask;

import com.seltevo.tv360.R;

import app.parcel.ParcelItem;
import app.picker.GalleryState;
import app.ui.common.HomeFragment;

public final class ItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final boolean isSelected;
    public final ParcelItem item;
    public final int position;

    public ItemClickListener(ImageAdapter adapter, boolean isSelected, ParcelItem item, int position) {
        this.adapter = adapter;
        this.isSelected = isSelected;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter adapter = this.adapter;
        boolean isSelected = this.isSelected;
        ParcelItem item = this.item;
        int position = this.position;
        // The gallery state is reached through the HomeFragment stored in the adapter config's c
        // field.
        GalleryState galleryState = ((HomeFragment) adapter.config.c).galleryState;
        int mode = galleryState.options.mode;

        boolean canSelect = true;
        // Mode 2 enforces the selection limit; mode 1 resets an existing selection first
        if (mode == 2) {
            // With a limit of 3 and 3 items picked, tapping a fourth shows the limit toast and
            // blocks the add, while tapping a picked one still removes it.
            if (galleryState.adapter.selected.size() >= galleryState.options.limit && !isSelected) {
                Context context = galleryState.context;
                canSelect = false;
                Toast.makeText(context, R.string.ef_msg_limit_images, 0).show();
            }
        } else if (mode == 1 && galleryState.adapter.selected.size() > 0) {
            ImageAdapter galleryAdapter = galleryState.adapter;
            galleryAdapter.runAndRefresh(new PostedTask(galleryAdapter, 2));
        }

        // isSelected reflects the state at bind time. Each change notifies the cell, which rebinds
        // it with a new listener.
        if (isSelected) {
            adapter.runAndRefresh(new RemoveItemRunnable(adapter, item, position));
        } else if (canSelect) {
            adapter.runAndRefresh(new TaskRunnable(adapter, item, position));
        }

    }
}
