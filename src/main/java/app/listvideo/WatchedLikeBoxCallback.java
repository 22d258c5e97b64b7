/*
 * Handles the reply to ListVideoPresenterImpl.loadWatchedLike and shows at most one VOD box from
 * it. The offset, categoryId and reload values are kept for a retry after a token refresh; when
 * the refresh fails the user sees the message, if any, and is redirected to login.
 */
package app.listvideo;

import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

import java.util.List;

/**
 * Lớp {@link HomeCallback} dùng để xử lý callback API WatchedLike trong list video fragment
 * {@link ListVideoPresenterImpl}
 */
public final class WatchedLikeBoxCallback extends HomeCallback {

    public final ListVideoPresenterImpl presenter;
    public final boolean reload;
    public final int offset;
    public final int categoryId;

    public WatchedLikeBoxCallback(ListVideoPresenterImpl presenter, boolean reload, int offset, int categoryId) {
        this.presenter = presenter;
        this.reload = reload;
        this.offset = offset;
        this.categoryId = categoryId;
    }

    /**
     * Errors reach the view through showError.
     */
    @Override
    public void onError(String homeBox, String message) {
        // The first parameter, named homeBox, is the error string and is not used; only message
        // reaches the view.
        presenter.view.showError(message);
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Reissues the request through the presenter, which creates a fresh WatchedLikeBoxCallback
        // for it.
        presenter.loadWatchedLike(offset, categoryId, reload);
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
    public void onResponse(HomeBox homeBox) {
        if (homeBox != null && homeBox.getBoxs() != null) {
            List<Box> list = Box.getVodBoxes(presenter.getActivity(), homeBox.getBoxs());
            // With several VOD boxes only index 0 is shown; no boxes at all yields showBox(null).
            if (list != null && list.size() > 0) {
                presenter.view.showBox(list.get(0));
            } else {
                presenter.view.showBox(null);
            }
        } else {
            presenter.view.showBox(null);
        }
    }
}
