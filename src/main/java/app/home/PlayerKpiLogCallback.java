/*
 * Handles the result of sending a batch of player records through logPlayerKPI. Any HTTP response
 * ends the flow. A transport failure leads to one resend of the same items to the same url. If
 * that resend fails too, the batch is appended to the activity's playerKpiList when it is within
 * the configured item and data limits.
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
 * Callback duoc dung trong ham logPlayerKPI()
 * Sau khi goi ham log server kpi khi play video
 * neu goi that bai thi luu ban ghi chuan bi cho retry
 */
public final class PlayerKpiLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    public final List items;
    public final String url;

    public PlayerKpiLogCallback(HomeBoxActivity activity, ArrayList items, String url) {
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

        ServiceBuilder.getServiceLog().logPlayerKPI(items, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    response.isSuccessful();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != config) {
                    // A null config drops the batch; both limits are strict, so a batch whose Gson
                    // JSON length equals maxDataLimit is dropped.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.playerKpiList.addAll(items);
                    }
                }
            }
        });
    }
}
