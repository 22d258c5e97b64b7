/*
 * In-memory record pairing a download response with its content id, content type, message and the
 * time it was saved. It has no Gson annotations, so it is filled only through its setters.
 * getMessage is the only getter that replaces a null with a value.
 */
package com.jalrolix.tv360.network.dto;

public class DownloadCache {
    private String contentId;
    private Box.Type contentType;
    private DownloadResponse downloadResponse;
    private String message;
    /**
     * Holds whatever timestamp the caller passes in; the class never reads the clock itself.
     */
    private long timeSaveCache;

    public String getContentId() {
        return contentId;
    }

    public Box.Type getContentType() {
        return contentType;
    }

    public DownloadResponse getDownloadResponse() {
        return downloadResponse;
    }

    /**
     * Returns "" instead of null, so callers can use the message without a null check even when
     * setMessage was never called.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public long getTimeSaveCache() {
        return timeSaveCache;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(Box.Type contentType) {
        this.contentType = contentType;
    }

    public void setDownloadResponse(DownloadResponse downloadResponse) {
        this.downloadResponse = downloadResponse;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeSaveCache(long timeSaveCache) {
        this.timeSaveCache = timeSaveCache;
    }
}
