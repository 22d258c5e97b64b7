/*
 * Forwards a released Back key to the back-press handler held by the owning
 * MappingConfirmListener, if one is set.
 */
package app.webview;

import android.view.KeyEvent;
import android.view.View;

import app.overlay.BackPressHandler;

public final class BackKeyListener implements View.OnKeyListener {
   public final MappingConfirmListener owner;

   public BackKeyListener(MappingConfirmListener owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      MappingConfirmListener owner = this.owner;
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
         BackPressHandler handler = owner.listener;
         if (handler != null) {
            handler.onBackPressed();
         }
      }

      // Returning false leaves the event unconsumed, so the view's own handling of the key still
      // runs, including on ACTION_DOWN.
      return false;
   }
}
