/*
 * loadBoxes enqueues a single request with the saved access token and maps each outcome onto the
 * view or the login flow. The callback captures the reload flag and passes it unchanged both to
 * showBoxes and to the retry after a token refresh.
 */
package homebox;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

/**
 * Loads the retail (bought) boxes of every item type and passes them to the view.
 */
public final class HomeBoxRetailPresenter extends BasePresenter<BoxView> implements BoxPresenter {

    public HomeBoxRetailPresenter(BoxView view) {
        super(view);
    }

    @Override
    public final void loadBoxes(boolean reload) {
        ServiceBuilder.getService()
                .getListBoxRetailContent(null, null, 0, ScreenUtils.getAccessToken())
                .enqueue(new HomeCallback() {
                    @Override
                    public void onResponse(HomeBox homeBox) {
                        HomeBoxRetailPresenter.this.view.onLoadComplete();
                        // A null HomeBox becomes a null list, not an empty one, so showBoxes has
                        // to accept null.
                        HomeBoxRetailPresenter.this.view.showBoxes(homeBox != null ? homeBox.getBoxs() : null, reload);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // Errors call only showError; onLoadComplete is not called on this path.
                        HomeBoxRetailPresenter.this.view.showError(message);
                    }

                    @Override
                    public void onRefreshTokenFail(String msg) {
                        super.onRefreshTokenFail(msg);
                        // Blank or null messages are not shown as a toast, but the progress dialog
                        // is dismissed and login opened in every case.
                        if (!ReactiveUtils.isNullOrBlank(msg)) {
                            DialogUtils.showToast(HomeBoxRetailPresenter.this.getActivity(), msg);
                        }
                        DialogUtils.dismissProgress();
                        LoginRedirect.redirectToLogin(HomeBoxRetailPresenter.this.getActivity());
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Retries with the same reload flag; if the next refresh fails, the flow
                        // ends in the login redirect above.
                        HomeBoxRetailPresenter.this.loadBoxes(reload);
                    }

                    @Override
                    public void onRequireLogin(String msg) {
                        super.onRequireLogin(msg);
                        LoginRedirect.redirectToLogin(HomeBoxRetailPresenter.this.getActivity());
                    }
                });
    }
}
