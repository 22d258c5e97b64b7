/*
 * The sheet's text is hidden on every open and shown again only when a response arrives, so a
 * failed request leaves it hidden. The request's timing and result codes are logged through the
 * home activity when one exists, using the same steps as DonationCallback, written inline here.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DonationInfo;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

/**
 * Toggles the donate sheet. Opening it also requests donation info and shows the message when it
 * arrives.
 */
public final class DonateClickListener implements View.OnClickListener {
    public final AlticastBottomPlayerFragmentFilm film;

    public DonateClickListener(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetBehavior donateSheetBehavior = film.donateSheetBehavior;
        // Any state other than expanded, including dragging or settling, counts as closed, so a
        // click opens the sheet.
        if (donateSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            donateSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            film.donateMoneyText.setVisibility(View.GONE);

            RequestAPI requestApi = new RequestAPI();
            // The start time is set before enqueueing; onRequest later adds the end time to this
            // same object, so each click logs one entry of its own.
            requestApi.setRt(System.currentTimeMillis());
            ServiceBuilder.getServiceComment().getDonationInfo().
                    enqueue(new BaseCallback() {
                        @Override
                        public final void onRequest(String url, String hc, String rc, String ms, boolean isRetry) {
                            super.onRequest(url, hc, rc, ms, isRetry);
                            // With no home activity instance the log entry is dropped, but a
                            // response still updates the text.
                            if (HomeBoxActivity.instance != null) {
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
                            // The response object must be a DonationInfo; the message replaces
                            // whatever text was there before.
                            film.donateMoneyText.setText(((DonationInfo) o).getMessage());
                            film.donateMoneyText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onError(String errCode, String message) {
                        }
                    });
        } else {
            donateSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
