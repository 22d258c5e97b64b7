package app.download.model;

import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;

import java.util.Map;

/**
 * file description VideoTaskItem is class download video
 */

public final class VideoTaskItem implements Cloneable, Comparable {

    public String taskId;

    /**
     * directlink
     */
    public String url;

    public boolean hasKey = false;

    public String m3u8;

    /**
     * State of the task
     */
    public int state = 0;

    public boolean parsing = false;

    public Map<String, String> headers = null;

    public long timestamp = 0L;

    public Object m3u8Object = null;

    public Object extra = null;
    public int extraCode = 0;

    public boolean selected = false;

    public long hash = 0L;

    public long contentSize;

    public long downloadedBytes;

    public long completedStatus;

    public String apiHash;

    public long totalSize;

    public String name;

    public int contentStatus;

    /**
     * Content type
     */
    public int type;

    public int startIndex;

    public int endIndex;

    /**
     * percent of downloaded
     */
    public float percent;

    public long downloadSize;

    public double playPosition;

    public long duration;

    public long startTime;

    /**
     * content's local path
     */
    public String filePath;

    /**
     * Content cover on disk
     */
    public String coverPath;

    /**
     * content cover url link
     */
    public String coverUrl;

    /**
     * Title film
     */
    public String title;

    /**
     * Title chap if that is film
     */
    public String episodeName;

    public String description;
    public String localFile;

    public String source;
    public String quality;
    public boolean finished;

    // ---- fields the download service, its listener and the database tasks use ----

    /** Box type of the content, "FILM" or "VOD". */
    public String mimeType;
    /** Folder on disk the content downloads into (the playlist, segments and key file). */
    public String contentType;
    /** The film or video detail the download was started from (stored as JSON-able object). */
    public Object callback;
    /** The episode or video Content being downloaded. */
    public Object downloadTask;
    public int retryCount;
    public String subtitlePath;
    public long elapsedTime;
    public long endTime;
    public long lastUpdateTime;
    public long lastProgressTime;
    public Map<String, String> extraHeaders;
    public String referer;
    public int errorCode;
    public String errorMessage;
    public long downloadedSize;
    public boolean drmProtected;
    public boolean resumable;
    public boolean inDatabase;
    public boolean completed;
    public int retryLimit;
    public int priority;
    /** Download speed; a task loaded from the database has not started, so it reads 0. */
    public float speed;


    /**
     * @param url: url download
     */
    public VideoTaskItem(String url) {
        // Delegates with empty strings, so cover url, title and episode name start as "" rather
        // than null.
        this(url, "", "", "");
    }

    public VideoTaskItem() {
    }

    /**
     * @param url:         url download
     * @param picture:     cover url
     * @param filmTitle:   filmtitle
     * @param episodeName: name episode
     */
    public VideoTaskItem(String url, String picture, String filmTitle, String episodeName) {
        this.url = (url);

        this.coverUrl = (picture);
        this.title = (filmTitle);
        this.episodeName = (episodeName);
    }

    /**
     * Every pair compares equal, so a stable sort such as Collections.sort leaves items in their
     * existing order.
     */
    @Override
    public final int compareTo(Object other) {
        return 0;
    }

    /**
     * Clears progress and display fields only; url, taskId, source, m3u8, headers and sizes
     * survive. Text fields become "" while name becomes null.
     */
    public final void reset() {
        this.startTime = 0L;
        this.name = null;
        this.contentStatus = 0;
        this.type = 0;

        this.state = 0;

        this.playPosition = 0.0D;

        this.percent = 0.0F;
        this.downloadSize = 0L;
        this.duration = 0L;

        this.filePath = "";
        this.localFile = "";

        this.coverUrl = "";
        this.coverPath = "";

        this.title = "";
        this.episodeName = "";
    }

    /**
     * Copies only the fields listed. taskId, headers, hasKey, hash, the byte counters and extra
     * keep their defaults in the copy, so getId on the copy returns "0".
     */
    public final Object clone() {
        VideoTaskItem copy = new VideoTaskItem(this.url);
        copy.startTime = this.startTime;
        copy.state = this.state;
        copy.name = this.name;
        copy.contentStatus = this.contentStatus;
        copy.type = this.type;
        copy.percent = this.percent;
        copy.downloadSize = this.downloadSize;
        copy.playPosition = this.playPosition;
        copy.duration = this.duration;
        copy.source = this.source;

        copy.filePath = this.filePath;
        copy.localFile = this.localFile;

        copy.coverUrl = this.coverUrl;
        copy.coverPath = this.coverPath;
        copy.m3u8 = this.m3u8;

        copy.title = this.title;
        copy.episodeName = this.episodeName;
        return copy;
    }

    /**
     * Equality is by url alone; the receiver's url must be non-null or this throws
     * NullPointerException.
     */
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof VideoTaskItem)) {
            return false;
        } else {
            String otherUrl = ((VideoTaskItem) other).url;
            return this.url.equals(otherUrl);
        }
    }

    /**
     * Never returns null: a missing taskId reads as "0", so all items without one share that id.
     */
    public final String getId() {
        return this.taskId == null ? "0" : this.taskId;
    }

    public final int hashCode() {
        return this.url == null ? 0 : this.url.hashCode();
    }

    /**
     * Lists only url, type, progress, state, paths, cover and title; headers and ids are left out.
     */
    public final String toString() {
        StringBuilder builder = AdapterOutlines.newBuilder("VideoTaskItem[Url=");
        builder.append(this.url);
        builder.append(", Type=");
        builder.append(this.type);
        builder.append(", Percent=");
        builder.append(this.percent);
        builder.append(", DownloadSize=");
        builder.append(this.downloadSize);
        builder.append(", State=");
        builder.append(this.state);
        builder.append(", FilePath=");
        builder.append(this.filePath);
        builder.append(", LocalFile=");
        builder.append(this.localFile);
        builder.append(", CoverUrl=");
        builder.append(this.coverUrl);
        builder.append(", CoverPath=");
        builder.append(this.coverPath);
        builder.append(", Title=");
        return ApiOutlines.finishWith(builder, this.title, "]");
    }
}
