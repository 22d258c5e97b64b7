/*
 * Handles the result of sending a LogSecureBody through logPlayerSecure. Responses are ignored. On
 * a transport failure the same body is resent once to the same url. If that also fails, the
 * separate items list is appended to the activity's boxList2 when it is within the configured
 * limits.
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
public final class PlayerSecureFallbackLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    /**
     * Payload sent on both attempts; items serve only the limit check and re-queueing.
     */
    public final LogSecureBody body;
    public final String url;
    public final List items;

    public PlayerSecureFallbackLogCallback(HomeBoxActivity activity, LogSecureBody body, String url, ArrayList items) {
        this.activity = activity;
        this.body = body;
        this.url = url;
        this.items = items;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        //no op
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Captured at the first failure; the resend's failure handler uses this snapshot.
        final KPILogConfig config = activity.getKpiLogConfig2();

        ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //no op
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A null config drops the items.
                if (config != null) {
                    // Both comparisons are strict: items whose Gson JSON length equals
                    // maxDataLimit are not stored.
                    if (items.size() < config.getMaxItemLimit() && new Gson().toJson(items).length() < config.getMaxDataLimit()) {
                        activity.boxList2.addAll(items);
                    }
                }
            }
        });
    }
}
