/*
 * Loads the user's loved boxes from the network, caches the response in shared preferences, and
 * hands the boxes to the view. loadFavourites stores whether this is a refresh in a field that
 * onResponse reads later, then starts the request unless there is no connection. The callback
 * retries the same call after a token refresh and sends the user to login when the refresh fails.
 * It also logs each outgoing request to HomeBoxActivity whenever that activity's instance exists.
 */
package app.ui.favourite;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

public final class FavouritePresenterImpl extends BasePresenter<FavouriteView> implements FavouritePresenter {

    /**
     * Shared between loadFavourites and the asynchronous onResponse, so a second call made before
     * the first response arrives overwrites the flag that response will use.
     */
    public boolean refreshing;

    public FavouritePresenterImpl(FavouriteView view) {
        super(view);
    }

    @Override
    public void loadFavourites(boolean refresh) {
        refreshing = refresh;
        // Without a connection only the progress is hidden: no error is shown and no request is
        // made.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.hideProgress();
            return;
        }
        loadLovedBoxes(6, 0);
    }

    public void loadLovedBoxes(final int size, final int offSet) {
        // One RequestAPI is made per call; it goes to startRequest, and onRequest fills it with
        // the time, URL, headers and parameters.
        final RequestAPI requestAPI = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestAPI).getHomeBoxWatchedLike(ScreenUtils.getScreenId(), null, "2", null, offSet)
                .enqueue(new HomeCallback() {
                    @Override
                    public void onError(String s, String m) {
                        DialogUtils.dismissProgressIfAlive(getActivity());
                        if ("403".equalsIgnoreCase(s)) {
                        }
                        view.showError(m);
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Retries with the same size and offset, which builds a fresh RequestAPI
                        // for the new call.
                        loadLovedBoxes(size, offSet);
                    }

                    @Override
                    public void onRefreshTokenFail(String s) {
                        super.onRefreshTokenFail(s);
                        if (!ReactiveUtils.isNullOrBlank(s)) {
                            DialogUtils.showToast(getActivity(), s);
                        }
                        DialogUtils.dismissProgress();
                        LoginRedirect.redirectToLogin(getActivity());
                    }

                    @Override
                    public void onRequest(String url, String headers, String s, String param, boolean isRetrying) {
                        super.onRequest(url, headers, s, param, isRetrying);
                        // Logging depends on a static activity reference; when that reference is
                        // null, the request details are dropped.
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(url);
                            requestAPI.setHc(headers);
                            requestAPI.setRc(s);
                            requestAPI.setMs(param);
                            requestAPI.setIrt(isRetrying);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public void onResponse(HomeBox box) {
                        DialogUtils.dismissProgressIfAlive(getActivity());

                        BaseActivity activity = getActivity();
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences preferences = AppPrefs.getPreferences(activity);
                        // When preferences are unavailable the cache write is skipped, but the
                        // boxes are still shown.
                        if (preferences != null) {
                            String json = new Gson().toJson(box);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("love_boxs", json);
                            // The timestamp is written in the same apply as the JSON, so both keys
                            // update together.
                            editor.putLong("time_save_love_box", currentTimeMillis);
                            editor.apply();
                        }

                        view.onLoadComplete();

                        view.showBoxes(box.getBoxs(), refreshing);
                    }
                });
    }
}
