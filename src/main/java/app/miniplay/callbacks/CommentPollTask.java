/*
 * Timer task that, on each run, takes at most one queued comment from the mini player's controller
 * and posts it for display. It does nothing when the controller or its queue is missing or the
 * queue is empty.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import player.CommentPostRunnable;
import player.PlayerController;

import java.util.TimerTask;

public final class CommentPollTask extends TimerTask {

    public final MiniPlayManager host;

    public CommentPollTask(MiniPlayManager host) {
        super();
        this.host = host;
    }

    public final void run() {
        PlayerController playerController = this.host.playerController;
        if (playerController != null && playerController.downloadQueue != null && playerController.downloadQueue.size() > 0) {

            // wait until the queue is free, then take one comment
            CommentItem comment;
            synchronized (playerController.downloadQueue) {
                comment = (CommentItem) playerController.downloadQueue.poll();
            }
            // The comment is posted to the UI thread because a TimerTask runs on the timer's own
            // background thread.
            playerController.activity.runOnUiThread(new CommentPostRunnable(playerController, comment));
        }
    }
}
