/*
 * Handles the reply to ListVideoPresenterImpl.loadRecommendVod: a Box is shown directly, errors go
 * to the view, and a failed token refresh ends in a toast, a closed dialog and a login redirect.
 * requestInfo is filled in onRequest and handed to HomeBoxActivity.instance when that instance
 * exists.
 */
package app.listvideo;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

/**
 * Lớp {@link BaseCallback} dùng để xử lý callback API RecommendVodHome trong list video fragment
 * {@link ListVideoPresenterImpl}
 */
public final class RecommendVodCallback extends BaseCallback {

    public final ListVideoPresenterImpl presenter;
    public final String id;
    public final boolean reload;
    public final String page;
    public final int categoryId;
    public final int type;
    public final int limit;
    public final RequestAPI requestInfo;

    /**
     * The presenter passes its arguments in a shifted order: page receives pageType, categoryId
     * the offset, type the page value, and limit the type.
     */
    public RecommendVodCallback(ListVideoPresenterImpl presenter, String id, boolean reload, String page, int categoryId,
                                int type, int limit, RequestAPI requestInfo) {
        this.presenter = presenter;
        this.id = id;
        this.reload = reload;
        this.page = page;
        this.categoryId = categoryId;
        this.type = type;
        this.limit = limit;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onResponse(Object response) {
        // A null response casts to null and reaches showBox unchanged.
        Box box = (Box) response;
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        presenter.view.showBox(box);
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Puts the values back in loadRecommendVod's order, so a call (id, 24, false, p, n, 6) is
        // retried as exactly that call.
        presenter.loadRecommendVod(id, categoryId, reload, page, type, limit);
    }

    @Override
    public void onRefreshTokenFail(String message) {
        super.onRefreshTokenFail(message);
        if (!ReactiveUtils.isNullOrBlank(message)) {
            DialogUtils.showToast(presenter.getActivity(), message);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());
    }

    @Override
    public void onError(String error, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        presenter.view.showError(message);
    }

    @Override
    public void onRequest(String url, String ru, String rc, String ms, boolean irt) {
        super.onRequest(url, ru, rc, ms, irt);
        // Details are recorded only when a HomeBoxActivity instance exists; otherwise requestInfo
        // is left unfilled.
        if (HomeBoxActivity.instance != null) {
            requestInfo.setRst(System.currentTimeMillis());
            requestInfo.setRu(url);
            requestInfo.setHc(ru);
            requestInfo.setRc(rc);
            requestInfo.setMs(ms);
            requestInfo.setIrt(irt);
            HomeBoxActivity.instance.addRequestApi(requestInfo);
        }
    }
}
