/*
 * When run, sets the top player fragment's isAutoPlay flag to true; nothing in this class ever
 * clears the flag.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

public final class EnableFlagRunnable implements Runnable {
   public final AlticastTopPlayerFragmentBase base;

   public EnableFlagRunnable(AlticastTopPlayerFragmentBase base) {
      this.base = base;
   }

   @Override
   public final void run() {
      this.base.isAutoPlay = true;
   }
}
