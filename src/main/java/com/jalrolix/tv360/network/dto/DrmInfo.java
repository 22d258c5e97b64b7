/*
 * Holds a name and a value fixed at construction, with no setters; nothing checks either for null.
 */
package com.jalrolix.tv360.network.dto;

/**
 * One row of the DRM and codec diagnostics screen: a name and its value. A row without a value is
 * shown as a section header.
 */
public class DrmInfo {
    private String name;
    private String content;

    public DrmInfo(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
