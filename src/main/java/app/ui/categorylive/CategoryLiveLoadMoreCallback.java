/*
 * Handles responses to next-page requests for a live category by appending the returned boxes to
 * the presenter's view. After a token refresh succeeds, it sends the same request again with a
 * fresh callback. If the refresh fails, it shows any message, dismisses progress and sends the
 * user to login.
 */
package app.ui.categorylive;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import app.text.ReactiveUtils;

public final class CategoryLiveLoadMoreCallback extends HomeCallback {
    public final int type;
    public final int categoryId;

    public final CategoryLivePresenter presenter;

    public final int page;

    public CategoryLiveLoadMoreCallback(CategoryLivePresenter presenter, int categoryId, int type, int page) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.type = type;
        this.page = page;
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onResponse(HomeBox box) {
        // A null activity means the screen is gone, so the response is dropped without touching
        // the view.
        if (presenter.getActivity() != null) {
            presenter.view.onLoadComplete();
            presenter.view.appendBoxes(box.getBoxs());
        }
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onError(String code, String message) {
        "403".equalsIgnoreCase(code);
        // The bottom loader is hidden on every error, with no activity check.
        presenter.view.hideLoading3();
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onRefreshTokenSuccess() {
        ServiceBuilder.getService().getCategoryLive(categoryId, type, page)
                .enqueue(new CategoryLiveLoadMoreCallback(presenter, categoryId, type, page));
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onRefreshTokenFail(String rc) {
        super.onRefreshTokenFail(rc);
        // A null or blank code skips the toast, but progress is still dismissed and the redirect
        // still happens.
        if (!ReactiveUtils.isNullOrBlank(rc)) {
            DialogUtils.showToast(presenter.getActivity(), rc);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());
    }
}
