/*
 * Handles the result of posting player detail log items for a session. A success needs no
 * follow-up; a failure posts the same items and session id once more. If that second post also
 * fails, the items go back into the activity's playerDetailList for a later send, but only when a
 * KPI log config exists and both the item count and the JSON length stay under its limits.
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
 * Callback log detail player
 */
public final class DetailLogCallback implements Callback<ResponseBody> {

    public final HomeBoxActivity activity;
    public final List items;
    public final String sessionId;

    public DetailLogCallback(HomeBoxActivity activity, ArrayList items, String sessionId) {
        this.activity = activity;
        this.items = items;
        this.sessionId = sessionId;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response!=null){
            response.isSuccessful();
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // The config is read once when the first send fails and is captured by the retry callback,
        // so the limits checked later are the ones current at that moment; a null config means the
        // items are dropped.
        KPILogConfig config = activity.getKpiLogConfig2();
        ServiceBuilder.getServiceLog().logPlayerDetail(this.items, sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response!=null){
                    response.isSuccessful();
                }
            }

            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // Both comparisons are strict: with a max item limit of 50, a batch of 49 items
                // can be kept but a batch of 50 is dropped.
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
