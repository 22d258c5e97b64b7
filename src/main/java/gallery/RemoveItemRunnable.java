/*
 * Removes one item from an ImageAdapter's selection and redraws its cell; it runs inside
 * runAndRefresh, which then updates the host screen.
 */
package gallery;

import app.parcel.ParcelItem;

public final class RemoveItemRunnable implements Runnable {
   public final ImageAdapter adapter;
   public final ParcelItem item;
   public final int position;

   public RemoveItemRunnable(ImageAdapter adapter, ParcelItem item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void run() {
      ImageAdapter adapter = this.adapter;
      ParcelItem item = this.item;
      int position = this.position;
      adapter.selected.remove(item);
      // Rebinding that position alone updates its overlay, check mark and click listener.
      adapter.notifyItemChanged(position);
   }
}
