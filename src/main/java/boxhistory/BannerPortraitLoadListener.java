/*
 * loadBoxes always requests the same history endpoint with fixed arguments; isLoadMore only
 * travels back to the view. A reply is stored as JSON with its save time before the view sees it.
 * An error only reaches showError, and a refreshed token repeats the whole load.
 */
package boxhistory;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

/**
 * Loads the watch history boxes, keeps them in the preference cache that the history screen reads
 * ("history_boxs", "time_save_history_box"), and passes them to the view.
 */
public final class BannerPortraitLoadListener extends BasePresenter<BannerFallbackLoadListener>
        implements PackageItemClickListener {

    public BannerPortraitLoadListener(BannerFallbackLoadListener view) {
        super(view);
    }

    @Override
    public final void loadBoxes(boolean isLoadMore) {
        ServiceBuilder.getService().getHomeBoxHistory(null, null, 0).enqueue(new HomeCallback() {
            @Override
            public void onResponse(HomeBox homeBox) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                SharedPreferences preferences = AppPrefs.getPreferences(getActivity());
                // Nothing is cached when the preferences are unavailable or the reply is null, so
                // an earlier cache survives.
                if (preferences != null && homeBox != null) {
                    preferences.edit()
                            .putString("history_boxs", new Gson().toJson(homeBox))
                            .putLong("time_save_history_box", System.currentTimeMillis())
                            .apply();
                }
                view.onLoadComplete();
                // A null reply still reaches the view, as a null list.
                view.showBoxes(homeBox != null ? homeBox.getBoxs() : null, isLoadMore);
            }

            @Override
            public void onError(String errorCode, String message) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                view.showError(message);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                loadBoxes(isLoadMore);
            }
        });
    }
}
