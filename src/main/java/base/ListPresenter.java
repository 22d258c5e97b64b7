/*
 * Both loaders send a request through the shared service and attach a PageCallback that holds a
 * runnable repeating the same call. A reply or an error dismisses the progress dialog and goes to
 * the view. After a token refresh, the runnable re-sends the request with identical arguments; a
 * failed refresh redirects to login.
 */
package base;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

/**
 * Loads one page of events, or of live-now recommendations, and passes the box to the view.
 */
public final class ListPresenter extends BasePresenter<ListEventView> implements ContentPresenter {

    public ListPresenter(ListEventView view) {
        super(view);
    }

    @Override
    public final void getEvents(boolean reload, String id, int limit, int offset) {
        ServiceBuilder.getService().getListEvent(id, limit, offset)
                .enqueue(new PageCallback(() -> getEvents(reload, id, limit, offset)));
    }

    @Override
    public final void getRecommends(boolean reload, String id, int limit, int offset) {
        // This endpoint takes its paging as strings, so a limit of 20 is sent as "20".
        ServiceBuilder.getService().getRecommendLiveNowHome(id, limit + "", offset + "")
                .enqueue(new PageCallback(() -> getRecommends(reload, id, limit, offset)));
    }

    public final class PageCallback extends BaseCallback<Box> {
        /**
         * Captures the original arguments, so a retry requests exactly the same page.
         */
        public final Runnable retry;

        public PageCallback(Runnable retry) {
            this.retry = retry;
        }

        @Override
        public void onResponse(Box box) {
            DialogUtils.dismissProgressIfAlive(getActivity());
            view.showContents(box);
        }

        @Override
        public void onError(String errorCode, String message) {
            DialogUtils.dismissProgressIfAlive(getActivity());
            view.showError(message);
        }

        @Override
        public void onRefreshTokenSuccess() {
            retry.run();
        }

        @Override
        public void onRefreshTokenFail(String message) {
            super.onRefreshTokenFail(message);
            // A null or blank message shows no toast, but the login redirect happens regardless.
            if (!ReactiveUtils.isNullOrBlank(message)) {
                DialogUtils.showToast(getActivity(), message);
            }
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(getActivity());
        }
    }
}
