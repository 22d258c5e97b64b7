/*
 * Handles the reply to a refresh request. It dismisses the progress dialog, then either shows the
 * videos or reports an error. The fields keep the request's arguments so that
 * onRefreshTokenSuccess can send the same request again. A failed token refresh shows its message,
 * dismisses the progress dialog and redirects to login.
 */
package app.category;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

public final class RefreshCallback extends HomeCallback {

    public final CategoryVideoPresenterImpl presenter;

    public final int categoryId;

    public final int vodType;

    public final int page;

    /**
     * Captured once, when the callback is built. Example: a refresh starts with isRefresh true,
     * then a load-more sets it to false before this reply arrives. This reply still replaces the
     * list.
     */
    private final boolean replace;

    public RefreshCallback(CategoryVideoPresenterImpl presenter, int categoryId, int vodType, int page) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.vodType = vodType;
        this.page = page;
        this.replace = presenter.isRefresh;
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        if ("403".equalsIgnoreCase(errorCode)) {
        }
        // Unlike onResponse, this reads presenter.isRefresh when the reply arrives, so the error
        // is shown only if no load-more has started since.
        if (presenter.isRefresh) {
            presenter.view.showError(message);
        }
    }

    @Override
    public final void onRefreshTokenSuccess() {
        // Retry the same request with the refreshed token
        ServiceBuilder.getService()
                .getCategoryVod(categoryId, vodType, page)
                .enqueue(new RefreshCallback(presenter, categoryId, vodType, page));
    }

    @Override
    public final void onResponse(HomeBox response) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        presenter.view.onLoadComplete();
        // isRefresh is read at request time, not at response time.
        presenter.view.showVideos(response.getBoxs(), replace);
    }

    @Override
    public final void onRefreshTokenFail(String string) {
        super.onRefreshTokenFail(string);
        // The toast is shown only when the message is not blank.
        if (!ReactiveUtils.isNullOrBlank(string)) {
            DialogUtils.showToast(presenter.getActivity(), string);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());
    }
}
