/*
 * Fetches live-TV boxes through the network service and pushes each outcome to the bound
 * LiveBoxView. Each loader enqueues an asynchronous call, and its callback forwards a Box (or null
 * when nothing usable came back) to showBox and forwards errors to showError. After a successful
 * token refresh, a method calls itself again with its captured arguments, so the request is simply
 * repeated. In the three loaders, a failed refresh toasts any non-blank message, closes the
 * progress dialog and redirects to login. clearHistory shows a progress dialog before its call and
 * closes it on response, error, message and refresh failure.
 */
package app.livetv.presenter;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.RemoveHistoryBody;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.List;

public final class LiveRecommendPresenter extends BasePresenter<LiveBoxView> implements LiveRecommendPresenterView {
    /**
     * Stores the view in the inherited view field, which every callback below uses to report
     * results.
     */
    public LiveRecommendPresenter(LiveBoxView liveBoxView) {
        super(liveBoxView);
    }

    @Override
    public void loadMoreRecommendations(final boolean loadMore, final String contentId, final int offset, final int limit) {
        ServiceBuilder.getService().getMoreLiveRecommendContent(contentId, offset, limit).enqueue(new BaseCallback<Box>() {
            @Override
            public void onResponse(Box box) {
                // The Box is forwarded as it arrives, with none of the null or empty-list handling
                // that the two box loaders below apply.
                LiveRecommendPresenter.this.view.showBox(box);
            }

            @Override
            public void onError(String code, String message) {
                LiveRecommendPresenter.this.view.showError(message);
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Re-issues the identical request with the captured final arguments once the token
                // has been renewed.
                LiveRecommendPresenter.this.loadMoreRecommendations(loadMore, contentId, offset, limit);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                // Base handling runs first, and only then the toast, the dialog dismissal and the
                // login redirect below.
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(LiveRecommendPresenter.this.getActivity(), message);
                }
                // This loader never opens the progress dialog itself, but the dismiss still runs
                // before the user is sent to login.
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(LiveRecommendPresenter.this.getActivity());
            }
        });
    }

    @Override
    public void clearHistory() {
        // Progress opens before the body is built, so each outcome handled below has to close it
        // again.
        DialogUtils.showProgress(getActivity());
        // The request body carries only the user id, which is looked up through the current
        // activity.
        RemoveHistoryBody removeHistoryBody = new RemoveHistoryBody(ScreenUtils.getUserId(getActivity()));
        ServiceBuilder.getService().removeDataHistory("live", removeHistoryBody).enqueue(new BaseCallback<JsonElement>() {
            @Override
            public void onResponse(JsonElement response) {
                DialogUtils.dismissProgress();
                LiveRecommendPresenter.this.view.onHistoryCleared();
                // The view is updated first, then the static HomeBoxActivity instance is
                // dereferenced directly, so it must be non-null when this response arrives.
                HomeBoxActivity.instance.sendHomeBroadcast();
            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgress();
                // A null or blank message ends silently once the dialog is closed; only non-blank
                // text is shown as a centered toast.
                if (ReactiveUtils.isNullOrBlank(message)) {
                    return;
                }
                DialogUtils.showCenteredToast(LiveRecommendPresenter.this.getActivity(), message);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogUtils.dismissProgress();
                // Unlike onError, this path shows the message centered without any blank check.
                DialogUtils.showCenteredToast(LiveRecommendPresenter.this.getActivity(), message);
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // The recursive call shows progress again and rebuilds the body before sending the
                // request once more.
                LiveRecommendPresenter.this.clearHistory();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                // Beyond the base handling, a failed refresh here only closes the dialog: there is
                // no toast and no login redirect, unlike the loaders.
                DialogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void loadWatchedLikeBoxes(final int offset, final int limit) {
        // Sends the current profile id, the fixed arguments "3" and "2", and the paging offset and
        // limit.
        ServiceBuilder.getService().getListWatchedLike(ScreenUtils.getProfileId(), "3", "2", offset, limit).enqueue(new HomeCallback() {
            @Override
            public void onResponse(HomeBox response) {
                if (response != null && response.getBoxs() != null) {
                    // The returned boxes pass through Box.getLiveBoxes with the activity, and only
                    // the first resulting box reaches the view.
                    List<Box> liveBoxes = Box.getLiveBoxes(LiveRecommendPresenter.this.getActivity(), response.getBoxs());
                    // Example: five boxes come back and getLiveBoxes yields two, so the first of
                    // those two is shown; if it yields none, showBox receives null.
                    if (liveBoxes.size() > 0) {
                        LiveRecommendPresenter.this.view.showBox(liveBoxes.get(0));
                        return;
                    } else {
                        LiveRecommendPresenter.this.view.showBox(null);
                        return;
                    }
                }
                // Reached when the response or its box list is null, so every successful response
                // calls showBox exactly once.
                LiveRecommendPresenter.this.view.showBox(null);
            }

            @Override
            public void onError(String code, String message) {
                LiveRecommendPresenter.this.view.showError(message);
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Repeats the same page request after the token is renewed.
                LiveRecommendPresenter.this.loadWatchedLikeBoxes(offset, limit);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(LiveRecommendPresenter.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(LiveRecommendPresenter.this.getActivity());
            }
        });
    }

    @Override
    public void loadHistoryBoxes(final int offset, final int limit) {
        // The offset is sent as its decimal text (offset 20 becomes "20"), while limit goes as an
        // int.
        ServiceBuilder.getService().getHomeBoxHistory("live", "" + offset, limit).enqueue(new HomeCallback() {
            @Override
            public void onResponse(HomeBox response) {
                if (response != null && response.getBoxs() != null) {
                    List<Box> liveBoxes = Box.getLiveBoxes(LiveRecommendPresenter.this.getActivity(), response.getBoxs());
                    // This is the same selection as in loadWatchedLikeBoxes, plus a null check on
                    // the converted list, so a null list also leads to showBox(null).
                    if (liveBoxes != null && liveBoxes.size() > 0) {
                        LiveRecommendPresenter.this.view.showBox(liveBoxes.get(0));
                        return;
                    } else {
                        LiveRecommendPresenter.this.view.showBox(null);
                        return;
                    }
                }
                LiveRecommendPresenter.this.view.showBox(null);
            }

            @Override
            public void onError(String code, String message) {
                LiveRecommendPresenter.this.view.showError(message);
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Repeats the same history page request after the token is renewed.
                LiveRecommendPresenter.this.loadHistoryBoxes(offset, limit);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message)) {
                    DialogUtils.showToast(LiveRecommendPresenter.this.getActivity(), message);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(LiveRecommendPresenter.this.getActivity());
            }
        });
    }
}
