/*
 * When run while the home activity reports isPending, refreshes the top player's state and posts
 * the player's drmHelper to run after 3000 ms. When nothing is pending, it does nothing.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

public final class TopPlayerRefreshRunnable implements Runnable {
   public final AlticastTopPlayerFragmentBase base;

   public TopPlayerRefreshRunnable(AlticastTopPlayerFragmentBase base) {
      this.base = base;
   }

   @Override
   public final void run() {
      if (HomeBoxActivity.instance.isPending) {
         this.base.refreshPlayerState();
         this.base.controlsHandler.postDelayed(this.base.drmHelper, 3000L);
      }

   }
}
