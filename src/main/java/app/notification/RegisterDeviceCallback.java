/*
 * Device-registration callback whose only job is recording request details. When HomeBoxActivity's
 * instance exists, it stamps the RequestAPI with the current time and the reported url, retry
 * count, status, message and token flag. It then adds the RequestAPI to that activity's log.
 * Errors and responses are ignored.
 */
package app.notification;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class RegisterDeviceCallback extends BaseCallback<Object> {

    public final RequestAPI api;

    public RegisterDeviceCallback(RequestAPI api) {
        this.api = api;
    }

    @Override
    public void onRequest(String url, String retryCount, String status, String bodyMessage, boolean tokenExpire) {
        // The superclass handling runs first, before the activity check.
        super.onRequest(url, retryCount, status, bodyMessage, tokenExpire);
        if (HomeBoxActivity.instance != null) {
            api.setRst(System.currentTimeMillis());
            api.setRu(url);
            api.setHc(retryCount);
            api.setRc(status);
            api.setMs(bodyMessage);
            api.setIrt(tokenExpire);
            HomeBoxActivity.instance.addRequestApi(api);
        }
    }

    @Override
    public void onError(String code, String message) {
        // Ignore
    }

    @Override
    public void onResponse(Object data) {
        // Ignore
    }
}
