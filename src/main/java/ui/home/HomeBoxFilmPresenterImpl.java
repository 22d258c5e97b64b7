/*
 * Loads the film home page boxes for HomeBoxFilmView and reports results back to it. loadBoxes and
 * loadMoreBoxes check connectivity, then fetchBoxes or fetchMoreBoxes request 6 boxes at the given
 * offset; a successful first page is cached as JSON in SharedPreferences and shown, while later
 * pages are appended without caching. Each request fills a RequestAPI record in onRequest and
 * hands it to HomeBoxActivity.instance when one exists, and successful loads hand over a timed
 * UserAction. After a token refresh each request re-issues itself with the same arguments; if the
 * refresh fails, the box requests redirect to login.
 */
package ui.home;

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

import app.base.BaseActivity;

import app.base.BasePresenter;

import app.helper.DialogUtils;

import app.helper.LoginRedirect;

import app.helper.ScreenUtils;

import app.network.CommonUtils;

import app.prefs.AppPrefs;

import app.text.ReactiveUtils;

/**
 * showBoxes gets isRefresh as it was when the first page was requested, so a loadMoreBoxes call
 * in between does not make a pending first page act as not a refresh.
 */
public final class HomeBoxFilmPresenterImpl extends BasePresenter<HomeBoxFilmView> implements HomeBoxFilmPresenter {
    /**
     * Set by loadBoxes and cleared by loadMoreBoxes; a first-page response reads it twice, once as
     * the snapshot taken when the request is built and once live.
     */
    public boolean isRefresh;

    public HomeBoxFilmPresenterImpl(HomeBoxFilmView homeBoxFilmView) {
        super(homeBoxFilmView);
    }

    @Override
    public final void loadBoxes(boolean refresh) {
        this.isRefresh = refresh;
        if (CommonUtils.hasConnection(getActivity())) {
            // First page: 6 boxes from offset 0.
            fetchBoxes(6, 0);
        } else {
            // Offline: the view is told of the failure and a long toast explains it; no request is
            // made.
            view.showError(null);
            // showError gets no message.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void loadMoreBoxes(int offset) {
        this.isRefresh = false;
        if (CommonUtils.hasConnection(getActivity())) {
            fetchMoreBoxes(6, offset);
        } else {
            // Offline load-more only notifies the view, with no toast.
            view.showLoadMoreFailed();
        }
    }

    public final void fetchBoxes(final int pageSize, final int offset) {
        final UserAction userAction = android.support.v4.media.ApiOutlines.userAction("3002", "page_load", "page_movie");
        // Start time of the action; the finish time is set on a successful response, so the pair
        // spans the whole load.
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI requestApi = new RequestAPI();
        // Snapshot so the response sees the flag as it was at request time; a retry after token
        // refresh takes a new snapshot.
        final boolean refresh = isRefresh;
        android.support.v4.media.ApiOutlines.startRequest(requestApi).getHomeBoxFilm(ScreenUtils.getScreenType(), pageSize, offset).enqueue(new HomeCallback() {
            @Override
            public final void onRefreshTokenSuccess() {
                // Re-runs with the same page size and offset, building a fresh UserAction and
                // RequestAPI.
                fetchBoxes(pageSize, offset);
            }

            @Override
            public final void onRefreshTokenFail(String message) {
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                // A failed token refresh ends the session: any non-blank message is toasted,
                // progress closed and the user sent to login.
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public final void onError(String code, String message) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                boolean equalsIgnoreCase = "403".equalsIgnoreCase(code);
                // The server's message goes to the view as is.
                HomeBoxFilmPresenterImpl.this.view.showError(message);
            }

            @Override
            public final void onResponse(HomeBox homeBox) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                // A null body or box list gets no view call; only the progress dialog is closed.
                if (homeBox != null && homeBox.getBoxs() != null) {
                    BaseActivity activity = getActivity();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The cache is written only when AppPrefs returns preferences for the
                    // activity.
                    SharedPreferences prefs = AppPrefs.getPrefs(activity);
                    if (prefs != null) {
                        String json = new Gson().toJson(homeBox);
                        SharedPreferences.Editor edit = prefs.edit();
                        // The JSON and its save time go under film_boxs and time_save_film_cache;
                        // apply writes them asynchronously.
                        edit.putString("film_boxs", json);
                        edit.putLong("time_save_film_cache", currentTimeMillis);
                        edit.apply();
                    }
                    HomeBoxFilmPresenterImpl.this.view.onLoadComplete();
                    // onLoadComplete runs before the boxes are shown.
                    HomeBoxFilmPresenterImpl.this.view.showBoxes(homeBox.getBoxs(), refresh);
                    // Reads the live field, not the snapshot: if loadMoreBoxes ran meanwhile, the
                    // page-load action is not recorded.
                    if (HomeBoxFilmPresenterImpl.this.isRefresh) {
                        userAction.setAf(System.currentTimeMillis());
                        HomeBoxActivity activity2 = HomeBoxActivity.instance;
                        if (activity2 != null) {
                            activity2.addUserAction(userAction);
                        }
                    }
                }
            }

            @Override
            public final void onRequest(String requestUrl, String httpCode, String resultCode, String message, boolean isRetry) {
                super.onRequest(requestUrl, httpCode, resultCode, message, isRetry);
                // The request record is kept only while a HomeBoxActivity instance exists;
                // otherwise it is dropped.
                if (HomeBoxActivity.instance != null) {
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(requestUrl);
                    requestApi.setHc(httpCode);
                    requestApi.setRc(resultCode);
                    requestApi.setMs(message);
                    requestApi.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }
        });
    }

    @Override
    public final void loadRecommendFilms(final String filmId) {
        final RequestAPI requestApi = new RequestAPI();
        requestApi.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getRecommendFilmHome(filmId, null, null, "film").enqueue(new BaseCallback() {
            @Override
            public final void onRefreshTokenSuccess() {
                // Retries with the same film id after a token refresh.
                loadRecommendFilms(filmId);
            }

            @Override
            public final void onRefreshTokenFail(String message) {
                // A failed refresh here toasts and closes progress but does not redirect to login.
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
            }

            // Errors are ignored and the view gets no call.
            @Override
            public final void onError(String code, String message) {
            }

            @Override
            public final void onRequest(String requestUrl, String httpCode, String resultCode, String message, boolean isRetry) {
                super.onRequest(requestUrl, httpCode, resultCode, message, isRetry);
                if (HomeBoxActivity.instance != null) {
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(requestUrl);
                    requestApi.setHc(httpCode);
                    requestApi.setRc(resultCode);
                    requestApi.setMs(message);
                    requestApi.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }

            @Override
            public final void onResponse(Object response) {
                Box box = (Box) response;
                if (box != null) {
                    BaseActivity activity = getActivity();
                    long currentTimeMillis = System.currentTimeMillis();
                    String id = box.getId();
                    SharedPreferences prefs = AppPrefs.getPrefs(activity);
                    if (prefs != null) {
                        String json = new Gson().toJson(box);
                        SharedPreferences.Editor edit = prefs.edit();
                        // Keys are suffixed with the id of the returned box, not the filmId
                        // argument.
                        edit.putString("film_recommend" + id, json);
                        edit.putLong("time_save_film_recommend" + id, currentTimeMillis);
                        edit.apply();
                    }
                    HomeBoxFilmPresenterImpl.this.view.showRecommendBox(box);
                }
            }
        });
    }

    public final void fetchMoreBoxes(final int pageSize, final int offset) {
        // The load-more action is recorded on every successful response, whatever isRefresh holds.
        final UserAction userAction = android.support.v4.media.ApiOutlines.userAction("3004", "page_loadmore", "page_movie");
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI requestApi = new RequestAPI();
        android.support.v4.media.ApiOutlines.startRequest(requestApi).getHomeBoxFilm(ScreenUtils.getScreenType(), pageSize, offset).enqueue(new HomeCallback() {
            @Override
            public final void onRefreshTokenSuccess() {
                // Retries the same page after a token refresh, with a new UserAction and
                // RequestAPI.
                fetchMoreBoxes(pageSize, offset);
            }

            @Override
            public final void onRefreshTokenFail(String message) {
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getActivity());
            }

            @Override
            public final void onError(String code, String message) {
                boolean equalsIgnoreCase = "403".equalsIgnoreCase(code);
                // Failure only marks load-more as failed in the view.
                HomeBoxFilmPresenterImpl.this.view.showLoadMoreFailed();
            }

            @Override
            public final void onResponse(HomeBox homeBox) {
                // A null body or box list gets no view call, so the view's load-more state is left
                // as it was.
                if (homeBox != null && homeBox.getBoxs() != null) {
                    HomeBoxFilmPresenterImpl.this.view.onLoadComplete();
                    // Appended pages are not cached, so the cache holds only a first page.
                    HomeBoxFilmPresenterImpl.this.view.appendBoxes(homeBox.getBoxs());
                    userAction.setAf(System.currentTimeMillis());
                    HomeBoxActivity activity = HomeBoxActivity.instance;
                    if (activity != null) {
                        activity.addUserAction(userAction);
                    }
                }
            }

            @Override
            public final void onRequest(String requestUrl, String httpCode, String resultCode, String message, boolean isRetry) {
                super.onRequest(requestUrl, httpCode, resultCode, message, isRetry);
                if (HomeBoxActivity.instance != null) {
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(requestUrl);
                    requestApi.setHc(httpCode);
                    requestApi.setRc(resultCode);
                    requestApi.setMs(message);
                    requestApi.setIrt(isRetry);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }
        });
    }
}
