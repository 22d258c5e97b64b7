/*
 * Handles the result of sending a LogSecureBody through logPlayerSecure, with requestId passed as
 * the second argument. Responses are ignored. On a transport failure the call is repeated once
 * with the same body and requestId. If that also fails, the items list is appended to the
 * activity's userActionList when it is within the configured limits.
 */
package app.home;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.network.dto.kpiLog.LogSecureBody;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback được dùng trong hàm logPlayerSecure()
 */
public final class PlayerSecureLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    /**
     * Payload sent on both attempts; items are not part of the request.
     */
    public final LogSecureBody body;
    /**
     * Passed to logPlayerSecure in the position the other secure callbacks use for a url.
     */
    public final String requestId;
    public final List items;

    public PlayerSecureLogCallback(HomeBoxActivity activity, LogSecureBody body, String requestId, ArrayList items) {
        this.activity = activity;
        this.body = body;
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // ko xu ly gi?
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ServiceBuilder.getServiceLog().logPlayerSecure(body, requestId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //no op
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Read only after the second failure; a null config drops the items.
                KPILogConfig config = activity.getKpiLogConfig2();

                if (config != null) {
                    // Strict limits: with a maxItemLimit of 20, a list of 20 items is dropped.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.userActionList.addAll(items);
                    }
                }
            }
        });
    }
}
