/*
 * Reacts to the result of posting player HLS log items with a session id. A success needs no
 * follow-up. A failure triggers a second post of the same list, and if that also fails the items
 * are handed back to HomeBoxActivity.playerHlsList. Whether they are kept depends on the
 * KPILogConfig from getKpiLogConfig2, checked on both item count and serialized size.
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
 * Callback for the player HLS log; on failure the log is sent once more and, if that fails too,
 * the items are kept in the activity when they fit the KPI log limits.
 */
public final class PlayerHlsLogCallback implements Callback<ResponseBody> {

    public final HomeBoxActivity activity;
    public final List items;
    public final String sessionId;

    public PlayerHlsLogCallback(HomeBoxActivity activity, ArrayList items, String sessionId) {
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
        // Read before the retry and captured by it; if it is null, the items are dropped when the
        // retry fails.
        KPILogConfig config = activity.getKpiLogConfig2();
        ServiceBuilder.getServiceLog().logPlayerHLS(this.items, sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response!=null){
                    response.isSuccessful();
                }
            }
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // The item check runs before serializing, so an oversized list never pays the cost
                // of JSON conversion.
                if (config != null && items.size() < config.getMaxItemLimit()) {
                    Gson gson = new Gson();
                    // Serialized only to measure the batch; the string itself is not kept. For
                    // example, with a data limit of 4000, a batch that serializes to 3999
                    // characters is kept and one of exactly 4000 is dropped.
                    String addPlayerHlsList = gson.toJson(items);
                    if (addPlayerHlsList.length() < config.getMaxDataLimit())
                        activity.playerHlsList.addAll(items);
                }
            }
        });

    }

}
