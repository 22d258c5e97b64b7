/*
 * Handles Retrofit results wrapped in ResponseDTOFull for registration-style calls and maps the
 * response code to hooks. A success calls onResponse and then onMessage. Server errors reach the
 * three-argument onError with a ConfirmSms built from the body, while transport failures and
 * bodiless responses reach the two-argument one. Exceptions thrown by the hooks are swallowed.
 */
package com.jalrolix.tv360.network.callback;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.ConfirmSms;
import com.jalrolix.tv360.network.dto.ResponseDTOFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallbackRegPackage<T> implements Callback<ResponseDTOFull<T>> {
	public static final String NETWORK_ERROR = "999";
	/**
	 * Decides whether a 401 goes to the unauthorized and authentication hooks or to onError with
	 * SMS details.
	 */
	public boolean isNeedProcess = true;

	private String getServerMsg() {
		return App.instance.getString(R.string.msg_server_error);
	}


	/**
	 * Holds the message of the last 2xx response with a body. It stays empty until one arrives.
	 */
	public String msgServer = "";

	public String getServerMessage() {
		return msgServer;
	}

	public BaseCallbackRegPackage() {
	}

	@Override
	public void onFailure(Call<ResponseDTOFull<T>> call, Throwable t) {
		// ex Network error
		try {
			onError(NETWORK_ERROR, getServerMsg());
		} catch (Exception ex) {
		}
	}

	@Override
	public void onResponse(Call<ResponseDTOFull<T>> call, Response<ResponseDTOFull<T>> response) {
		String errCode = NETWORK_ERROR;
		String errMsg= "";
		ResponseDTOFull<T> serverResp = null;

		// A non-2xx response leaves serverResp null and ends in the two-argument onError with
		// NETWORK_ERROR.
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
				case ResponseCode.SUCCESS:
					try {
						// Both calls share one try, so an exception thrown in onResponse skips
						// onMessage.
						onResponse(serverResp.getResult());
						onMessage(errMsg);
					} catch (Exception ex) {
					}
					break;
				case ResponseCode.CAPTCHA_INVALID:
				case ResponseCode.CAPTCHA_REQUIRE:
					getAndShowCaptcha(serverResp.getMessage());
					break;
				case ResponseCode.NEED_MAP_ACCOUNT:
					showMappingAccount();
					break;
				case ResponseCode.UNAUTHORIZED:
					if (isNeedProcess) {
						onUnAuthorized();
						onAuthenError();
					} else {
						try {
							// The confirm flag, content and number are copied from the body, so
							// the subclass's onError receives the SMS details that came with this
							// error.
							ConfirmSms confirmSms = new ConfirmSms();
							confirmSms.setIsConfirmSms(response.body().getIsConfirmSms());
							confirmSms.setContent(response.body().getContent());
							confirmSms.setNumber(response.body().getNumber());
							onError(confirmSms, errCode, errMsg);
						} catch (Exception ex) {
						}
					}
					break;
				// Both hooks run, and no ConfirmSms is built.
				case ResponseCode.FORBIDDEN:
					onForBidden(errMsg);
					onAuthenError();
					break;
				// Unrecognised codes, including a null code mapped to the empty string, reach the
				// three-argument onError.
				default:
					try {
						ConfirmSms confirmSms = new ConfirmSms();
						confirmSms.setIsConfirmSms(response.body().getIsConfirmSms());
						confirmSms.setContent(response.body().getContent());
						confirmSms.setNumber(response.body().getNumber());
						onError(confirmSms, errCode, errMsg);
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
	 * Used for server error codes. The two-argument overload is used only when no usable body was
	 * received.
	 */
	public abstract void onError(ConfirmSms confirmSms, String errorCode, String requestUrl);

	public abstract void onError(String errorCode, String requestUrl);

	public void setIsNeedProcess(boolean isNeedProcess) {
		this.isNeedProcess = isNeedProcess;
	}

	public abstract void onResponse(T body);
	public abstract void onMessage(String msg);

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
