/*
 * Handles Retrofit results wrapped in ResponseDTOFull by mapping the response code to hooks. A
 * success passes the result and the confirm-SMS flag to onResponse. A transport failure, an
 * unusable response or an unrecognised code ends in onError. Exceptions thrown by onError and
 * onResponse are swallowed.
 */
package com.jalrolix.tv360.network.callback;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.ResponseDTOFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallbackListPackage<T> implements Callback<ResponseDTOFull<T>> {
	public static final String NETWORK_ERROR = "999";
	/**
	 * When true, a 401 goes to the unauthorized and authentication hooks. When false, it goes to
	 * onError.
	 */
	public boolean isNeedProcess = true;

	private String getServerMsg() {
		return App.instance.getString(R.string.msg_server_error);
	}


	/**
	 * Holds the message of the last 2xx response with a body, including error responses. It stays
	 * empty until one arrives.
	 */
	public String msgServer = "";

	public String getServerMessage() {
		return msgServer;
	}

	public BaseCallbackListPackage() {
	}

	@Override
	public void onFailure(Call<ResponseDTOFull<T>> call, Throwable t) {
		// ex Network error
		try {
			onError(NETWORK_ERROR, getServerMsg());
		} catch (Exception e) {

		}
	}

	@Override
	public void onResponse(Call<ResponseDTOFull<T>> call, Response<ResponseDTOFull<T>> response) {
		String errCode = NETWORK_ERROR;
		String errMsg= "";
		ResponseDTOFull<T> serverResp = null;

		// A non-2xx response leaves serverResp null, so it is reported below as NETWORK_ERROR with
		// the resource message.
		if (response.isSuccessful()) {
			serverResp = response.body();
			if (serverResp != null) {
				errCode = serverResp.getResponseCode();
				msgServer = errMsg = serverResp.getMessage();
			}
		} else {
			errCode = response.code()+"";
			errMsg = response.errorBody().toString();
		}

		if (serverResp == null) {
			// network error or not standard response from server
			try {
				onError(NETWORK_ERROR, getServerMsg());
			} catch (Exception e) {
			}
		} else {
			// a missing response code is handled as an error
			switch (errCode != null ? errCode : "") {
				case ResponseCode.SUCCESS: {
					try {
						// The confirm-SMS flag is passed through exactly as the server sent it.
						onResponse(serverResp.getResult(), serverResp.getIsConfirmSms());
					} catch (Exception ex) {
					}
					break;
				}
				case ResponseCode.CAPTCHA_INVALID:
				case ResponseCode.CAPTCHA_REQUIRE: {
					getAndShowCaptcha(serverResp.getMessage());
					break;
				}
				case ResponseCode.NEED_MAP_ACCOUNT:
					showMappingAccount();
					break;
				case ResponseCode.UNAUTHORIZED:
					// In process mode, no onError call is made for a 401.
					if (isNeedProcess) {
						onUnAuthorized();
						onAuthenError();
					} else {
						try {
							onError(errCode, errMsg);
						} catch (Exception ex) {
						}
					}
					break;
				// Both hooks run, and onError is not called.
				case ResponseCode.FORBIDDEN:
					onForBidden(errMsg);
					onAuthenError();
					break;
				default:
					try {
						onError(errCode, errMsg);
					} catch (Exception ex) {
					}
					break;
			}
		}
	}

	public void showMappingAccount() {
	}

	public void getAndShowCaptcha(String message) {
	}

	/**
	 * The second argument carries message text, either the server's or the resource's.
	 */
	public abstract void onError(String errorCode, String requestUrl);

	public void setIsNeedProcess(boolean isNeedProcess) {
		this.isNeedProcess = isNeedProcess;
	}

	public abstract void onResponse(T body, String isConfirmSms);

	public void onUnAuthorized() {
	}

	public void onAuthenError() {
	}
	public void onForBidden(String msg) {
	}

	public interface ResponseCode {
		String SUCCESS = "200";
		String CAPTCHA_REQUIRE = "800";
		String CAPTCHA_INVALID = "808";
		String UNAUTHORIZED = "401";
		String FORBIDDEN= "403";
		String NEED_MAP_ACCOUNT= "440";

	}
}
