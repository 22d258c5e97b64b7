/*
 * Pairs a title with a file string and a selected state, and every field is set through the
 * constructor or a setter.
 */
package com.jalrolix.tv360.network.dto;

public class DownloadStorageInfo {

    private String  title;
    private String  file;
    /**
     * A boxed Boolean, so it can hold null; unboxing a null here throws NullPointerException.
     */
    private Boolean isCheked;

    public DownloadStorageInfo(String title, Boolean isCheked, String file) {
        this.title = title;
        this.isCheked = isCheked;
        this.file = file;
    }

    public Boolean getCheked() {
        return isCheked;
    }

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public void setCheked(Boolean cheked) {
        isCheked = cheked;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
