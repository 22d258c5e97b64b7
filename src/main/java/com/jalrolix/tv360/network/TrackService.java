/*
 * Fetches a track from a caller-supplied URL as a Single, streaming the body instead of buffering
 * it.
 */
package com.jalrolix.tv360.network;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TrackService {
    @Streaming
    @GET
    Single<ResponseBody> getTrackStream(@Url String path);
}
