/*
 * Lazily builds one shared Retrofit TrackService on an OkHttp client with 30-second connect and
 * read timeouts and an RxJava 2 call adapter. The base URL is read once, at class load, from the
 * system property tv360.server, with a built-in fallback.
 */
package com.jalrolix.tv360.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the service that downloads a stream's playlist to list its tracks. The playlist is
 * fetched by its full URL, so the base URL only completes the Retrofit setup.
 */
public final class TrackBuilder {
    private static final String BASE_URL = System.getProperty("tv360.server", "http://api.ott-service.example/");
    private static TrackService sService;

    private TrackBuilder() {
    }

    /**
     * synchronized keeps two first callers from each building a client; every later call returns
     * the same instance.
     */
    public static synchronized TrackService getService() {
        if (sService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(TrackService.class);
        }
        return sService;
    }
}
