/*
 * Pairs a title with a resolution and a selected state, and every field is set through the
 * constructor or a setter.
 */
package com.jalrolix.tv360.network.dto;

public class DownloadInfo {

    private String  title;
    /**
     * A boxed Boolean that may hold null, and assigning getCheked() to a primitive boolean while
     * it is null throws NullPointerException.
     */
    private Boolean isCheked;
    private int     resolution;

    public DownloadInfo(String title, Boolean isCheked, int resolution) {
        this.title = title;
        this.isCheked = isCheked;
        this.resolution = resolution;
    }

    public Boolean getCheked() {
        return isCheked;
    }

    public int getResolution() {
        return resolution;
    }

    public String getTitle() {
        return title;
    }

    public void setCheked(Boolean cheked) {
        isCheked = cheked;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
