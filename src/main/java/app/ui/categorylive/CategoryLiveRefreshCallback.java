/*
 * Handles reload responses for a live category. On success it dismisses progress and passes the
 * boxes to the view. On error it shows the message only while refreshing is still set. After a
 * token refresh succeeds it sends the request again; if the refresh fails it shows any message and
 * redirects to login.
 */
package app.ui.categorylive;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import app.text.ReactiveUtils;

/**
 * Handles reload responses. showBoxes receives the presenter's refreshing flag as it was when the
 * request was made.
 */
public final class CategoryLiveRefreshCallback extends HomeCallback {
    public final int type;
    public final int categoryId;

    public final CategoryLivePresenter presenter;

    public final int page;

    private final boolean replace;

    public CategoryLiveRefreshCallback(CategoryLivePresenter presenter, int categoryId, int type, int page) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.type = type;
        this.page = page;
        // Captured at construction, so a later loadMore, which clears refreshing, cannot change
        // how this response is shown.
        this.replace = presenter.refreshing;
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onResponse(HomeBox box) {
        // Dismissing progress is attempted before the activity check, so it runs even when the
        // screen has gone.
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        if (presenter.getActivity() != null) {
            presenter.view.onLoadComplete();
            presenter.view.showBoxes(box.getBoxs(), replace);
        }
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onError(String code, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        "403".equalsIgnoreCase(code);
        if (presenter.refreshing) {
            presenter.view.showError(message);
        }
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onRefreshTokenSuccess() {
        // The new callback reads refreshing again when it is constructed, so the retry may carry a
        // different replace value than this one.
        ServiceBuilder.getService().getCategoryLive(categoryId, type, page)
                .enqueue(new CategoryLiveRefreshCallback(presenter, categoryId, type, page));
    }

    @Override // com.jalrolix.tv360.network.callback.BaseCallback
    public void onRefreshTokenFail(String rc) {
        super.onRefreshTokenFail(rc);
        if (!ReactiveUtils.isNullOrBlank(rc)) {
            DialogUtils.showToast(presenter.getActivity(), rc);
        }
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(presenter.getActivity());
    }
}
