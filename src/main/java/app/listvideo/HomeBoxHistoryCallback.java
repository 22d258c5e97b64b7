/*
 * Receives the reply to ListVideoPresenterImpl.loadHomeBoxHistory and hands the presenter's view
 * at most one box. Stored request arguments let a successful token refresh repeat the same call,
 * while a failed refresh ends in a toast, a closed progress dialog and a login redirect.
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
 * Lớp {@link HomeCallback} dùng để xử lý callback API HomeBoxHistory trong list video fragment
 * {@link ListVideoPresenterImpl}
 */
public final class HomeBoxHistoryCallback extends HomeCallback {

    public final ListVideoPresenterImpl presenter;
    /**
     * Read only when the request is repeated after a token refresh.
     */
    public final boolean reload;
    public final int offset;
    public final int categoryId;

    public HomeBoxHistoryCallback(ListVideoPresenterImpl presenter, boolean reload, int offset, int categoryId) {
        this.presenter = presenter;
        this.reload = reload;
        this.offset = offset;
        this.categoryId = categoryId;
    }

    @Override
    public void onError(String error, String message) {
        presenter.view.showError(message);
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Repeats the load with the stored arguments, in the order loadHomeBoxHistory took them.
        presenter.loadHomeBoxHistory(offset, categoryId, reload);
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
            // Only the first box that getVodBoxes returns is shown; a null or empty result, like a
            // missing response or box list, becomes showBox(null).
            List<Box> list = Box.getVodBoxes(presenter.getActivity(), homeBox.getBoxs());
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
