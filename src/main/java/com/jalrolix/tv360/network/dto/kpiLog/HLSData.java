/*
 * Holds the figures for one HLS media request: status and error text, buffer duration, start and
 * end positions, response time, size, URL and connection speed, each set and read through plain
 * accessors.
 */
package com.jalrolix.tv360.network.dto.kpiLog;

/**
 * It extends nothing and is not Serializable, so it carries none of the shared session or device
 * fields of BaseKPILog.
 */
public class HLSData {
    private String status;
    private long bufferDuration;
    private long mediaStartTime;
    private long mediaEndTime;
    private long responseTime;
    private long size;
    private String url;
    private int mConnectionSpeed;
    private String errorMessage;

    public long getBufferDuration() {
        return bufferDuration;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getMediaEndTime() {
        return mediaEndTime;
    }

    public long getMediaStartTime() {
        return mediaStartTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getmConnectionSpeed() {
        return mConnectionSpeed;
    }

    /**
     * The setter name differs from the field: setBandwidth writes mConnectionSpeed, which is read
     * back with getmConnectionSpeed.
     */
    public void setBandwidth(int _mConnectionSpeed) {
        mConnectionSpeed = _mConnectionSpeed;
    }

    public void setBufferDuration(long bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.errorMessage = mErrorMessage;
    }

    /**
     * setPositionEnd and setPositionStart write mediaEndTime and mediaStartTime, which are read
     * back by getMediaEndTime and getMediaStartTime.
     */
    public void setPositionEnd(long mediaEndTime) {
        this.mediaEndTime = mediaEndTime;
    }

    public void setPositionStart(long mediaStartTime) {
        this.mediaStartTime = mediaStartTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
