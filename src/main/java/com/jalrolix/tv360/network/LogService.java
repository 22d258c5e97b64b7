/*
 * Declares Retrofit POST calls that upload batches of log records, one method per record type,
 * plus one that sends a single secure log body. Each method takes its endpoint path at call time,
 * so one base URL can serve several log endpoints, and returns the raw response body.
 */
package com.jalrolix.tv360.network;

import com.jalrolix.tv360.network.dto.kpiLog.LogSecureBody;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDetail;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerHLS;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LogService {
    /**
     * With encoded set to true, path is inserted without percent-encoding, so any slashes in it
     * act as segment separators. The list is serialized as one request body.
     */
    @POST("{path}")
    Call<ResponseBody> logPlayerDetail(@Body List<PlayerDetail> request, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResponseBody> logPlayerHLS(@Body List<PlayerHLS> request, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResponseBody> logPlayerKPI(@Body List<PlayerKPI> request, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResponseBody> logRequestAPI(@Body List<RequestAPI> request, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResponseBody> logUserAction(@Body List<UserAction> request, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResponseBody> logPlayerSecure(@Body LogSecureBody request, @Path(value = "path", encoded = true) String path);
}
