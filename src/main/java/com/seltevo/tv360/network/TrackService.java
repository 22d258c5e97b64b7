/*
 * Fetches a response body from an absolute URL and returns it through a StreamCall.
 */
package com.seltevo.tv360.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import stream.StreamCall;

public interface TrackService {
    @Streaming
    @GET
    StreamCall<ResponseBody> getTrackStream(@Url String url);
}
