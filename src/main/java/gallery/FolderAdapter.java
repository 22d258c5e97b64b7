/*
 * Shows one RecyclerView row per folder group. Each row gets the first item's thumbnail, the group
 * name and its item count, and a click hands the group to the adapter's listener through
 * FolderClickListener. The folders list is read on each bind and each count call, so replacing it
 * needs a matching notify call on the adapter.
 */
package gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.j_2;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaImageLoader;
import app.gallery.ImageType;
import app.listener.ValueListener;
import app.parcel.ItemGroup;
import app.parcel.ParcelItem;

import com.seltevo.tv360.R;

import java.util.ArrayList;

public final class FolderAdapter extends ImageAdapterBase {
   /**
    * Raw list of ItemGroup entries; getItemCount and onBindViewHolder cast each element to
    * ItemGroup.
    */
   public ArrayList folders = new ArrayList<>();
   public final ValueListener listener;

   public FolderAdapter(Context context, MediaImageLoader imageLoader, j_2 listener) {
      super(context, imageLoader);
      this.listener = listener;
   }

   @Override
   public final int getItemCount() {
      return this.folders.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FolderViewHolder viewHolder = (FolderViewHolder) holder;
      // The thumbnail comes from items.get(0), so every group needs at least one item or binding
      // throws.
      ItemGroup folder = (ItemGroup) this.folders.get(position);
      ((MediaImageLoader) this.imageLoader).load((ParcelItem) folder.items.get(0), viewHolder.thumbnail, ImageType.FOLDER);
      viewHolder.title.setText(((ItemGroup) this.folders.get(position)).name);
      viewHolder.count.setText(String.valueOf(((ItemGroup) this.folders.get(position)).items.size()));
      // A fresh listener per bind captures this row's group, so a recycled holder never keeps an
      // earlier folder.
      viewHolder.itemView.setOnClickListener(new FolderClickListener(this, folder));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FolderViewHolder(this.inflater.inflate(R.layout.ef_imagepicker_item_folder, parent, false));
   }

   public static final class FolderViewHolder extends RecyclerView.ViewHolder {
      public ImageView thumbnail;
      public TextView title;
      public TextView count;

      public FolderViewHolder(View view) {
         super(view);
         this.thumbnail = (ImageView) view.findViewById(com.facebook.R.id.image);
         this.title = (TextView) view.findViewById(R.id.tv_name);
         this.count = (TextView) view.findViewById(R.id.tv_number);
      }
   }
}
