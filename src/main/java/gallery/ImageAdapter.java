/*
 * Grid adapter for picker items that marks a cell as selected when its code matches a code in the
 * selected list, and labels GIF and video files. Clicks go to ItemClickListener, which changes the
 * selection by passing a Runnable to runAndRefresh. That method runs the Runnable, tells the
 * HomeFragment held by controller about the change, refreshes the gallery panel and may return the
 * result at once. items holds what is shown and selected holds the current picks; both are raw
 * lists of ParcelItem.
 */
package gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.j_2;
import androidx.camera.extensions.SharedCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.tv360.R;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import app.gallery.MediaImageLoader;
import app.gallery.ImageType;
import app.parcel.ParcelItem;
import app.ui.common.GalleryPanel;
import app.ui.common.HomeFragment;
import app.ui.common.ParcelState;
import app.ui.common.PickerMode;
import app.util2.FileExtensionUtils;

public final class ImageAdapter extends ImageAdapterBase {
    /**
     * Holds the HomeFragment in c and the ParcelState in d; when it is null, runAndRefresh only
     * runs the task.
     */
    public j_2 controller;
    public ArrayList items = new ArrayList<>();
    public ArrayList selected = new ArrayList<>();
    public SharedCallback config;

    public ImageAdapter(Context context, MediaImageLoader imageLoader, ArrayList selectedItems, SharedCallback config) {
        super(context, imageLoader);
        this.config = config;
        if (selectedItems != null && !selectedItems.isEmpty()) {
            selected.addAll(selectedItems);
        }
    }

    /**
     * With a controller set, the gallery state's adapter must exist before this is called, or it
     * throws IllegalStateException after the runnable has already changed the selection.
     */
    public final void runAndRefresh(Runnable runnable) {
        runnable.run();
        j_2 controller = this.controller;
        if (controller != null) {
            ArrayList selectedItems = this.selected;
            HomeFragment homeFragment = (HomeFragment) controller.c;
            ParcelState config = (ParcelState) controller.d;
            homeFragment.onSelectionChanged();
            GalleryPanel galleryPanel = homeFragment.galleryPanel;
            if (homeFragment.galleryState.adapter != null) {
                galleryPanel.refresh();
                PickerMode mode = config.pickerMode;
                // Only ALL and GALLERY_ONLY return as soon as anything is selected. For example,
                // adding the first item in GALLERY_ONLY calls returnResult, while removing the
                // last one leaves the list empty and only refreshes the panel.
                if (((mode != PickerMode.ALL && mode != PickerMode.GALLERY_ONLY) ? 0 : 1) != 0 && !selectedItems.isEmpty()) {
                    homeFragment.returnResult();
                    return;
                }
                return;
            }
            throw new IllegalStateException("Must call setupAdapters first!");
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ParcelItem parcelItem = (ParcelItem) this.items.get(position);
        // Selection is matched by code rather than by object identity, so a copy of an item with
        // the same code still shows as picked.
        boolean selected = false;
        Iterator it = this.selected.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (((ParcelItem) it.next()).code.equals(parcelItem.code)) {
                selected = true;
                break;
            }
        }

        ((MediaImageLoader) this.imageLoader).load(parcelItem, imageViewHolder.thumbnail, ImageType.GALLERY);
        String string = FileExtensionUtils.getExtension(parcelItem.code);
        String str = "";
        // gif means the type label is shown; both the GIF branch and the video branch set it.
        boolean gif = false;
        if (string.equalsIgnoreCase("gif")) {
            str = this.context.getResources().getString(R.string.ef_gif);
            gif = true;
        }
        String typeFromFile = FileExtensionUtils.getExtension(parcelItem.code);
        String guessType;
        // Without an extension the MIME type is guessed from the whole name; otherwise it is
        // looked up by extension, and an unknown type stays null so no video label is set.
        if (TextUtils.isEmpty(typeFromFile)) {
            guessType = URLConnection.guessContentTypeFromName(parcelItem.code);
        } else {
            guessType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(typeFromFile);
        }

        // The video check runs after the GIF check, so a video MIME type replaces the GIF label.
        if (guessType != null ? guessType.startsWith("video") : false) {
            str = this.context.getResources().getString(R.string.ef_video);
            gif = true;
        }

        imageViewHolder.typeIndicator.setText(str);
        imageViewHolder.typeIndicator.setVisibility(gif ? View.VISIBLE : View.GONE);
        View view = imageViewHolder.overlay;
        // Selected cells dim the overlay to half opacity and get a check-mark foreground;
        // unselected ones clear both, since holders are reused.
        float f = selected ? 0.5f : 0.0f;

        view.setAlpha(f);
        imageViewHolder.itemView.setOnClickListener(new ItemClickListener(this, selected, parcelItem, position));
        imageViewHolder.container.setForeground(selected ? ContextCompat.getDrawable(this.context, R.drawable.ef_ic_done_white) : null);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ef_imagepicker_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView thumbnail;
        public View overlay;
        public TextView typeIndicator;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.image_view);
            overlay = itemView.findViewById(R.id.view_alpha);
            typeIndicator = (TextView) itemView.findViewById(R.id.ef_item_file_type_indicator);
        }
    }
}
