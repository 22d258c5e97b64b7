/*
 * Drives a paged list screen: refresh and loadMore check connectivity, then fetch boxes from the
 * same endpoint with type 6 and a start offset, and push results to the view (showBoxes replaces,
 * appendBoxes extends). The refreshing field is shared state: refresh sets it, loadMore clears it,
 * and both response handlers read it to decide whether to record a timed page action on
 * HomeBoxActivity.instance. Each request also logs its URL and result fields through onRequest.
 * After a successful token refresh the identical request is retried; a failed token refresh sends
 * the user to login.
 */
package app.hbo;

import android.support.v4.media.UserActionFactory;
import android.widget.Toast;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import app.text.ReactiveUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class HboPresenterImpl extends BasePresenter<HboHomeView> implements HboPresenter {
    /**
     * Set before each fetch starts and read again when responses arrive, so a later call can
     * change what an earlier response sees.
     */
    public boolean refreshing;

    public HboPresenterImpl(HboHomeView hboHomeView) {
        super(hboHomeView);
    }

    @Override
    public final void refresh(boolean withLoading) {
        // Set before the connectivity check, so it changes even when no request is sent.
        this.refreshing = true;
        // Offline: show the no-network state and a long toast, and skip the fetch entirely.
        if (!CommonUtils.hasConnection(getActivity())) {
            this.view.showNoNetwork();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
            return;
        }
        loadHomeBoxes(6, 0);
    }

    @Override
    public final void loadMore(int startIndex) {
        // Cleared before the connectivity check; when offline only the load-more no-network state
        // is shown and nothing is sent.
        this.refreshing = false;
        if (!CommonUtils.hasConnection(getActivity())) {
            this.view.showLoadMoreNoNetwork();
        } else {
            loadMoreHomeBoxes(6, startIndex);
        }
    }

    /**
     * Starts a fresh page: the UserAction gets its start time now and its finish time only on
     * success, and refreshing is copied here so showBoxes gets the value from when the request was
     * sent.
     */
    public final void loadHomeBoxes(final int type, final int startIndex) {
        final UserAction userAction = new UserAction();
        userAction.setAt("page_load");
        userAction.setPt("page_hbo");
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI requestAPI = new RequestAPI();
        final boolean refresh = this.refreshing;
        UserActionFactory.attachRequest(requestAPI).getHomeBoxHbo(ScreenUtils.getSessionKey(), type, startIndex).enqueue(new HomeCallback() {
            public void onError(String code, String message) {
                DialogUtils.dismissProgressIfAlive(HboPresenterImpl.this.getActivity());
                if ("403".equalsIgnoreCase(code)) {
                }
                HboPresenterImpl.this.view.showError(message);
            }

            // Retries with the same type and offset; the retry builds new UserAction and
            // RequestAPI objects and re-reads refreshing.
            public void onRefreshTokenSuccess() {
                HboPresenterImpl.this.loadHomeBoxes(type, startIndex);
            }

            // No further request is made; after an optional toast the progress dialog is closed
            // and login is opened.
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(HboPresenterImpl.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(HboPresenterImpl.this.getActivity());
            }

            public void onResponse(HomeBox homeBox) {
                DialogUtils.dismissProgressIfAlive(HboPresenterImpl.this.getActivity());
                HboPresenterImpl.this.view.onLoadComplete();
                HboPresenterImpl.this.view.showBoxes(homeBox.getBoxs(), refresh);
                // Unlike the showBoxes argument, this reads the live field, so a loadMore issued
                // while this request was pending suppresses the page_load record.
                if (HboPresenterImpl.this.refreshing && HomeBoxActivity.instance != null) {
                    userAction.setAf(System.currentTimeMillis());
                    HomeBoxActivity.instance.addUserAction(userAction);
                }
            }

            // Runs the parent handler first, then copies the request details into the RequestAPI
            // with a timestamp, only when HomeBoxActivity.instance exists.
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }
        });
    }

    /**
     * Same flow as loadHomeBoxes for a further page, but an error of any code shows the load-more
     * no-network state, and success appends rather than replaces.
     */
    public final void loadMoreHomeBoxes(final int type, final int startIndex) {
        final UserAction userAction = new UserAction();
        userAction.setAt("page_loadmore");
        userAction.setPt("page_hbo");
        userAction.setAs(System.currentTimeMillis());
        final RequestAPI requestAPI = new RequestAPI();
        UserActionFactory.attachRequest(requestAPI).getHomeBoxHbo(ScreenUtils.getSessionKey(), type, startIndex).enqueue(new HomeCallback() {
            public void onRefreshTokenSuccess() {
                HboPresenterImpl.this.loadMoreHomeBoxes(type, startIndex);
            }

            public void onError(String code, String message) {
                if ("403".equalsIgnoreCase(code)) {
                }
                HboPresenterImpl.this.view.showLoadMoreNoNetwork();
            }

            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(HboPresenterImpl.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(HboPresenterImpl.this.getActivity());
            }

            public void onResponse(HomeBox homeBox) {
                HboPresenterImpl.this.view.onLoadComplete();
                HboPresenterImpl.this.view.appendBoxes(homeBox.getBoxs());
                // loadMore set refreshing to false before this request, so the page_loadmore
                // action is recorded only if refresh ran while it was pending.
                if (HboPresenterImpl.this.refreshing && HomeBoxActivity.instance != null) {
                    userAction.setAf(System.currentTimeMillis());
                    HomeBoxActivity.instance.addUserAction(userAction);
                }
            }

            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }
        });
    }
}
