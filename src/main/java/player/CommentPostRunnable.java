/*
 * Runnable that prepends one comment to the commentary adapter's items and announces the insert to
 * its RecyclerView.
 */
package player;

import com.jalrolix.tv360.network.dto.CommentItem;

/**
 * Shows one queued live comment at the top of the comment list, on the UI thread.
 */
public final class CommentPostRunnable implements Runnable {
    private final PlayerController controller;
    private final CommentItem comment;

    public CommentPostRunnable(PlayerController controller, CommentItem comment) {
        this.controller = controller;
        this.comment = comment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // A null comment, or no adapter yet, drops the comment without any other effect.
        if (comment == null || controller.commentaryAdapter == null) return;
        controller.commentaryAdapter.items.add(0, comment);
        // Only position 0 is announced, so the list animates a single insert instead of rebinding
        // every row.
        controller.commentaryAdapter.notifyItemInserted(0);
    }
}
