/*
 * When run, starts the given intent for a result from the mini-play manager with request code 111.
 * The result comes back tagged with that code.
 */
package app.miniplay.callbacks;

import android.content.Intent;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class StartActivityRunnable implements Runnable {
   public final MiniPlayManager activity;
   public final Intent intent;

   public StartActivityRunnable(MiniPlayManager activity, Intent intent) {
      this.activity = activity;
      this.intent = intent;
   }

   @Override
   public final void run() {
      this.activity.startActivityForResult(this.intent, 111);
   }
}
