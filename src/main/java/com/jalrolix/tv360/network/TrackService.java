package com.jalrolix.tv360.network;

import l4.s_2;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TrackService {
    /**
     * The body is streamed, not buffered, so callers must read and close it.
     */
    @Streaming
    @GET
    s_2<ResponseBody> getTrackStream(@Url String path);
}
