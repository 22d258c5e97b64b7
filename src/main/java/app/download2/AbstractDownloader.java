/*
 * Holds the shared state and failure handling for one video download and leaves starting and
 * stopping to subclasses. The constructor hashes the task URL to get a cache directory under the
 * cache root, creates that directory if it is absent, and stores its absolute path in the task's
 * contentType. Subclasses set executor and callback. handleError and markFinished both cast
 * callback to DownloadCallbackImpl and report to its service handler. handleError shuts the
 * executor down, then either pauses the task or gives it an error code and state 6. markFinished
 * marks the task completed unless it is already in state 6 or 5.
 */
package app.download2;

import app.download.DownloadCallback;
import app.download.model.VideoTaskItem;
import app.network.CommonUtils;
import app.service.DownloadCallbackImpl;
import app.util.FileNameUtils;

import com.jeffmony.downloader.VideoDownloadException;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractDownloader {
    // Info of current downloading video
    public final VideoTaskItem videoInfo;

    /**
     * Comes from the task's referer, not from its URL.
     */
    public final String name;

    public String hashedName;

    // Cache dir
    public File saveDir;

    // Callback to update task status
    public DownloadCallback callback;

    // Request headers
    public Map<String, String> headers;

    // Thread pool executor
    public ThreadPoolExecutor executor;

    // For concurrent stuff
    public volatile boolean cancelled = false;
    public final Object lock = new Object();

    // Stats
    public long downloadedBytes = 0;
    public long totalBytes = 0;
    public long lastBytes = 0;

    public float progress = 0.0f;
    public float speed = 0.0f;


    public AbstractDownloader(VideoTaskItem aVideoInfo,
                              Map<String, String> aHeaders) {
        videoInfo = aVideoInfo;
        headers = aHeaders;
        name = aVideoInfo.referer;

        hashedName = FileNameUtils.hash(aVideoInfo.url);
        // The same URL always hashes to the same directory, so a restarted task finds its earlier
        // files.
        saveDir = new File(FileNameUtils.Dirs.cacheRoot, hashedName);

        // Create the directory if it is not already exists
        if (!saveDir.exists()) {
            // mkdir creates only the last level, so cacheRoot must already exist.
            saveDir.mkdir();
        }

        // contentType holds the save path from here on; handleError tests this string for
        // "emulated".
        videoInfo.contentType = saveDir.getAbsolutePath();
    }

    public final void handleError(Exception e) {
        // shutdownNow below makes isShutdown true, so when several workers fail only the first
        // error is handled and later calls return here.
        if (executor != null && executor.isShutdown()) {
            return;
        }

        // Clean up
        if (executor != null) {
            executor.shutdownNow();
        }

        // callback must be a non-null DownloadCallbackImpl, or this line throws.
        DownloadCallbackImpl cb = (DownloadCallbackImpl)callback;
        e.getMessage();
        boolean fileNotFound = e instanceof FileNotFoundException;
        // A FileNotFoundException on a path without "emulated" sets error code 1000 and state 6,
        // posts message 7 and drops pending message 4.
        if (fileNotFound && !cb.task.contentType.contains("emulated")) {
            VideoTaskItem task = cb.task;
            task.errorCode = 1000;
            task.state = 6;
            cb.service.handler.obtainMessage(7, task).sendToTarget();
            cb.service.handler.removeMessages(4);
            return;
        }

        // Connection errors
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            cb.service.pauseTask(cb.task);
            cb.service.waitingForNetwork = true;
            return;
        }

        // An error is reported when the network is up or the exception is one of the listed types,
        // and a FileNotFoundException counts only if storage changed or the path has "emulated".
        if ((CommonUtils.isNetworkConnected() || e instanceof IllegalArgumentException || fileNotFound
                || e instanceof VideoDownloadException)
                && (!fileNotFound || cb.task.storageChanged || cb.task.contentType.contains("emulated"))) {
            int errorCode;
            if (e instanceof SocketTimeoutException) {
                errorCode = 5000;
            } else if (fileNotFound) {
                errorCode = 5001;
            } else if (e instanceof VideoDownloadException) {
                // The exception's text in field a must exactly match one of four strings. Any
                // other text gives -1.
                String message = ((VideoDownloadException) e).a;
                if (message.equals("File Length Cannot be fetched")) {
                    errorCode = 5100;
                } else if (message.equals("M3U8 File content error")) {
                    errorCode = 5101;
                } else if (message.equals("MimeType is null")) {
                    errorCode = 5102;
                } else if (message.equals("MimeType not found")) {
                    errorCode = 5103;
                } else {
                    errorCode = -1;
                }
            } else if (e instanceof UnknownHostException) {
                errorCode = 5002;
            } else {
                errorCode = -1;
            }
            VideoTaskItem task = cb.task;
            task.errorCode = errorCode;
            task.state = 6;
            cb.service.handler.obtainMessage(7, task).sendToTarget();
            cb.service.handler.removeMessages(4);
            return;
        }

        // When none of the error cases apply, for example an IOException while offline, the task
        // is paused.
        cb.service.pauseTask(cb.task);
    }

    public final void markFinished() {
        if (callback != null) {
            DownloadCallbackImpl cb = (DownloadCallbackImpl)callback;
            VideoTaskItem task = cb.task;
            int state = task.state;
            // A task in state 6 or 5 is left alone. Any other state becomes 7 and message 5 is
            // posted.
            if (state != 6 && state != 5) {
                task.state = 7;
                task.completed = true;
                cb.service.handler.obtainMessage(5, task).sendToTarget();
                cb.service.handler.removeMessages(4);
            }
        }
    }

    /**
     * ThreadPoolExecutor rejects a maximum below the core size, so the order of the two setters
     * depends on the direction. With core 4, the request (8,8) raises the maximum first, and (2,2)
     * lowers the core first. The maximum is clamped to at least 1. Nothing happens if there is no
     * executor or it is shut down.
     */
    public final synchronized void setPoolSize(int corePoolSize, int maxPoolSize) {
        if (executor == null || executor.isShutdown()) {
            return;
        }

        if (Math.max(maxPoolSize, 1) >= executor.getCorePoolSize()) {
            executor.setMaximumPoolSize(Math.max(maxPoolSize, 1));
            executor.setCorePoolSize(corePoolSize);
        } else {
            executor.setCorePoolSize(corePoolSize);
            executor.setMaximumPoolSize(Math.max(maxPoolSize, 1));
        }
    }

    public abstract void startDownload();
    public abstract void stopDownload();
}
