/*
 * Declares Retrofit POST endpoints that each send one batch of KPI log records (network requests,
 * player KPIs, HLS data, player details or user actions) as the request body. The caller chooses
 * the endpoint by passing a relative path at call time, and each method returns the raw
 * ResponseBody without conversion. Nothing is sent until the returned Call is executed or
 * enqueued.
 */
package com.seltevo.tv360.network;

import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.network.dto.kpiLog.PlayerHLS;
import com.seltevo.tv360.network.dto.kpiLog.PlayerKPI;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every method fills {path} with encoded = true, so a value such as a/b/c is inserted without
 * percent-encoding its slashes and resolves against the Retrofit base URL.
 */
public interface LogService {

    //NETWORK
    @POST("{path}")
    Call<ResponseBody> logRequestAPI(
            @Body List<RequestAPI> request,
            @Path(value = "path", encoded = true) String path
    );

    //PLAYER
    @POST("{path}")
    Call<ResponseBody> logPlayerKPI(
            @Body List<PlayerKPI> playerKPI,
            @Path(value = "path", encoded = true) String path
    );

    @POST("{path}")
    Call<ResponseBody> logPlayerHLS(
            @Body List<PlayerHLS> playerHLS,
            @Path(value = "path", encoded = true) String path
    );

    @POST("{path}")
    Call<ResponseBody> logPlayerDetail(
            @Body List<PlayerDetail> playerDetail,
            @Path(value = "path", encoded = true) String path
    );

    //LOG DATA
    @POST("{path}")
    Call<ResponseBody> logUserAction(
            @Body List<UserAction> userAction,
            @Path(value = "path", encoded = true) String path
    );
}
