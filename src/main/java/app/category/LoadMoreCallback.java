/*
 * Handles the reply to one load-more request. The fields keep the request's arguments so that
 * onRefreshTokenSuccess can send the same request again with a new callback once the token has
 * been refreshed. On success the boxes are appended to the view. Every error ends in
 * onLoadMoreError, and a failed token refresh shows its message, dismisses the progress dialog and
 * redirects to login.
 */
package app.category;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

public final class LoadMoreCallback extends HomeCallback {

    public final CategoryVideoPresenterImpl presenter;

    public final int categoryId;

    public final int vodType;

    public final int page;

    public LoadMoreCallback(CategoryVideoPresenterImpl presenter, int categoryId, int vodType, int page) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.vodType = vodType;
        this.page = page;
    }

    @Override
    public final void onError(String errorCode, String message) {
        if ("403".equalsIgnoreCase(errorCode)) {
        }
        // Reached for every error code, not only 403.
        presenter.view.onLoadMoreError();
    }

    @Override
    public final void onRefreshTokenSuccess() {
        // Retry the same request with the refreshed token
        ServiceBuilder.getService()
                .getCategoryVod(categoryId, vodType, page)
                .enqueue(new LoadMoreCallback(presenter, categoryId, vodType, page));
    }

    @Override
    public final void onResponse(HomeBox response) {
        presenter.view.onLoadComplete();
        presenter.view.appendVideos(response.getBoxs());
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
