/*
 * Declares Retrofit GET calls whose endpoint path is supplied per call. Two of them send session
 * and operatorId query values and read a JSON reply, ping sends a token and reads JSON, and end
 * sends a token.
 */
package com.jalrolix.tv360.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QnetService {
    @GET("{path}")
    Call<JsonElement> ping(@Path(value = "path", encoded = true) String path, @Query("token") String token);

    @GET("{path}")
    Call<JsonElement> refreshToken(@Path(value = "path", encoded = true) String path, @Query("session") String session, @Query("operatorId") String operatorId);

    @GET("{path}")
    Call<JsonElement> getToken(@Path(value = "path", encoded = true) String path, @Query("session") String session, @Query("operatorId") String operatorId);

    /**
     * Call<Void> means the response body is never converted.
     */
    @GET("{path}")
    Call<Void> end(@Path(value = "path", encoded = true) String path, @Query("token") String token);
}
