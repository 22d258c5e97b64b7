/*
 * Handles the result of sending a LogSecureBody through logPlayerSecure. Responses are ignored. On
 * a transport failure the same body is resent once to the same url. If that also fails, the
 * separate items list, not the body, is appended to the activity's playerKpiList when it is within
 * the configured limits.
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
 * Callback duoc dung trong ham logPlayerSecure()
 * Sau khi goi ham log server kpi khi play video
 * neu goi that bai thi luu ban ghi chuan bi cho retry
 */
public final class PlayerSecureDownloadLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    /**
     * The payload that is actually sent on both attempts.
     */
    public final LogSecureBody body;
    public final String url;
    /**
     * Used only for the limit check and re-queueing after the second failure.
     */
    public final List items;

    public PlayerSecureDownloadLogCallback(HomeBoxActivity activity, LogSecureBody body, String url, ArrayList items) {
        this.activity = activity;
        this.body = body;
        this.url = url;
        this.items = items;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        //no op?
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // retry
        final KPILogConfig config = activity.getKpiLogConfig2();

        ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //no op?
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != config) {
                    // Strict limits: with a maxItemLimit of 10, a list of 10 items is dropped, and
                    // 9 items pass only if their Gson JSON is also shorter than maxDataLimit.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.playerKpiList.addAll(items);
                    }
                }
            }
        });
    }
}
