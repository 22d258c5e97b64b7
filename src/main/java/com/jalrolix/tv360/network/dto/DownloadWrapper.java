/*
 * Carries what a download request needs, namely the content, the episode list row that started it,
 * the episode position, a force flag, a chosen quality and a stream URL. The constructors set
 * different subsets of these fields, and any field a constructor skips keeps its default of null,
 * 0 or false. viewHolder and forceDownload have no setters, so they are fixed when the object is
 * built.
 */
package com.jalrolix.tv360.network.dto;

import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;

public class DownloadWrapper {
    private Content content;
    private EpisodeAdapter.ViewHolder viewHolder;
    private int epPosition;
    private boolean forceDownload;
    /**
     * Set by no constructor, so it stays null until setQualityDownload is called.
     */
    private String qualityDownload;
    private String urlStream;

    /**
     * Sets only the flag; content, viewHolder and urlStream stay null and epPosition stays 0.
     */
    public DownloadWrapper(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public DownloadWrapper(Content content, EpisodeAdapter.ViewHolder viewHolder) {
        this.content = content;
        this.viewHolder = viewHolder;
    }

    public DownloadWrapper(String urlStream) {
        this.urlStream = urlStream;
    }

    public DownloadWrapper(String urlStream, Content content, EpisodeAdapter.ViewHolder viewHolder) {
        this.urlStream = urlStream;
        this.content = content;
        this.viewHolder = viewHolder;
    }


    /**
     * The only constructor that sets epPosition; with the other constructors it stays 0 unless
     * setEpPosition is called.
     */
    public DownloadWrapper(Content content, EpisodeAdapter.ViewHolder viewHolder, int epPosition) {
        this.content = content;
        this.viewHolder = viewHolder;
        this.epPosition = epPosition;
    }

    /**
     * The only constructor that sets forceDownload together with the content; the other
     * constructors that take a content leave it false.
     */
    public DownloadWrapper(Content content, EpisodeAdapter.ViewHolder viewHolder, boolean forceDownload) {
        this.content = content;
        this.viewHolder = viewHolder;
        this.forceDownload = forceDownload;
    }

    public Content getContent() {
        return content;
    }

    public int getEpPosition() {
        return epPosition;
    }

    public String getQualityDownload() {
        return qualityDownload;
    }

    public String getUrlStream() {
        return urlStream;
    }

    public EpisodeAdapter.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setEpPosition(int epPosition) {
        this.epPosition = epPosition;
    }

    public void setQualityDownload(String qualityDownload) {
        this.qualityDownload = qualityDownload;
    }

    public void setUrlStream(String urlStream) {
        this.urlStream = urlStream;
    }
}
