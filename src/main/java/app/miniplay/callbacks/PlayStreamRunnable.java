/*
 * When run, passes its data stream to the mini-play manager's playStream.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class PlayStreamRunnable implements Runnable {
   public final MiniPlayManager fragment;
   public final DataStream stream;

   public PlayStreamRunnable(MiniPlayManager fragment, DataStream stream) {
      this.fragment = fragment;
      this.stream = stream;
   }

   @Override
   public final void run() {
      this.fragment.playStream(this.stream);
   }
}
