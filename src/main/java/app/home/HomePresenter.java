/*
 * Drives the home screen's network loads and passes the results to HomeView. setLoading and
 * loadPage check connectivity, then fetch the first page or a further page of home boxes.
 * HomeBoxCallback and LoadMoreCallback handle those replies and read the public loading and
 * refreshing flags kept here. The five box methods each fetch one kind of box by id, cache its
 * JSON in preferences with a timestamp, pass it to the matching view method, and call themselves
 * again after a token refresh. Each request fills a RequestAPI that is handed to HomeBoxActivity.
 */
package app.home;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Presenter for Home screen
 */

public final class HomePresenter extends BasePresenter<HomeView> implements PresenterContract {
    /**
     * Set by loadHomeBox and cleared only by HomeBoxCallback's delayed retry. While it is set, a
     * failure is retried once instead of being shown.
     */
    public boolean loading = false;
    /**
     * Read by each HomeBoxCallback when it is constructed; loadPage resets it to false.
     */
    public boolean refreshing;

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    public final void setLoading(boolean refreshing) {
        this.refreshing = refreshing;
        // refreshing is stored before this check, so it takes effect even when no load starts.
        if (getActivity() == null) {
            return;
        }
        // Without a connection, the error is shown both on the view and as a long toast, and no
        // request is made.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.showError(getActivity().getResources().getString(R.string.no_network_connected));
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The first page always starts at offset 0 and uses the same type value as loadPage.
        loadHomeBox(6, 0);
    }

    @Override
    public final void loadPage(int page) {
        // Reset so that any HomeBoxCallback created later, such as one from a retry, does not
        // treat its result as a pull-to-refresh.
        refreshing = false;
        // Only the view error is shown here, without the toast that setLoading adds.
        if (!CommonUtils.hasConnection(getActivity())) {
            view.showError(getActivity().getResources().getString(R.string.no_network_connected));
            return;
        }
        loadMoreHomeBox(6, page);
    }


    /**
     * Sets loading before enqueueing, so the callback can tell that a failure belongs to a first
     * attempt that is allowed one retry.
     */
    public final void loadHomeBox(final int type, final int offset) {
        this.loading = true;

        // The start time is taken before the request is built, so the page_load user action covers
        // the whole round trip.
        long st = System.currentTimeMillis();
        // A new RequestAPI is made for each call; the callback fills it when the request completes
        // and passes it on to HomeBoxActivity.
        RequestAPI requestAPI = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestAPI)
                .getHomeBox(ScreenUtils.getDeviceId(), type, offset)
                .enqueue(new HomeBoxCallback(type, offset, st, requestAPI, this));
    }

    /**
     * Same request as loadHomeBox, but the reply goes to LoadMoreCallback, which appends boxes.
     * loading is left untouched, so a failed page is not retried automatically.
     */
    public final void loadMoreHomeBox(final int type, final int offset) {
        long st = System.currentTimeMillis();
        RequestAPI requestAPI = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestAPI)
                .getHomeBox(ScreenUtils.getDeviceId(), type, offset)
                .enqueue(new LoadMoreCallback(type, offset, st, requestAPI, this));
    }

    @Override
    public void showPageInfo(String boxId, final int pageNumber, int size) {
        RequestAPI rAPI = new RequestAPI();
        // setRt stamps the time the request is issued; onRequest later stamps setRst on the same
        // object, so the two times bracket the request.
        rAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getListContinues(boxId, null, size)
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box responseWrapper) {
                        // A null body is ignored: nothing is cached and the view is not told.
                        if (responseWrapper != null) {
                            long time_current = System.currentTimeMillis();
                            SharedPreferences preferences = AppPrefs.getPreferences(HomePresenter.this.getActivity());
                            if (preferences != null) {
                                String json = new Gson().toJson(responseWrapper);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("continue_watching", json);
                                editor.putLong("time_save_continue_wactching", time_current);
                                editor.apply();
                            }
                            HomePresenter.this.view.showContinueWatching(responseWrapper);
                        }
                    }

                    @Override
                    public void onError(String rsCode, String errMgs) {
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Once the token is renewed, the same request is issued again with the
                        // same arguments, building a new RequestAPI and callback.
                        showPageInfo(boxId, pageNumber, size);
                    }

                    @Override
                    public void onRefreshTokenFail(String mgs) {
                        super.onRefreshTokenFail(mgs);
                        if (!ReactiveUtils.isNullOrBlank(mgs)) {
                            DialogUtils.showToast(HomePresenter.this.getActivity(), mgs);
                        }
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
                        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
                        // The timing is recorded only while HomeBoxActivity has a live instance;
                        // otherwise it is discarded.
                        if (HomeBoxActivity.instance != null) {
                            rAPI.setRst(System.currentTimeMillis());
                            rAPI.setRu(url);
                            rAPI.setHc(httpCode);
                            rAPI.setRc(rsCode);
                            rAPI.setMs(ms);
                            rAPI.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(rAPI);
                        }
                    }
                });
    }

    @Override
    public void showTitle(String boxId) {
        RequestAPI rAPI = new RequestAPI();
        rAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendLiveHome(boxId)
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box responseWrapper) {
                        if (responseWrapper != null) {
                            long time_current = System.currentTimeMillis();
                            String id = responseWrapper.getId();
                            SharedPreferences preferences = AppPrefs.getPreferences(HomePresenter.this.getActivity());
                            if (preferences != null) {
                                String json = new Gson().toJson(responseWrapper);
                                SharedPreferences.Editor editor = preferences.edit();
                                // For example, a response with id "12" is stored under
                                // live_recommend12, with its save time under
                                // time_save_live_recommend12.
                                editor.putString("live_recommend" + id, json);
                                editor.putLong("time_save_live_recommend" + id, time_current);
                                editor.apply();
                            }
                            HomePresenter.this.view.showLiveRecommend(responseWrapper);
                        }
                    }

                    @Override
                    public void onError(String rsCode, String errMgs) {
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Re-requests the same boxId after the token refresh; a null body in the
                        // retried reply is ignored as before.
                        showTitle(boxId);
                    }

                    @Override
                    public void onRefreshTokenFail(String mgs) {
                        super.onRefreshTokenFail(mgs);
                        if (!ReactiveUtils.isNullOrBlank(mgs)) {
                            DialogUtils.showToast(HomePresenter.this.getActivity(), mgs);
                        }
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
                        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            rAPI.setRst(System.currentTimeMillis());
                            rAPI.setRu(url);
                            rAPI.setHc(httpCode);
                            rAPI.setRc(rsCode);
                            rAPI.setMs(ms);
                            rAPI.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(rAPI);
                        }
                    }
                });
    }

    @Override
    public void showSection(String boxId) {
        RequestAPI rAPI = new RequestAPI();
        rAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendVodHome(boxId, null, null, "home")
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box responseWrapper) {
                        if (responseWrapper != null) {
                            long time_current = System.currentTimeMillis();
                            String id = responseWrapper.getId();
                            SharedPreferences preferences = AppPrefs.getPreferences(HomePresenter.this.getActivity());
                            if (preferences != null) {
                                String json = new Gson().toJson(responseWrapper);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Because the key is built from the response id, each box id has
                                // its own cache entry and timestamp.
                                editor.putString("vod_recommend_home" + id, json);
                                editor.putLong("time_save_vod_recommend_home" + id, time_current);
                                editor.apply();
                            }
                            HomePresenter.this.view.showVodRecommend(responseWrapper);
                        }
                    }

                    @Override
                    public void onError(String rsCode, String errMgs) {
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Re-requests the same boxId with a new callback after the token refresh.
                        showSection(boxId);
                    }

                    @Override
                    public void onRefreshTokenFail(String mgs) {
                        super.onRefreshTokenFail(mgs);
                        if (!ReactiveUtils.isNullOrBlank(mgs)) {
                            DialogUtils.showToast(HomePresenter.this.getActivity(), mgs);
                        }
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
                        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            rAPI.setRst(System.currentTimeMillis());
                            rAPI.setRu(url);
                            rAPI.setHc(httpCode);
                            rAPI.setRc(rsCode);
                            rAPI.setMs(ms);
                            rAPI.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(rAPI);
                        }
                    }
                });
    }


    @Override
    public void showEmptyMessage(String boxId) {
        RequestAPI rAPI = new RequestAPI();
        rAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendFilmHome(boxId, null, null, "home")
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box responseWrapper) {
                        if (responseWrapper != null) {
                            long time_current = System.currentTimeMillis();
                            String id = responseWrapper.getId();
                            SharedPreferences preferences = AppPrefs.getPreferences(HomePresenter.this.getActivity());
                            if (preferences != null) {
                                String json = new Gson().toJson(responseWrapper);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("film_recommend_home" + id, json);
                                editor.putLong("time_save_film_recommend_home" + id, time_current);
                                editor.apply();
                            }
                            HomePresenter.this.view.showFilmRecommend(responseWrapper);
                        }
                    }

                    @Override
                    public void onError(String rsCode, String errMgs) {
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Re-requests the same boxId with a new callback after the token refresh.
                        showEmptyMessage(boxId);
                    }

                    @Override
                    public void onRefreshTokenFail(String mgs) {
                        super.onRefreshTokenFail(mgs);
                        if (!ReactiveUtils.isNullOrBlank(mgs)) {
                            DialogUtils.showToast(HomePresenter.this.getActivity(), mgs);
                        }
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
                        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            rAPI.setRst(System.currentTimeMillis());
                            rAPI.setRu(url);
                            rAPI.setHc(httpCode);
                            rAPI.setRc(rsCode);
                            rAPI.setMs(ms);
                            rAPI.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(rAPI);
                        }
                    }
                });
    }

    @Override
    public void showError(String boxId) {
        RequestAPI rAPI = new RequestAPI();
        rAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendLiveNowHome(boxId, null, null)
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box responseWrapper) {
                        if (responseWrapper != null) {
                            long time_current = System.currentTimeMillis();
                            SharedPreferences preferences = AppPrefs.getPreferences(HomePresenter.this.getActivity());
                            if (preferences != null) {
                                String json = new Gson().toJson(responseWrapper);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Because boxId is captured from the argument, the entry can be
                                // looked up by the id used in the request, whatever id the
                                // response carries.
                                editor.putString("live_now_recommend" + boxId, json);
                                editor.putLong("time_save_live_now_recommend" + boxId, time_current);
                                editor.apply();
                            }
                            HomePresenter.this.view.showLiveNowRecommend(responseWrapper);
                        }
                    }

                    @Override
                    public void onError(String rsCode, String errMgs) {
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Re-requests the same boxId with a new callback after the token refresh.
                        showError(boxId);
                    }

                    @Override
                    public void onRefreshTokenFail(String mgs) {
                        super.onRefreshTokenFail(mgs);
                        if (!ReactiveUtils.isNullOrBlank(mgs)) {
                            DialogUtils.showToast(HomePresenter.this.getActivity(), mgs);
                        }
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
                        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            rAPI.setRst(System.currentTimeMillis());
                            rAPI.setRu(url);
                            rAPI.setHc(httpCode);
                            rAPI.setRc(rsCode);
                            rAPI.setMs(ms);
                            rAPI.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(rAPI);
                        }
                    }
                });
    }


}
