/*
 * Receives the first page of home boxes requested by HomePresenter.loadHomeBox and works with the
 * presenter's shared loading and refreshing flags. On success the HomeBox is cached as JSON in
 * preferences with its save time, the boxes are shown, and a page_load user action is timed from
 * startTime. On error, one delayed retry is made before the message reaches the view. Each
 * request's outcome is written into the RequestAPI passed in and handed to HomeBoxActivity.
 */
package app.home;

import android.content.SharedPreferences;
import android.os.Handler;

import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class HomeBoxCallback extends HomeCallback {
    public final HomePresenter presenter;
    public final int type;
    public final int offset;
    public final long startTime;
    public final RequestAPI requestApi;
    /**
     * Copied at construction, so a later setLoading call cannot change whether this response is
     * shown as a pull-to-refresh.
     */
    private final boolean refreshing;

    public HomeBoxCallback(int type, int offset, long startTime, RequestAPI rAPI, HomePresenter presenter) {
        this.presenter = presenter;
        this.type = type;
        this.offset = offset;
        this.startTime = startTime;
        this.requestApi = rAPI;
        this.refreshing = presenter.refreshing;
    }

    @Override
    public void onError(String rsCode, String message) {
        DialogUtils.dismissProgressIfAlive(this.presenter.getActivity());
        // the first failure is retried once after two seconds
        if(this.presenter.loading){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadHomeBox(type, offset);
                    // loadHomeBox has just set the flag to true, so clearing it here means a
                    // failure of the retried request skips the retry branch and shows its error.
                    presenter.loading=false;
                }
            }, 2000);
        }
        // On the first failure the flag is still true, because the delayed runnable has not run
        // yet, so nothing is shown; only the retried request's failure reaches the view.
        if(!this.presenter.loading){
            this.presenter.view.showError(message);
        }
    }

    @Override
    public void onRefreshTokenSuccess() {
        // The token was renewed, so the same type and offset are requested again with a fresh
        // callback and RequestAPI.
        this.presenter.loadHomeBox(this.type, this.offset);
    }

    @Override
    public void onRefreshTokenFail(String mgs) {
        super.onRefreshTokenFail(mgs);
        this.presenter.view.showError(mgs);
        if (!ReactiveUtils.isNullOrBlank(mgs)) {
            DialogUtils.showToast(this.presenter.getActivity(), mgs);
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
        if (HomeBoxActivity.instance != null) {
            // The timing is recorded only while HomeBoxActivity has a live instance; otherwise the
            // RequestAPI is dropped.
            this.requestApi.setRst(System.currentTimeMillis());
            this.requestApi.setRu(url);
            this.requestApi.setHc(httpCode);
            this.requestApi.setRc(rsCode);
            this.requestApi.setMs(ms);
            this.requestApi.setIrt(isRefreshToken);
            HomeBoxActivity.instance.addRequestApi(this.requestApi);
        }
    }

    @Override
    public void onResponse(HomeBox homeBox) {
        DialogUtils.dismissProgressIfAlive(this.presenter.getActivity());
        long time_current = System.currentTimeMillis();
        SharedPreferences preferences = AppPrefs.getPreferences(this.presenter.getActivity());
        if (preferences != null) {
            String json = new Gson().toJson(homeBox);
            SharedPreferences.Editor editor = preferences.edit();
            // Each success overwrites the previous cache and its timestamp under the same two
            // keys.
            editor.putString("home_boxs", json);
            editor.putLong("time_save_home_cache", time_current);
            editor.apply();
        }
        this.presenter.view.onLoadComplete();
        this.presenter.view.showBoxes(homeBox.getBoxs(), this.refreshing);
        // The action spans from request creation (startTime) to now. Any exception while logging
        // is swallowed, so the boxes already shown stay shown.
        try {
            UserAction userAction = new UserAction();
            userAction.setAi("1003");
            userAction.setAs(this.startTime);
            userAction.setAf(System.currentTimeMillis());
            userAction.setPt("page_home");
            userAction.setAt("page_load");
            if (HomeBoxActivity.instance != null)
                HomeBoxActivity.instance.addUserAction(userAction);
        } catch (Exception ignored) {

        }
    }
}
