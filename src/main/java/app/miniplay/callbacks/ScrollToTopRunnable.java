/*
 * Scrolls the comment list to position 0, where CommentPostCallback inserts a new comment, 500 ms
 * after the insert.
 */
package app.miniplay.callbacks;

public final class ScrollToTopRunnable implements Runnable {

    public final CommentPostCallback callback;

    public ScrollToTopRunnable(CommentPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.film.gridLayoutManager.scrollToPosition(0);
    }
}
