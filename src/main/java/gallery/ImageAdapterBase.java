/*
 * Shared base for the picker adapters, holding the context, a LayoutInflater made from it for
 * onCreateViewHolder, and the image loader that subclasses cast back to MediaImageLoader when
 * binding.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaImageLoader;
import app.gallery.MediaLoader;

public abstract class ImageAdapterBase<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
   public final Context context;
   public final LayoutInflater inflater;
   public final MediaLoader imageLoader;

   public ImageAdapterBase(Context context, MediaImageLoader imageLoader) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.imageLoader = imageLoader;
   }
}
