/*
 * Requests a WiiToken from a fixed path resolved against the base URL, wrapped in ResponseDTO.
 */
package com.jalrolix.tv360.network;

import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.WiiToken;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WiinService {
  @GET("api/v1/thirdParty/wii-identifier")
  Call<ResponseDTO<WiiToken>> getWiiToken();
}
