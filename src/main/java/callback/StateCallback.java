/*
 * Override at least one method: with neither overridden, a call bounces between the two defaults
 * until StackOverflowError.
 */
package callback;

import app.download.model.VideoTaskItem;

/**
 * Told each time a download task's state changes. Implementors override one of the two methods,
 * whichever name their code uses; each forwards to the other.
 */
public interface StateCallback {

    default void onTaskUpdated(VideoTaskItem item) {
        onItemChanged(item);
    }

    default void onItemChanged(VideoTaskItem item) {
        onTaskUpdated(item);
    }
}
