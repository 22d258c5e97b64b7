/*
 * Handles a Retrofit init reply. A body with code "200" passes its frequency and token to
 * onSuccess. Any other code, a missing body or a transport failure goes to onError, and every hook
 * call swallows any exception it throws. msgServer keeps the message of the latest body for
 * getServerMessage. onUnAuthorized and onForBidden each post a new UnauthorizedEvent on the
 * default EventBus, but this class's own reply handling calls neither of them.
 */
package com.seltevo.tv360.network.callback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.ResponseDTOInit;

import org.greenrobot.eventbus.EventBus;

import events.UnauthorizedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class InitCallback implements Callback<ResponseDTOInit> {

    public static final String NETWORK_ERROR = "999";

	public abstract void onSuccess(int frequency, String dynamicKey);

	public abstract void onError(String errorCode, String errMsg);

    public void showMappingAccount() {
    }

    /**
     * Set from every body that arrives, whatever its code, and left unchanged by replies that have
     * no body.
     */
    public String msgServer = "";
    public boolean isNeedProcess = true;

    public String getServerMessage() {
        return msgServer;
    }

    /**
     * Posts the same event as onUnAuthorized, and errMsg is not used.
     */
    public void onForBidden(String errMsg) {
        EventBus bus = EventBus.getDefault();
        UnauthorizedEvent.Type type = UnauthorizedEvent.Type.UNAUTHORIZED;
        bus.post(new UnauthorizedEvent());
    }

    public void getAndShowCaptcha(String errMsg) {
    }

    public void onAuthenError() {
    }

    public interface ResponseCode {
		String SUCCESS = "200";
		String UNAUTHORIZED = "401";
		String FORBIDDEN = "403";
        String NEED_MAP_ACCOUNT = "440";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
	}

	private String getServerMsg() {
		return App.instance.getString(R.string.msg_server_error);
	}

    public void onUnAuthorized() {
        EventBus bus = EventBus.getDefault();
        UnauthorizedEvent.Type type = UnauthorizedEvent.Type.UNAUTHORIZED;
        bus.post(new UnauthorizedEvent());
	}

    public void setIsNeedProcess(boolean isNeedProcess) {
        this.isNeedProcess = isNeedProcess;
    }

    @Override
	public void onFailure(Call<ResponseDTOInit> call, Throwable t) {
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (Exception ignored) {
        }
	}

	@Override
	public void onResponse(Call<ResponseDTOInit> call, Response<ResponseDTOInit> response) {
		ResponseDTOInit body = null;
		String errCode = NETWORK_ERROR;
		String errMsg = "";
		if (response.isSuccessful()) {
			body = response.body();
			if (body != null) {
				errCode = body.getResponseCode();
				errMsg = body.getMessage();
                // Saved before the code check, so getServerMessage also returns error text.
                msgServer = errMsg;
				String x = body.toString();
			}
		} else {
			String x = String.valueOf(response.code());
			x = response.errorBody().toString();
		}
		// A non-2xx status or an empty body stops here after one NETWORK_ERROR report.
		if (body == null) {
			try {
                onError(NETWORK_ERROR, getServerMsg());
            } catch (Exception ignored) {
            }
			return;
		}

		if (ResponseCode.SUCCESS.equals(errCode)) {
			try {
				int frequency = body.getFrequency();
				// The token from the body is passed to onSuccess as its dynamicKey argument.
				final String token = body.getToken();
                onSuccess(frequency, token);
            } catch (Exception ignored) {
            }
		} else {
			try {
                onError(errCode, errMsg);
            } catch (Exception ignored) {
            }
		}
	}
}
