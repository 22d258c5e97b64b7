/*
 * Carries one progress figure from RangeDownloadTask to its handler. run reads the task's listener
 * at the moment it runs and does nothing if the listener is null.
 */
package app.download2;

/**
 * Posted by RangeDownloadTask after each chunk: reports the bytes written so far.
 */
public final class ProgressTask implements Runnable {
    public final RangeDownloadTask task;
    public final long written;

    public ProgressTask(RangeDownloadTask task, long written) {
        this.task = task;
        this.written = written;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onProgress(task.url, written);
        }
    }
}
