/*
 * Groups content downloads under a named box that carries a profile id and a Box.Type. The getters
 * and setters only store and return these values with no checks. A list passed to
 * setContentDownloads is kept by reference, and a null list or name is returned as is.
 */
package com.jalrolix.tv360.network.dto.notification;

import android.content.Context;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.List;

public class BoxDownload {
    private String name;


    private List<ContentDownload> contentDownloads;

    private long profileId;

    private Box.Type type;

    public List<ContentDownload> getContentDownloads() {
        return contentDownloads;
    }

    public String getName() {
        return name;
    }

    public long getProfileId() {
        return profileId;
    }

    public Box.Type getType() {
        return type;
    }

    public void setContentDownloads(List<ContentDownload> contentDownloads) {
        this.contentDownloads = contentDownloads;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setType(Box.Type type) {
        this.type = type;
    }

    public static List<BoxDownload> getCollectionBoxes(Context context, List<BoxDownload> boxes) {
        return null;
    }

    public static List<BoxDownload> removeEmptyBoxes(List<BoxDownload> boxes) {
        return null;
    }
}
