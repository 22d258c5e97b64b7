/*
 * Holds one event response as Gson reads it: the event's own content under "detail", its stream
 * data under "streams", and a video's content and related list under "video_detail" and
 * "video_related". Each field has a plain getter and setter. Any key missing from the JSON leaves
 * its field null.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class EventDetail {
    @SerializedName("detail")
    private Content eventDetail;
    @SerializedName("streams")
    private EventStreams streams;


    @SerializedName("video_detail")
    private Content videoDetail;

    @SerializedName("video_related")
    private ContentRelated contentRelated;


    public ContentRelated getContentRelated() {
        return contentRelated;
    }

    public void setContentRelated(ContentRelated contentRelated) {
        this.contentRelated = contentRelated;
    }

    public Content getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(Content eventDetail) {
        this.eventDetail = eventDetail;
    }

    public EventStreams getStreams() {
        return streams;
    }

    public void setStreams(EventStreams streams) {
        this.streams = streams;
    }


    public Content getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(Content videoDetail) {
        this.videoDetail = videoDetail;
    }
}
