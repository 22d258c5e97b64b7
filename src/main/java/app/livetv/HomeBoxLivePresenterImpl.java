/*
 * Loads the live home screen's boxes and recommendations over the network and pushes them into a
 * HomeBoxLiveView. refreshBoxes and loadMoreBoxes check connectivity first, then enqueue a request
 * for box type 6. First-page results go to showBoxes and later pages go to appendBoxes. Each
 * callback records its request details on the running HomeBoxActivity when one exists, and a
 * successful token refresh reissues the same request. loadRecommend also caches the returned box
 * in shared preferences before showing it.
 */
package app.livetv;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import android.support.v4.media.ApiOutlines;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import retrofit2.Call;

public final class HomeBoxLivePresenterImpl extends BasePresenter<HomeBoxLiveView> implements HomeBoxLivePresenter {

    /**
     * Stored on refresh and read when the first-page request is sent. It decides whether showBoxes
     * replaces or keeps the current boxes.
     */
    public boolean replaceContent;
    public HomeBoxLivePresenterImpl(HomeBoxLiveView view) {
        super(view);
    }

    @Override
    public void refreshBoxes(boolean replaceContent, int numberDisplay) {
        this.replaceContent = replaceContent;
        // Without a connection no request is sent: the view switches to its no-network state and a
        // long toast is shown.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.showNoNetwork();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
            return;
        }
        requestHomeBoxes(6, 0, 0);
    }
    @Override
    public void loadMoreBoxes(int boxType, int page, int defaultPosition) {
        // Paging never replaces content. Clearing the flag here means a first-page request sent
        // later, including a token-refresh retry, keeps the existing boxes.
        this.replaceContent = false;
        if (!CommonUtils.hasConnection(getActivity())) {
            view.showNetworkError();
            return;
        }
        // Only the page comes from the caller; the scroll listener passes the adapter's loaded
        // count there.
        requestMoreHomeBoxes(6, page, 0);
    }

    /**
     * Sends one first-page request and logs a page-load user action when boxes arrive.
     */
    public void requestHomeBoxes(int boxType, int page, int defaultPosition) {
        // The action's start time is taken now and its end time only on a non-null response, so
        // the pair spans the whole request.
        UserAction action = new UserAction();
        action.setAi("2002");
        action.setAs(System.currentTimeMillis());
        action.setAt("page_load");
        action.setPt("page_tv");
        RequestAPI requestApi = new RequestAPI();
        // The flag is copied into a local, so a later change to the field cannot affect this
        // response. A token-refresh retry calls this method again and reads the field anew.
        boolean replace = replaceContent;
        Call<HomeBox> call = ApiOutlines.startRequest(requestApi).getHomeBoxLive(ScreenUtils.getDeviceType(), boxType, page, defaultPosition);
        call.enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String error) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                "403".equalsIgnoreCase(errorCode);
                view.showError(error);

            }
            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                // Request details are recorded only while a HomeBoxActivity instance exists;
                // otherwise nothing is logged for this call.
                if (HomeBoxActivity.instance != null){
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(url);
                    requestApi.setHc(hc);
                    requestApi.setRc(rc);
                    requestApi.setMs(ms);
                    requestApi.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }
            @Override
            public void onRefreshTokenSuccess() {
                // The retry uses the same arguments but builds a fresh user action and RequestAPI,
                // so it logs its own action and timing.
                requestHomeBoxes(boxType, page, defaultPosition);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                // After a failed token refresh, any non-blank message is toasted, the progress
                // dialog is closed and the user is sent to login.
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onResponse(HomeBox homeBox) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                view.onLoadComplete();
                // The view is told loading finished even when the body is null; in that case no
                // boxes are shown and no action is logged.
                if (homeBox == null) return;
                view.showBoxes(homeBox.getBoxs(), replace);
                action.setAf(System.currentTimeMillis());
                if (HomeBoxActivity.instance != null) HomeBoxActivity.instance.addUserAction(action);
            }
        });
    }
    /**
     * Works like requestHomeBoxes, but for later pages. Errors become the network-error state, no
     * progress dialog is touched, no user action is logged and boxes are appended.
     */
    public void requestMoreHomeBoxes(int boxType, int page, int defaultPosition) {
        RequestAPI requestApi = new RequestAPI();
        Call<HomeBox> call = ApiOutlines.startRequest(requestApi).getHomeBoxLive(ScreenUtils.getDeviceType(), boxType, page, defaultPosition);
        call.enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String error) {
                "403".equalsIgnoreCase(errorCode);
                view.showNetworkError();
            }
            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null){
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(url);
                    requestApi.setHc(hc);
                    requestApi.setRc(rc);
                    requestApi.setMs(ms);
                    requestApi.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }
            @Override
            public void onRefreshTokenSuccess() {
                requestMoreHomeBoxes(boxType, page, defaultPosition);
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
            public void onResponse(HomeBox homeBox) {
                // A null body or null box list returns before onLoadComplete, unlike the
                // first-page path, which always reports completion.
                if (homeBox == null || homeBox.getBoxs() == null) return;

                view.onLoadComplete();
                view.appendBoxes(homeBox.getBoxs());
            }
        });
    }

    @Override
    public void loadRecommend(String id) {
        RequestAPI request = new RequestAPI();
        request.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendLive(id).enqueue(new BaseCallback<Box>() {
            @Override
            public void onResponse(Box box) {
                // The response is dropped if the presenter no longer has an activity or the box is
                // null.
                if (getActivity() == null || box == null) return;
                BaseActivity activity = getActivity();
                long timestamp = System.currentTimeMillis();
                String boxId = box.getId();
                // cache the box and the time it was saved
                SharedPreferences preferences = AppPrefs.getPreferences(activity);
                // If no preferences are available, the box is still shown but not cached.
                if (preferences != null) {
                    String json = new Gson().toJson(box);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Both keys are suffixed with the box id. For example, id "12" gives
                    // "live_favourite12" and "time_save_live_favourite12", so each box keeps its
                    // own cached JSON and save time.
                    editor.putString("live_favourite" + boxId, json);
                    editor.putLong("time_save_live_favourite" + boxId, timestamp);
                    // apply writes in the background, so showing the box does not wait on storage.
                    editor.apply();
                }
                view.showBox(box);
            }
            @Override
            public void onRequest(String endpoint, String httpCode, String returnCode, String message, boolean isRetry) {
                super.onRequest(endpoint, httpCode, returnCode, message, isRetry);
                if (HomeBoxActivity.instance != null){
                    request.setRst(System.currentTimeMillis());
                    request.setRu(endpoint);
                    request.setHc(httpCode);
                    request.setRc(returnCode);
                    request.setMs(message);
                    request.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(request);
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // A successful token refresh reissues the recommendation request for the same id.
                loadRecommend(id);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }
}
