/*
 * When run, reads HomeBoxActivity.instance into a local variable and takes no other action.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class EmptyActivityRunnable implements Runnable {
   @Override
   public final void run() {
      HomeBoxActivity activity = HomeBoxActivity.instance;
   }
}
