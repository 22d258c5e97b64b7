/*
 * Receives a further page of home boxes requested by HomePresenter.loadMoreHomeBox and appends it
 * to the view instead of replacing the list. Unlike HomeBoxCallback, it caches nothing and does
 * not retry after an error. It shows the load-more error, reissues the page after a token refresh,
 * and passes request timing and a page_loadmore user action to HomeBoxActivity.
 */
package app.home;

import app.helper.DialogUtils;
import app.text.ReactiveUtils;

import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class LoadMoreCallback extends HomeCallback {
    public final HomePresenter presenter;
    public final long startTime;
    public final int type;
    public final int offset;
    public final RequestAPI requestApi;

    public LoadMoreCallback(int type, int offset, long startTime, RequestAPI requestAPI, HomePresenter presenter) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.type = type;
        this.offset = offset;
        this.requestApi = requestAPI;
    }

    @Override
    public void onError(String rsCode, String errorMessage) {
        if ("403".equalsIgnoreCase(rsCode)) {
        }
        // Every error, whatever its rsCode, ends in the load-more error on the view; the
        // presenter's loading flag is not touched.
        this.presenter.view.showLoadMoreError();
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Requests the same type and offset again after the token refresh, with a new callback and
        // RequestAPI.
        this.presenter.loadMoreHomeBox(this.type, this.offset);
    }

    @Override
    public void onRefreshTokenFail(String mgs) {
        // Only a non-blank message is toasted, and the view's error state is left unchanged.
        if (!ReactiveUtils.isNullOrBlank(mgs)) {
            DialogUtils.showToast(this.presenter.getActivity(), mgs);
        }
        DialogUtils.dismissProgress();

    }

    @Override
    public void onRequest(String url, String httpCode, String rsCode, String ms, boolean isRefreshToken) {
        super.onRequest(url, httpCode, rsCode, ms, isRefreshToken);
        // The timing is recorded only while HomeBoxActivity has a live instance; otherwise this
        // RequestAPI is discarded.
        if (HomeBoxActivity.instance != null) {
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
        this.presenter.view.onLoadComplete();
        this.presenter.view.appendBoxes(homeBox.getBoxs());
        // The action spans from request creation (startTime) to now. Any exception while logging
        // is swallowed, so the appended boxes stay shown.
        try {
            UserAction userAction = new UserAction();
            userAction.setAi("1005");
            userAction.setAs(this.startTime);
            userAction.setAf(System.currentTimeMillis());
            userAction.setPt("page_home");
            userAction.setAt("page_loadmore");
            if (HomeBoxActivity.instance != null)
                HomeBoxActivity.instance.addUserAction(userAction);
        } catch (Exception ignored) {

        }
    }
}
