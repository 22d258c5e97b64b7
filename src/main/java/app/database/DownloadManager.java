/*
 * Downloads HLS streams one task at a time for the whole process. startDownload records the task
 * by url and queues runTask, which fetches the playlist (the first variant of a master), saves
 * segments and any key or init files into the task's folder, and writes local.m3u8 naming them.
 * Pause and cancel only mark the url in sets that runTask checks between segments. State changes
 * reach the global DownloadListener through a main-looper Handler.
 */
package app.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.download.VideoDownloadStore;
import app.download.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's download manager, one per process. App sets its configuration at start; the builder
 * collects the settings and makes the DownloadConfig.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public DownloadConfig config;

    /**
     * synchronized so threads racing on the first call still share one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * A later config replaces the settings but never the store, which is made once, from the first
     * config carrying a context; without one, store stays null.
     */
    public void setConfig(DownloadConfig config) {
        this.config = config;
        if (store == null && config != null && config.context != null) {
            store = new VideoDownloadStore(config.context.getApplicationContext());
            databaseHolder.database = store.helper;
        }
    }

    // ---- the download engine: HLS playlists and their segments, one task at a time ----

    /**
     * Callbacks of a download task, delivered on the main thread. Each does nothing unless
     * overridden.
     */
    public abstract static class DownloadListener {
        /**
         * notify sends here only for a state with no case of its own, and this class sets none.
         */
        public void onDownloadDefault(VideoTaskItem item) {
        }

        public void onDownloadPrepare(VideoTaskItem item) {
        }

        public void onDownloadStart(VideoTaskItem item) {
        }

        public void onDownloadProgress(VideoTaskItem item) {
        }

        public void onDownloadPause(VideoTaskItem item) {
        }

        public void onDownloadError(VideoTaskItem item) {
        }

        public void onDownloadSuccess(VideoTaskItem item) {
        }

        public void onDownloadIdle(VideoTaskItem item) {
        }

        public void onDetach(VideoTaskItem item) {
        }

        public void onClose() {
        }
    }

    /** Task states written on VideoTaskItem.state. */
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 7;

    /** The downloads database, made by setConfig from the config's context. */
    public VideoDownloadStore store;

    /** When set, a paused task is resumed by the download service 30 s later. */
    public boolean autoResume;

    /**
     * notify reads this once per call, so a listener set later misses callbacks already posted.
     */
    public DownloadListener listener;

    /** Told when the stored tasks have been loaded from the database. */
    public final java.util.concurrent.CopyOnWriteArrayList<listeners.DownloadLoadListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Tasks known to the manager, by url. */
    public final Map<String, VideoTaskItem> taskItems = new ConcurrentHashMap<>();
    /** The same map, under the name the task callbacks use. */
    public final Map<String, VideoTaskItem> taskMap = taskItems;

    /** Tasks whose state changed, in order, for the database tasks. */
    public final TaskQueue queue = new TaskQueue();

    /** Holds the downloads database (a DownloadDatabaseHolder) once setConfig has made the store. */
    public final DatabaseHolder databaseHolder = new DatabaseHolder();

    public static final class TaskQueue {
        public final List<VideoTaskItem> items = new ArrayList<>();

        /**
         * synchronized joins the contains check and the add, so an item is never added twice.
         */
        public synchronized void enqueue(VideoTaskItem item) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
    }

    public static final class DatabaseHolder {
        public Object database;
    }

    /** Callback of a task whose info was fetched; it belongs to one manager. */
    public static class TaskCallback {
        public final DownloadManager this$0;

        public TaskCallback(DownloadManager manager) {
            this.this$0 = manager;
        }
    }

    /** Loads the stored tasks of one manager from the database. */
    public static class InfoLoader {
        public final DownloadManager this$0;

        public InfoLoader(DownloadManager manager) {
            this.this$0 = manager;
        }
    }

    /**
     * Reads the task's playlist again (the number of segments goes to item.priority) on the
     * download thread, then hands the item to callback.onTaskUpdated.
     */
    public static void fetchTaskInfo(VideoTaskItem item, callback.StateCallback callback) {
        // Queued on the shared single thread, so it runs only after any download ahead of it.
        DownloadManager manager = getInstance();
        manager.executor.execute(() -> {
            try {
                // Prefers the media playlist url that runTask stored in m3u8; before any run,
                // item.url may be a master, whose lines count variants, not segments.
                String playlist = manager.readText(item, item.m3u8 != null ? item.m3u8 : item.url);
                int count = 0;
                for (String line : playlist.split("\\r?\\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) count++;
                }
                item.priority = count;
            } catch (Exception e) {
                item.errorMessage = e.getMessage();
            }
            // Runs on the download thread either way; on failure priority keeps its old value and
            // only errorMessage shows it.
            callback.onTaskUpdated(item);
        });
    }

    /**
     * runTask checks both sets before each segment, and cancelledUrls also before it starts;
     * startDownload removes the url from both.
     */
    private final Set<String> pausedUrls = ConcurrentHashMap.newKeySet();
    private final Set<String> cancelledUrls = ConcurrentHashMap.newKeySet();
    /**
     * One thread, so tasks run strictly one after another: a second startDownload waits until the
     * first finishes, pauses or fails.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Listener callbacks run on the main thread, whichever thread calls notify.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A new storage choice: later downloads go to the config's folder. */
    public void enqueue(DownloadConfig config) {
        setConfig(config);
    }

    public static VideoDownloadStore getDatabase() {
        return getInstance().store;
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Queues the task. It downloads the playlist at item.url (the first variant of a master
     * playlist), then each segment into the task's folder, skipping segments already on disk,
     * and writes a local playlist, "local.m3u8", that offline playback opens.
     */
    public void startDownload(VideoTaskItem item) {
        // Clearing both marks lets a paused or cancelled url start again; starting a url twice
        // queues two runs, and the second skips segments already on disk.
        if (item == null) return;
        pausedUrls.remove(item.url);
        cancelledUrls.remove(item.url);
        taskItems.put(item.url, item);
        item.state = STATE_PREPARE;
        notify(item, STATE_PREPARE);
        executor.execute(() -> runTask(item));
    }

    /**
     * Only marks the url: a segment being saved finishes, and STATE_PAUSE is posted at the next
     * segment line; if marked after the last segment, the task completes.
     */
    public void pauseDownload(VideoTaskItem item) {
        if (item != null) pausedUrls.add(item.url);
    }

    public void resumeDownload(VideoTaskItem item) {
        // A full restart: the playlist is fetched again and only missing or empty segments
        // download.
        startDownload(item);
    }

    public void cancelDownload(VideoTaskItem item) {
        if (item != null) {
            // The mark stays until startDownload clears it, so a queued run returns at once; the
            // folder is deleted only if runTask sees the mark between segments, so finished tasks
            // keep their files.
            cancelledUrls.add(item.url);
            taskItems.remove(item.url);
        }
    }

    /** Cancels the task whose id is the content id. */
    public void cancelDownload(String id) {
        // Every task with a matching id is cancelled, not only the first.
        for (VideoTaskItem item : taskItems.values()) {
            if (item.getId().equals(id)) {
                cancelDownload(item);
            }
        }
    }

    /**
     * The item is posted by reference, so the listener reads its fields when the post runs: a
     * progress post for segment 3 may already show segment 4's percent.
     */
    private void notify(VideoTaskItem item, int state) {
        final DownloadListener l = listener;
        if (l == null) return;
        mainHandler.post(() -> {
            switch (state) {
                case STATE_PREPARE:
                    l.onDownloadPrepare(item);
                    break;
                case STATE_START:
                    l.onDownloadStart(item);
                    break;
                case STATE_DOWNLOADING:
                    l.onDownloadProgress(item);
                    break;
                case STATE_SUCCESS:
                    l.onDownloadSuccess(item);
                    break;
                case STATE_ERROR:
                    l.onDownloadError(item);
                    break;
                case STATE_PAUSE:
                    l.onDownloadPause(item);
                    break;
                default:
                    l.onDownloadDefault(item);
                    break;
            }
        });
    }

    /** The task's folder (item.contentType), chosen under the download path on first use. */
    public File taskFolder(VideoTaskItem item) {
        // The folder path is kept in contentType so later runs reuse it: id 42 with a url whose
        // hashCode is 255 gives folder 42_ff under downloadPath, or under java.io.tmpdir when none
        // is set.
        if (item.contentType == null) {
            String root = config != null && config.downloadPath != null ? config.downloadPath : System.getProperty("java.io.tmpdir");
            item.contentType = new File(root, item.getId() + "_" + Integer.toHexString(item.url.hashCode())).getAbsolutePath();
        }
        File dir = new File(item.contentType);
        dir.mkdirs();
        return dir;
    }

    /**
     * Timeouts of zero or less keep the connection's defaults; item.referer is set last, so it
     * replaces any Referer in item.headers.
     */
    private HttpURLConnection open(VideoTaskItem item, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (config != null && config.connectTimeout > 0) connection.setConnectTimeout(config.connectTimeout);
        if (config != null && config.readTimeout > 0) connection.setReadTimeout(config.readTimeout);
        if (item.headers != null) {
            for (Map.Entry<String, String> header : item.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (item.referer != null) connection.setRequestProperty("Referer", item.referer);
        // Sends the request; a status outside 200 to 299 goes to errorCode and is thrown as
        // IOException.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            item.errorCode = code;
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    private String readText(VideoTaskItem item, String url) throws IOException {
        HttpURLConnection connection = open(item, url);
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Writes file.part and renames it only once the body is complete, so a half-saved file never
     * has the final name. Callers treat a non-empty final file as done, so a broken transfer is
     * fetched again on the next run.
     */
    private long saveTo(VideoTaskItem item, String url, File file) throws IOException {
        HttpURLConnection connection = open(item, url);
        File part = new File(file.getPath() + ".part");
        long total = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) throw new IOException("Cannot write " + file);
        return total;
    }

    /** Saves the file named by the tag's URI attribute into the task's folder and points the tag at it. */
    private String localizeUri(VideoTaskItem item, String line, String playlistUrl, File dir, int n) throws IOException {
        // Example: #EXT-X-KEY:METHOD=AES-128,URI="k.bin" in a playlist in folder v, with n 0,
        // saves v/k.bin as key_0 and returns the tag with URI="key_0"; a tag with no quoted URI
        // comes back unchanged.
        int start = line.indexOf("URI=\"");
        if (start < 0) return line;
        start += 5;
        int end = line.indexOf('"', start);
        if (end < 0) return line;
        String remote;
        try {
            remote = new URL(new URL(playlistUrl), line.substring(start, end)).toString();
        } catch (MalformedURLException e) {
            return line;
        }
        // n counts KEY and MAP tags together, so a KEY then a MAP give key_0 and init_1.
        String name = (line.startsWith("#EXT-X-MAP") ? "init_" : "key_") + n;
        File file = new File(dir, name);
        if (!file.exists() || file.length() == 0) {
            saveTo(item, remote, file);
        }
        return line.substring(0, start) + name + line.substring(end);
    }

    /**
     * Every exception ends in STATE_ERROR; a pause posts STATE_PAUSE, while a cancel returns with
     * no callback at all.
     */
    private void runTask(VideoTaskItem item) {
        if (cancelledUrls.contains(item.url)) return;
        try {
            File dir = taskFolder(item);
            item.state = STATE_START;
            // Keeps the first start time across resumes; only 0 counts as unset.
            item.startTime = item.startTime == 0 ? System.currentTimeMillis() : item.startTime;
            notify(item, STATE_START);

            String playlistUrl = item.url;
            String playlist = readText(item, playlistUrl);
            // Any #EXT-X-STREAM-INF marks a master; its first URI line is taken whatever its
            // bandwidth, and that media playlist is read instead.
            if (playlist.contains("#EXT-X-STREAM-INF")) {
                for (String line : playlist.split("\\r?\\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        // Relative lines resolve against the playlist url: low/index.m3u8 in
                        // folder v gives v/low/index.m3u8 on the same host.
                        playlistUrl = new URL(new URL(playlistUrl), line.trim()).toString();
                        break;
                    }
                }
                playlist = readText(item, playlistUrl);
            }
            item.m3u8 = playlistUrl;
            String[] lines = playlist.split("\\r?\\n");
            // Counted up front so percent has a fixed denominator; with no segment lines the task
            // writes only tags and still succeeds.
            List<String> segments = new ArrayList<>();
            for (String line : lines) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) segments.add(line.trim());
            }
            item.priority = segments.size();
            StringBuilder local = new StringBuilder();
            int index = 0;
            int tagIndex = 0;
            for (String line : lines) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    if (line.startsWith("#EXT-X-KEY") || line.startsWith("#EXT-X-MAP")) {
                        line = localizeUri(item, line, playlistUrl, dir, tagIndex++);
                    }
                    local.append(line).append('\n');
                    continue;
                }
                // Checked only between segments, so a cancel during a large segment takes effect
                // after it is saved, and then the folder goes.
                if (cancelledUrls.contains(item.url)) {
                    deleteFolder(dir);
                    return;
                }
                // The folder stays, so a resume skips saved segments; local.m3u8 is written only
                // after the last one.
                if (pausedUrls.contains(item.url)) {
                    item.state = STATE_PAUSE;
                    notify(item, STATE_PAUSE);
                    return;
                }
                // Named by position: the third segment line becomes segment_2.ts, in local.m3u8
                // too.
                String name = "segment_" + index + ".ts";
                File segment = new File(dir, name);
                // A skipped segment adds no bytes, so after a resume downloadSize grows only by
                // newly fetched data on top of its earlier value.
                if (!segment.exists() || segment.length() == 0) {
                    item.downloadSize += saveTo(item, new URL(new URL(playlistUrl), line.trim()).toString(), segment);
                }
                index++;
                // retryLimit counts segments done; segment 3 of 12 gives percent 3 * 100 / 12 =
                // 25.
                item.retryLimit = index;
                item.percent = index * 100f / segments.size();
                item.downloadedSize = item.downloadSize;
                item.lastProgressTime = System.currentTimeMillis();
                item.state = STATE_DOWNLOADING;
                local.append(name).append('\n');
                notify(item, STATE_DOWNLOADING);
            }
            // Segment lines are bare file names, resolved relative to local.m3u8 inside the task
            // folder.
            File localPlaylist = new File(dir, "local.m3u8");
            try (OutputStream out = new FileOutputStream(localPlaylist)) {
                out.write(local.toString().getBytes(StandardCharsets.UTF_8));
            }
            item.localFile = localPlaylist.getAbsolutePath();
            item.filePath = localPlaylist.getAbsolutePath();
            item.completed = true;
            item.finished = true;
            item.percent = 100f;
            item.state = STATE_SUCCESS;
            // Without a store the task still succeeds, but nothing reaches the database.
            if (store != null) {
                store.saveVideo(item);
                store.saveTaskId(item);
            }
            notify(item, STATE_SUCCESS);
        } catch (Exception e) {
            // Saved segments stay on disk, so the next start picks up after them.
            item.state = STATE_ERROR;
            item.errorMessage = e.getMessage();
            notify(item, STATE_ERROR);
        }
    }

    /** Deletes the task's folder and everything in it. */
    public static void deleteFolder(File dir) {
        // Depth-first, since File.delete can't remove a folder with entries left; a file that
        // won't delete leaves its folder in place without any error.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFolder(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static class DownloadManagerBuilder {
        public final Context context;
        public String downloadPath;
        public int connectTimeout;
        public int readTimeout;
        public int maxConcurrent;
        public boolean allowResume;
        public boolean verbose;
        public String path;
        public int threadCount;
        public boolean allowMetered;
        public boolean showNotification;

        public DownloadManagerBuilder(Context context) {
            this.context = context;
        }

        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            // build prefers downloadPath over path, and uses threadCount only when maxConcurrent
            // is 0 or less: maxConcurrent 0 with threadCount 3 gives 3.
            config.downloadPath = downloadPath != null ? downloadPath : path;
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            config.maxConcurrent = maxConcurrent > 0 ? maxConcurrent : threadCount;
            config.allowResume = allowResume;
            config.verbose = verbose;
            config.allowMetered = allowMetered;
            config.showNotification = showNotification;
            config.context = context;
            return config;
        }
    }
}
