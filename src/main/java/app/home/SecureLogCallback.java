/*
 * Handles the result of posting a LogSecureBody for a session. A success is ignored, and a failure
 * posts the same body once more. If that retry also fails, the separate item list passed in is
 * added to the activity's playerDetailList, but only when a KPI config exists and the list fits
 * its item and size limits.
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
 * Callback log secure player
 */
public final class SecureLogCallback implements Callback<ResponseBody> {

    public final HomeBoxActivity activity;
    public final LogSecureBody body;
    public final String sessionId;
    /**
     * Used only for the limit checks and for what is kept; the retried post sends body, not these
     * items.
     */
    public final List items;

    public SecureLogCallback(HomeBoxActivity activity, LogSecureBody body, String sessionId, ArrayList item) {
        this.activity = activity;
        this.body = body;
        this.sessionId = sessionId;
        this.items = item;
    }
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Captured by the retry callback; if it is null, nothing is kept when the retry fails.
        KPILogConfig config = activity.getKpiLogConfig2();
        ServiceBuilder.getServiceLog().logPlayerSecure(this.body, sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the items are put back here, not the body. A null config or an over-limit
                // list therefore drops both.
                if (config != null && items.size() < config.getMaxItemLimit()) {
                    Gson gson = new Gson();
                    String playerDetailList = gson.toJson(items);
                    if (playerDetailList.length() < config.getMaxDataLimit())
                        activity.playerDetailList.addAll(items);
                }
            }
        });

    }

}
