/*
 * Click handler for a box's see-all control: it passes its box to the adapter's box listener,
 * which it casts to HomeBoxActivity, so any other listener type makes the cast throw.
 */
package com.jalrolix.tv360.ui.collection.video;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class SeeAllClickListener implements View.OnClickListener {
   public final CategoryVideoAdapter adapter;
   public final Box box;

   public SeeAllClickListener(CategoryVideoAdapter adapter, Box box) {
      super();
      this.adapter = adapter;
      this.box = box;
   }

   @Override
   public final void onClick(View it) {
      // Read at click time, so a listener set after binding still works; with none set the click
      // does nothing.
      CategoryVideoAdapter.BoxClickListener listener = this.adapter.boxListener;
      if (listener != null) {
         ((HomeBoxActivity) listener).openBox(box);

      }

   }
}
