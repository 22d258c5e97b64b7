/*
 * Declares GET endpoints for a token-based session: getToken and refreshToken take a session and
 * operator id, while ping and end take the token they returned. Each path is passed in already
 * encoded, and responses other than end come back as raw Gson JSON for the caller to read.
 */
package com.seltevo.tv360.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QnetService {
    @GET("{path}")
    Call<JsonElement> getToken(
            @Path(value = "path", encoded = true) String path,
            @Query("session") String session,
            @Query("operatorId") String operatorId
    );

    @GET("{path}")
    Call<JsonElement> ping(
            @Path(value = "path", encoded = true) String path,
            @Query("token") String token
    );

    /**
     * Typed as Call<Void>, so Retrofit discards any response body and only the status is
     * available.
     */
    @GET("{path}")
    Call<Void> end(
            @Path(value = "path", encoded = true) String path,
            @Query("token") String token
    );

    @GET("{path}")
    Call<JsonElement> refreshToken(
            @Path(value = "path", encoded = true) String path,
            @Query("session") String session,
            @Query("operatorId") String operatorId
    );
}
