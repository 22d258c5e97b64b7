/*
 * Tracks one downloadable item: a stream URL, a detail object of type T, download flags and a
 * state code, a VideoTaskItem, and bookkeeping values such as scan times, resume position, episode
 * position, intro info, user and content ids and an expiry time. Fields change only through
 * setters, with no checks that tie the flags, the state code and the task item together, so each
 * holds whatever a caller last set. convertContentDownloadToObjectDetail handles the case where
 * the detail was read back as a Gson LinkedTreeMap instead of as T.
 */
package com.jalrolix.tv360.network.dto;

import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;

import com.google.gson.internal.LinkedTreeMap;

import app.download.model.VideoTaskItem;

import java.util.List;

public class ContentDownload<T> {
    /**
     * Codes for the state field: seven distinct values running from 1 to 7, none of them equal to
     * the starting -1.
     */
    public final static int STATE_EXPIRED = 1;
    public final static int STATE_NEED_EXTENDED = 2;
    public final static int STATE_SUCCESS = 3;
    public final static int STATE_ERROR = 4;
    public final static int STATE_DOWNLOADING = 5;
    public final static int STATE_DOWNLOAD_WAITING = 6;
    public final static int STATE_DOWNLOAD_DEFAULT = 7;

    private boolean isScan;
    private long timeDownloadCreated;
    private String id;
    private String urlStream;
    private T contentDetail;
    private boolean isDownloaded;
    private boolean isDownloading;
    /**
     * Starts at -1, outside the STATE_ codes, so a newly constructed object reports no state until
     * setState is called.
     */
    private int state = -1;
    private int timeContinue;
    private long timeScan;
    private long timeScanMetadata;
    private long timeScanLu;
    private int status;
    private long lastTimeWatched;
    private boolean needDownloadAgain;
    /**
     * Kept apart from the isDownloaded and isDownloading flags; nothing here updates those flags
     * when the task item changes.
     */
    private VideoTaskItem taskItem;
    private int parentId;
    private int epPosition;
    private List<DataStream.IntroInfo> introInfos;
    private long userId;
    private long contentId;
    private long expiredTime;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public List<DataStream.IntroInfo> getIntroInfos() {
        return introInfos;
    }

    public void setIntroInfos(List<DataStream.IntroInfo> introInfos) {
        this.introInfos = introInfos;
    }

    public int getEpPosition() {
        return epPosition;
    }

    public void setEpPosition(int epPosition) {
        this.epPosition = epPosition;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public VideoTaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(VideoTaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public boolean isNeedDownloadAgain() {
        return needDownloadAgain;
    }

    public void setNeedDownloadAgain(boolean needDownloadAgain) {
        this.needDownloadAgain = needDownloadAgain;
    }

    public long getLastTimeWatched() {
        return lastTimeWatched;
    }

    public void setLastTimeWatched(long lastTimeWatched) {
        this.lastTimeWatched = lastTimeWatched;
    }

    public ContentDownload() {
    }

    /**
     * Sets only the URL and the detail; id stays null, isDownloaded stays false and state stays
     * -1.
     */
    public ContentDownload(String url, T detail) {
        this.urlStream = url;
        this.contentDetail = detail;
    }

    public ContentDownload(String id, String urlStream, T contentDetail, boolean isDownloaded) {
        this.id = id;
        this.urlStream = urlStream;
        this.contentDetail = contentDetail;
        this.isDownloaded = isDownloaded;
    }

    public long getTimeScan() {
        return timeScan;
    }

    public void setTimeScan(long timeScan) {
        this.timeScan = timeScan;
    }

    public long getTimeScanMetadata() {
        return timeScanMetadata;
    }

    public void setTimeScanMetadata(long timeScanMetadata) {
        this.timeScanMetadata = timeScanMetadata;
    }

    public long getTimeScanLu() {
        return timeScanLu;
    }

    public void setTimeScanLu(long timeScanLu) {
        this.timeScanLu = timeScanLu;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeContinue() {
        return timeContinue;
    }

    public void setTimeContinue(int timeContinue) {
        this.timeContinue = timeContinue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public long getTimeDownloadCreated() {
        return timeDownloadCreated;
    }

    public void setTimeDownloadCreated(long timeDownloadCreated) {
        this.timeDownloadCreated = timeDownloadCreated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlStream() {
        return urlStream;
    }

    public void setUrlStream(String urlStream) {
        this.urlStream = urlStream;
    }

    public T getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(T contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Works on the argument's detail, not on this instance's. The raw ContentDownload parameter
     * accepts any detail type, and the cast to LinkedTreeMap throws ClassCastException unless the
     * detail is one, as it is after Gson reads JSON into an erased T; a null detail passes the
     * cast. The result is requested as Object.class and the cast to T is unchecked, so a mismatch
     * with T shows up only where the caller uses the value.
     */
    public T convertContentDownloadToObjectDetail(ContentDownload objectContentDownload) {
        return (T) ApiOutlines.fromJsonTree(AdapterOutlines.toJsonObject((LinkedTreeMap) objectContentDownload.getContentDetail()), Object.class);
    }
}
