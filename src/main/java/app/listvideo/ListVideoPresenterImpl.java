/*
 * Issues the list screen's network requests and routes each reply to ListVideoView. Watched-like,
 * liked and history loads hand their replies to HomeCallback subclasses that reduce a HomeBox to
 * one Box, recommendations go to RecommendVodCallback, and collection detail and clearHistory use
 * inline BaseCallbacks. Every request path calls its own load method again after a successful
 * token refresh, so the arguments stored in callbacks must reproduce the original call exactly.
 * Recommendation and collection requests also fill a RequestAPI record that reaches
 * HomeBoxActivity.instance when that instance exists.
 */
package app.listvideo;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.RemoveHistoryBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

public final class ListVideoPresenterImpl extends BasePresenter<ListVideoView>
        implements ListVideoPresenter {
    public ListVideoPresenterImpl(ListVideoView view) {
        super(view);
    }

    @Override
    public final void loadWatchedLike(int offset, int categoryId, boolean reload) {
        String token = ScreenUtils.getToken();
        ServiceBuilder.getService().getListWatchedLike(token, "1",
                "2", offset, categoryId).enqueue(new WatchedLikeBoxCallback(this, reload, offset, categoryId));
    }

    @Override
    public final void loadLikedBoxes(int offset, int categoryId, boolean reload) {
        String token = ScreenUtils.getToken();
        ServiceBuilder.getService().getListWatchedLike(token, "1",
                "1", offset, categoryId).enqueue(new LikedBoxCallback(this, reload, offset, categoryId));
    }

    @Override
    public final void loadHomeBoxHistory(int offset, int categoryId, boolean reload) {
        // No token argument is sent here; the first int travels as a string, so 24 becomes "24".
        ServiceBuilder.getService().getHomeBoxHistory("vod", offset + "", categoryId).enqueue(new HomeBoxHistoryCallback(this, reload, offset, categoryId));
    }

    @Override
    public final void clearHistory() {
        // Every callback below closes this dialog except onRefreshTokenSuccess, whose retry
        // through clearHistory opens it again.
        DialogUtils.showProgress(getActivity());
        // The ids to remove are read from the activity at call time, so a retry rebuilds the body
        // from the current ids.
        RemoveHistoryBody body = new RemoveHistoryBody(ScreenUtils.getHistoryIds(getActivity()));
        ServiceBuilder.getService().removeDataHistory("vod", body)
                .enqueue(new BaseCallback() {
                    @Override
                    public void onResponse(Object response) {
                        JsonElement response2 = (JsonElement) response;
                        DialogUtils.dismissProgress();
                        // On success the view gets hideLoading4 and HomeBoxActivity.instance sends
                        // its home broadcast.
                        view.hideLoading4();
                        HomeBoxActivity.instance.sendHomeBroadcast();
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // super runs before the retry, and the retry repeats the whole method
                        // including showing progress.
                        super.onRefreshTokenSuccess();
                        clearHistory();
                    }

                    @Override
                    public void onRefreshTokenFail(String message) {
                        // A failed refresh only closes the dialog here; unlike the other requests
                        // in this class it shows no toast and does not redirect to login.
                        super.onRefreshTokenFail(message);
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onMessage(String message) {
                        super.onMessage(message);
                        DialogUtils.dismissProgress();
                        DialogUtils.showCenteredToast(getActivity(), message);
                    }

                    @Override
                    public void onError(String error, String message) {
                        DialogUtils.dismissProgress();
                        // A null or blank message closes the dialog without any toast.
                        if (!ReactiveUtils.isNullOrBlank(message)) {
                            DialogUtils.showCenteredToast(getActivity(), message);
                        }

                    }

                });
    }

    @Override
    public void loadRecommendVod(String vodId, int offset, boolean reload, String pageType, int page, int type) {
        RequestAPI requestAPI = new RequestAPI();
        // The same RequestAPI goes to startRequest and to the callback, which records request
        // details into it in onRequest.
        android.support.v4.media.ApiOutlines.startRequest(requestAPI).getRecommendVodHome(vodId, offset + "", page + "", pageType)
                .enqueue(new RecommendVodCallback(this, vodId, reload, pageType, offset, page, type, requestAPI));
    }

    @Override
    public void loadCollectionDetail(boolean reload, String id, int limit, int offset, int isParent) {
        // Only isParent 1 and 2 issue a request; the scroll listener passes the fragment's type
        // here, so any other value returns without a request.
        if (isParent == 1) {
            RequestAPI requestAPI = new RequestAPI();
            // Stamps the creation time with setRt before enqueuing; onRequest later adds a second
            // timestamp through setRst along with the request details.
            requestAPI.setRt(System.currentTimeMillis());
            ServiceBuilder.getService().getCollectionDetail(id, limit, offset)
                    .enqueue(new BaseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            Box box = (Box) response;
                            DialogUtils.dismissProgressIfAlive(getActivity());
                            view.showBox(box);
                        }

                        @Override
                        public void onRefreshTokenSuccess() {
                            // Calls this method again with the same arguments, so the retry gets a
                            // new RequestAPI and a new callback.
                            loadCollectionDetail(reload, id, limit, offset, isParent);
                        }

                        @Override
                        public void onRefreshTokenFail(String message) {
                            // Same failure path as the list callbacks: toast only for a non-blank
                            // message, then the dialog closes and login opens.
                            super.onRefreshTokenFail(message);
                            if (!ReactiveUtils.isNullOrBlank(message)) {
                                DialogUtils.showToast(getActivity(), message);
                            }
                            DialogUtils.dismissProgress();
                            LoginRedirect.redirectToLogin(getActivity());
                        }

                        @Override
                        public void onError(String error, String message) {
                            DialogUtils.dismissProgressIfAlive(getActivity());
                            view.showError(message);
                        }

                        @Override
                        public void onRequest(String url, String ru, String rc, String ms, boolean irt) {
                            super.onRequest(url, ru, rc, ms, irt);
                            // The record is filled and handed to addRequestApi only when
                            // HomeBoxActivity.instance is set; otherwise it is dropped.
                            if (HomeBoxActivity.instance != null) {
                                requestAPI.setRst(System.currentTimeMillis());
                                requestAPI.setRu(url);
                                requestAPI.setHc(ru);
                                requestAPI.setRc(rc);
                                requestAPI.setMs(ms);
                                requestAPI.setIrt(irt);
                                HomeBoxActivity.instance.addRequestApi(requestAPI);
                            }
                        }
                    });
        } else if (isParent == 2) {
            // Same flow as the isParent 1 branch, requesting getChildCategoryDetail instead.
            RequestAPI requestAPI = new RequestAPI();
            requestAPI.setRt(System.currentTimeMillis());
            ServiceBuilder.getService().getChildCategoryDetail(id, limit, offset)
                    .enqueue(new BaseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            Box box = (Box) response;
                            DialogUtils.dismissProgressIfAlive(getActivity());
                            view.showBox(box);
                        }

                        @Override
                        public void onRefreshTokenSuccess() {
                            loadCollectionDetail(reload, id, limit, offset, isParent);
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
                        public void onError(String error, String message) {
                            DialogUtils.dismissProgressIfAlive(getActivity());
                            view.showError(message);
                        }

                        @Override
                        public void onRequest(String url, String ru, String rc, String ms, boolean irt) {
                            super.onRequest(url, ru, rc, ms, irt);
                            if (HomeBoxActivity.instance != null) {
                                requestAPI.setRst(System.currentTimeMillis());
                                requestAPI.setRu(url);
                                requestAPI.setHc(ru);
                                requestAPI.setRc(rc);
                                requestAPI.setMs(ms);
                                requestAPI.setIrt(irt);
                                HomeBoxActivity.instance.addRequestApi(requestAPI);
                            }
                        }
                    });
        }

    }
}
