/*
 * Loads the video screen's home boxes and VOD recommendations and pushes them to a VideoView.
 * refresh and loadMore check connectivity and then call loadHomeBox or loadMoreHomeBox. Each of
 * these requests one page of boxes, hands its timing record to the activity, and passes the boxes
 * to showBoxes or appendBoxes. loadRecommend caches its result in shared preferences before
 * calling showRecommend. Every request repeats itself after a successful token refresh; a failed
 * refresh toasts any message and dismisses progress, and for box requests it also redirects to
 * login.
 */
package app.video;

import android.content.SharedPreferences;
import android.support.v4.media.ApiOutlines;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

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

public final class VideoPresenterImpl extends BasePresenter<VideoView> implements VideoPresenter {

    /**
     * Set to true by refresh and false by loadMore; the response callbacks read it later to decide
     * whether to record the user action.
     */
    public boolean isRefresh;

    public VideoPresenterImpl(VideoView view) {
        super(view);
    }

    @Override
    public void refresh(boolean isRefresh) {
        // Marked before loading, so both the snapshot in loadHomeBox and its completion check see
        // true.
        this.isRefresh = true;
        // Offline, the refresh indicator is hidden and a long toast is shown; no request is made.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.hideRefreshing();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
        } else {
            // A refresh always asks for page 0.
            loadHomeBox(6, 0);
        }
    }

    @Override
    public void loadMore(int number) {
        this.isRefresh = false;
        // Offline, only the load-more indicator is hidden, and no request is made.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.hideLoadMore();
        } else {
            // The caller's number is used as the page index.
            loadMoreHomeBox(6, number);
        }
    }

    @Override
    public void loadRecommend(String idVOD) {

        // Timing record: rt is stamped now, and onRequest adds the URL, codes, duration and retry
        // flag before passing the record to the activity.
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());

        // Errors from this call are dropped: onError leaves the view unchanged.
        ServiceBuilder.getService().getRecommendVodHome(idVOD, null, null, "vod").enqueue(new BaseCallback<Box>() {
            @Override
            public void onError(String errorCode, String errorDesc) {

            }

            @Override
            public void onRequest(String url, String responseCode, String httpCode, String duration, boolean isRetry) {
                super.onRequest(url, responseCode, httpCode, duration, isRetry);
                // The record is stored only while the activity instance exists; otherwise it is
                // discarded.
                if(HomeBoxActivity.instance != null){
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(responseCode);
                    requestAPI.setRc(httpCode);
                    requestAPI.setMs(duration);
                    requestAPI.setIrt(isRetry);

                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }

            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh the same VOD is requested again with a fresh timing
                // record.
                loadRecommend(idVOD);
            }

            @Override
            public void onRefreshTokenFail(String errorDesc) {
                super.onRefreshTokenFail(errorDesc);
                // A null or blank message produces no toast, but the progress dialog is still
                // dismissed.
                if (!ReactiveUtils.isNullOrBlank(errorDesc))
                    DialogUtils.showToast(getActivity(), errorDesc);
                DialogUtils.dismissProgress();
            }

            @Override
            public void onResponse(Box response) {

                // A null body is ignored; any other box is cached and then shown.
                if (null != response) {
                    BaseActivity activity = getActivity();
                    final long timeNow = System.currentTimeMillis();

                    final String id = response.getId();

                    SharedPreferences sharedPreferences = AppPrefs.getPrefs(activity);

                    // The box is saved as JSON under "vod_recommend" plus the response id, and the
                    // save time under "time_save_vod_recommend" plus the same id. For id 12 the
                    // keys are vod_recommend12 and time_save_vod_recommend12, and apply writes
                    // them asynchronously.
                    if (sharedPreferences != null) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);

                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        final String key = "vod_recommend" + id;
                        editor.putString(key, json);
                        final String keyTimeSave = "time_save_vod_recommend" + id;
                        editor.putLong(keyTimeSave, timeNow);
                        editor.apply();
                    }

                    // The view is updated even when no preferences are available.
                    view.showRecommend(response);
                }


            }

        });

    }

    /**
     * Fetches one page of home boxes and shows it, passing along the isRefresh value captured when
     * the call starts.
     */
    public void loadHomeBox(int type, int page) {

        // The action gets its start time now; its end time is set only when a response arrives
        // while isRefresh is true.
        final UserAction userAction = ApiOutlines.userAction("4001", "page_load", "page_video");
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI intermediateRequestAPI = new RequestAPI();
        // Snapshot of the field, so a later loadMore, which sets the field to false, cannot change
        // how this response is shown.
        final boolean refresh = isRefresh;

        ApiOutlines.startRequest(intermediateRequestAPI).getHomeBoxVod(ScreenUtils.getDisplayType(), type, page).enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String errorDesc) {
                // Any error dismisses progress and passes the description to showError.
                DialogUtils.dismissProgressIfAlive(getActivity());
                if ("403".equalsIgnoreCase(errorCode)) {
                    //Do nothing
                }
                view.showError(errorDesc);
            }


            @Override
            public void onResponse(HomeBox response) {
                // Progress is dismissed and the view told that loading is complete before the
                // boxes are delivered.
                DialogUtils.dismissProgressIfAlive(getActivity());
                VideoPresenterImpl.this.view.onLoadComplete();

                ((VideoView)(view)).showBoxes(response.getBoxs(), refresh);
                // Reads the live field rather than the snapshot, so the action is recorded only if
                // no loadMore has run since the request started.
                if (isRefresh && HomeBoxActivity.instance != null) {
                    userAction.setAf(System.currentTimeMillis());
                    HomeBoxActivity.instance.addUserAction(userAction);
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Once the token is renewed, the same type and page are requested again.
                loadHomeBox(type, page);
            }

            @Override
            public void onRefreshTokenFail(String errorDesc) {
                // A failed token refresh ends with a redirect to login, after any non-blank
                // message is toasted.
                super.onRefreshTokenFail(errorDesc);
                if (!ReactiveUtils.isNullOrBlank(errorDesc))
                    DialogUtils.showToast(getActivity(), errorDesc);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRequest(String url, String responseCode, String httpCode, String duration, boolean isRetry) {
                super.onRequest(url, responseCode, httpCode, duration, isRetry);
                // As in loadRecommend, the timing record is kept only while the activity instance
                // is alive.
                if(HomeBoxActivity.instance != null){
                    intermediateRequestAPI.setRst(System.currentTimeMillis());
                    intermediateRequestAPI.setRu(url);
                    intermediateRequestAPI.setHc(responseCode);
                    intermediateRequestAPI.setRc(httpCode);
                    intermediateRequestAPI.setMs(duration);
                    intermediateRequestAPI.setIrt(isRetry);

                    HomeBoxActivity.instance.addRequestApi(intermediateRequestAPI);
                }

            }
        });
    }

    /**
     * Fetches a further page and appends it. Unlike loadHomeBox, it dismisses no progress dialog
     * on success or on error.
     */
    public void loadMoreHomeBox(int type, int page) {
        final UserAction userAction = ApiOutlines.userAction("4004", "page_loadmore", "page_video");
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI intermediateRequestAPI = new RequestAPI();

        ApiOutlines.startRequest(intermediateRequestAPI).getHomeBoxVod(ScreenUtils.getDisplayType(), type, page).enqueue(new HomeCallback() {
            @Override
            public void onError(String errorCode, String errorDesc) {
                if ("403".equalsIgnoreCase(errorCode)) {
                    //Do nothing
                }
                // Any failure only hides the load-more indicator; no message reaches the user.
                view.hideLoadMore();
            }

            @Override
            public void onResponse(HomeBox response) {
                VideoPresenterImpl.this.view.onLoadComplete();
                ((VideoView)(view)).appendBoxes(response.getBoxs());
                if (isRefresh && HomeBoxActivity.instance != null) {
                    userAction.setAf(System.currentTimeMillis());
                    HomeBoxActivity.instance.addUserAction(userAction);
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Once the token is renewed, the same page is requested again.
                loadMoreHomeBox(type, page);
            }


            @Override
            public void onRefreshTokenFail(String errorDesc) {
                // As in loadHomeBox, a failed refresh toasts any non-blank message, dismisses
                // progress and redirects to login.
                super.onRefreshTokenFail(errorDesc);
                if (!ReactiveUtils.isNullOrBlank(errorDesc))
                    DialogUtils.showToast(getActivity(), errorDesc);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public void onRequest(String url, String responseCode, String httpCode, String duration, boolean isRetry) {
                super.onRequest(url, responseCode, httpCode, duration, isRetry);
                if(HomeBoxActivity.instance != null){
                    intermediateRequestAPI.setRst(System.currentTimeMillis());
                    intermediateRequestAPI.setRu(url);
                    intermediateRequestAPI.setHc(responseCode);
                    intermediateRequestAPI.setRc(httpCode);
                    intermediateRequestAPI.setMs(duration);
                    intermediateRequestAPI.setIrt(isRetry);

                    HomeBoxActivity.instance.addRequestApi(intermediateRequestAPI);
                }

            }
        });

    }

}
