/*
 * Handles the result of sending a batch of API request records through logRequestAPI. Any HTTP
 * response ends the flow. A transport failure leads to one resend of the same items to the same
 * url. If that fails too, the batch is appended to the activity's boxList2 when it is within the
 * configured limits.
 */
package app.home;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback duoc dung trong ham logRequestAPI()
 * neu goi that bai thi luu ban ghi chuan bi cho retry
 */
public final class RequestApiLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    public final List items;
    public final String url;

    public RequestApiLogCallback(HomeBoxActivity activity, ArrayList items, String url) {
        this.activity = activity;
        this.items = items;
        this.url = url;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A response of any status is final: no resend and no re-queue.
        if (response != null) {
            response.isSuccessful();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        // retry
        final KPILogConfig config = activity.getKpiLogConfig2();

        ServiceBuilder.getServiceLog().logRequestAPI(items, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    response.isSuccessful();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A null snapshot drops the batch.
                if (null != config) {
                    // Strict limits: with a maxItemLimit of 30, 29 items pass only if their Gson
                    // JSON is also shorter than maxDataLimit.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.boxList2.addAll(items);
                    }
                }
            }
        });

    }
}
