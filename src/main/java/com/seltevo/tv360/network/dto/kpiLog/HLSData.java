/*
 * Mutable holder for one HLS measurement: URL, buffer duration, size, response time, status, error
 * text, media start and end positions, and connection speed. It has setters only and no getters.
 */
package com.seltevo.tv360.network.dto.kpiLog;

public class HLSData {
    private String url;
    private long bufferDuration;
    private long size;
    private long responseTime;
    private String status;
    private String errorMessage;
    private long mediaStartTime;
    private long mediaEndTime;
    private int mConnectionSpeed;


    public HLSData() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBufferDuration(long bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * setPositionStart and setPositionEnd write mediaStartTime and mediaEndTime, so
     * reflection-based JSON uses those field names as keys, not the setter names.
     */
    public void setPositionStart(long mediaStartTime) {
        this.mediaStartTime = mediaStartTime;
    }

    public void setPositionEnd(long mediaEndTime) {
        this.mediaEndTime = mediaEndTime;
    }

    /**
     * setBandwidth likewise stores into mConnectionSpeed.
     */
    public void setBandwidth(int mConnectionSpeed) {
        this.mConnectionSpeed = mConnectionSpeed;
    }
}
