/*
 * Fetches a WiiToken wrapped in a ResponseDTO from a fixed path relative to the base URL.
 */
package com.seltevo.tv360.network;

import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.WiiToken;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WiinService {
    @GET("api/v1/thirdParty/wii-identifier")
   Call<ResponseDTO<WiiToken>> getWiiToken();
}
