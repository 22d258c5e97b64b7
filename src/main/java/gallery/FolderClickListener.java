/*
 * Click handler for a folder row that passes its captured ItemGroup to the adapter's
 * ValueListener, doing nothing when no listener is set.
 */
package gallery;

import android.view.View;

import app.listener.ValueListener;
import app.parcel.ItemGroup;

public final class FolderClickListener implements View.OnClickListener {
   public final FolderAdapter adapter;
   public final ItemGroup folder;

   public FolderClickListener(FolderAdapter adapter, ItemGroup folder) {
      this.adapter = adapter;
      this.folder = folder;
   }

   @Override
   public final void onClick(View view) {
      ValueListener listener = this.adapter.listener;
      if (listener != null) {
         listener.onResult(this.folder);
      }

   }
}
