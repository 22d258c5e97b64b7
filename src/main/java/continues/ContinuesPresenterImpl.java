/*
 * Sends one continue-watching request through the shared service and turns each BaseCallback
 * outcome into a view call. A box goes to onContentsLoaded and an error message goes to showError.
 * A successful token refresh replays the same request with the same arguments, and a failed
 * refresh sends the user to the login screen. The progress dialog is dismissed on every path that
 * ends the request.
 */
package continues;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

/**
 * Requests a page of the continue-watching box and passes it to the view.
 */
public final class ContinuesPresenterImpl extends BasePresenter<PackageItemClickListener>
        implements ContinuesPresenter {

    public ContinuesPresenterImpl(PackageItemClickListener view) {
        super(view);
    }

    @Override
    public final void loadContinues(int offset, String limit, boolean loadMore) {
        // The first argument is always null here, and limit is passed before offset.
        ServiceBuilder.getService().getListContinues(null, limit, offset)
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        DialogUtils.dismissProgressIfAlive(getActivity());
                        view.onContentsLoaded(box);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        DialogUtils.dismissProgressIfAlive(getActivity());
                        view.showError(message);
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Replays with the captured arguments; loadMore is only carried along and
                        // is never read in this class.
                        loadContinues(offset, limit, loadMore);
                    }

                    @Override
                    public void onRefreshTokenFail(String message) {
                        // Runs the base handling first, then toasts a non-blank message, closes
                        // the dialog and opens login, in that order.
                        super.onRefreshTokenFail(message);
                        if (!ReactiveUtils.isNullOrBlank(message)) {
                            DialogUtils.showToast(getActivity(), message);
                        }
                        DialogUtils.dismissProgress();
                        LoginRedirect.redirectToLogin(getActivity());
                    }
                });
    }
}
