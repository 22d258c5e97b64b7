/*
 * Describes one queued download, holding its content id, type, parent id, episode position and
 * wrapper. Equality, hashing and ordering keep Object's identity behaviour, with every entry tying
 * with every other under compareTo. Collections of these therefore tell entries apart only by
 * reference.
 */
package com.jalrolix.tv360.network.dto;

import androidx.annotation.Nullable;

public class DownloadQueue implements Comparable {

    private String contentId;
    private String type;
    private String parentId;
    private DownloadWrapper downloadWrapper;
    private int     epPosition;
    private boolean isFromEp;

    /**
     * Calls Object.equals, so two entries with the same contentId are still unequal unless they
     * are the same object.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    /**
     * Returns 0 for any argument, so all entries tie; a stable sort such as Collections.sort
     * leaves them in their current order.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    public String getContentId() {
        return contentId;
    }

    public DownloadWrapper getDownloadWrapper() {
        return downloadWrapper;
    }

    public int getEpPosition() {
        return epPosition;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    /**
     * Keeps the identity hash, which matches equals above, so hash-based collections also treat
     * only the same instance as a duplicate.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isFromEp() {
        return isFromEp;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDownloadWrapper(DownloadWrapper downloadWrapper) {
        this.downloadWrapper = downloadWrapper;
    }

    public void setEpPosition(int epPosition) {
        this.epPosition = epPosition;
    }

    public void setFromEp(boolean fromEp) {
        isFromEp = fromEp;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
