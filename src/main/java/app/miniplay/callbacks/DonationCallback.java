/*
 * Network callback for a donation-info request. It completes the given RequestAPI with the end
 * time, URL, codes, message and retry flag and adds it to the home activity's log. On success it
 * shows the returned message in the film fragment's donate text.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DonationInfo;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class DonationCallback extends BaseCallback {
    public final RequestAPI requestApi;
    public final AlticastBottomPlayerFragmentFilm film;

    public DonationCallback(AlticastBottomPlayerFragmentFilm film, RequestAPI requestApi) {
        this.film = film;
        this.requestApi = requestApi;
    }

    @Override
    public final void onRequest(String url, String hc, String rc, String ms, boolean isRetry) {
        super.onRequest(url, hc, rc, ms, isRetry);
        // Logging is skipped when no home activity instance exists; the response is still shown.
        if (HomeBoxActivity.instance != null){
            requestApi.setRst(System.currentTimeMillis());
            requestApi.setRu(url);
            requestApi.setHc(hc);
            requestApi.setRc(rc);
            requestApi.setMs(ms);
            requestApi.setIrt(isRetry);
            HomeBoxActivity.instance.addRequestApi(requestApi);
        }
    }

    @Override
    public final void onResponse(Object o) {
        film.donateMoneyText.setText(((DonationInfo)o).getMessage());
        film.donateMoneyText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(String errCode, String message) {
    }
}
