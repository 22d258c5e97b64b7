/*
 * Handles the result of sending user-action records through logUserAction. Any HTTP response ends
 * the flow. A transport failure leads to one resend of the same items to the same url. If that
 * fails too, the batch is appended to the activity's userActionList when the configured limits
 * allow.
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

public final class UserActionRetryLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    public final List items;
    public final String url;

    public UserActionRetryLogCallback(HomeBoxActivity activity, ArrayList items, String url) {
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
        ServiceBuilder.getServiceLog().logUserAction(items, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    response.isSuccessful();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Read only after the second failure; a null config drops the batch.
                KPILogConfig config = activity.getKpiLogConfig2();

                if (config != null) {
                    // Both limits are strict: with a maxItemLimit of 100, a batch of exactly 100
                    // items is dropped, and the size check counts characters of the Gson JSON.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.userActionList.addAll(items);
                    }
                }
            }
        });
    }
}
