/*
 * Handles the result of sending a batch of user-action records through logUserAction. Any HTTP
 * response, even an error status, ends the flow. Only a transport failure leads to one resend of
 * the same items to the same url. If that resend also fails, the batch goes back into the
 * activity's downloadActionList when it is within the configured limits, so a later flush in
 * UserActionLogTask can send it again.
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
 * Callback duoc dung trong ham logUserAction() de ghi lich su download
 * Sau khi goi ham log server user action
 * neu goi that bai thi luu ban ghi chuan bi cho retry
 */
public final class DownloadUserActionLogCallback implements Callback<ResponseBody> {
    public final HomeBoxActivity activity;
    /**
     * The whole batch as sent; it is resent and possibly re-queued as one unit.
     */
    public final List items;
    public final String url;

    public DownloadUserActionLogCallback(HomeBoxActivity activity, ArrayList items, String url) {
        this.activity = activity;
        this.items = items;
        this.url = url;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A response of any status is final here: no resend and no re-queue.
        if (response != null) {
            response.isSuccessful();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // retry
        ServiceBuilder.getServiceLog().logUserAction(items, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    response.isSuccessful();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The config is read only after the second failure; a null config drops the batch.
                KPILogConfig config = activity.getKpiLogConfig2();

                if (config != null) {
                    // Both limits are strict: with a maxDownloadItemLimit of 50, a batch of
                    // exactly 50 items is dropped, and the size check counts characters of the
                    // Gson JSON of the items.
                    if (items.size() < config.getMaxDownloadItemLimit() && new Gson().toJson(items).length() < config.getMaxDownloadDataLimit()) {
                        activity.downloadActionList.addAll(items);
                    }
                }
            }
        });
    }
}
