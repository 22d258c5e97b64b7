/*
 * Gson target for an event page. It gathers related content, the event and video Content under
 * "detail" and "video_detail", and an EventStreams object under "streams".
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class EventDetail{
	/**
	 * Read and written through getContentRelated and setContentRelated, whose names drop the m
	 * prefix.
	 */
	@SerializedName("video_related")
	private ContentRelated mContentRelated;
	@SerializedName("detail")
	private Content eventDetail;
	@SerializedName("video_detail")
	private Content videoDetail;
	@SerializedName("streams")
	private EventStreams streams;

	/**
	 * Gives Gson a no-arg constructor to use; all four fields start null.
	 */
	public EventDetail(){

	}

	public ContentRelated getContentRelated() {
		return mContentRelated;
	}

	public Content getEventDetail() {
		return eventDetail;
	}

	public Content getVideoDetail() {
		return videoDetail;
	}

	public EventStreams getStreams(){
		return streams;
	}

	public void setContentRelated(ContentRelated mContentRelated) {
		this.mContentRelated = mContentRelated;
	}

	public void setEventDetail(Content eventDetail) {
		this.eventDetail = eventDetail;
	}

	public void setStreams(EventStreams streams) {
		this.streams = streams;
	}

	public void setVideoDetail(Content videoDetail) {
		this.videoDetail = videoDetail;
	}
}
