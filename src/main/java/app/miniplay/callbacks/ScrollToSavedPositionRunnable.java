/*
 * Scrolls the comment list to the fragment's stored replyPosition; ReplyPostCallback posts it 500
 * ms after adding a reply.
 */
package app.miniplay.callbacks;

public final class ScrollToSavedPositionRunnable implements Runnable {

    public final ReplyPostCallback holder;

    public ScrollToSavedPositionRunnable(ReplyPostCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.film.gridLayoutManager.scrollToPosition(holder.film.replyPosition);
    }
}
