/*
 * Loads watch-later boxes for the current user. setLikeFilter stores the flag, then shows a
 * no-network state when offline or otherwise queues a request answered by a WatchLaterCallback.
 * That callback reads likeFilter to show results, so the flag is set before the connection check.
 */
package app.watchlater;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.ScreenUtils;
import app.network.CommonUtils;

public final class WatchLaterPresenterImpl extends BasePresenter<WatchLaterView> implements WatchLaterPresenter {

    public boolean likeFilter;

    /**
     * A separate handler that shows boxes through showInitialBoxes and reports any error as a load
     * failure.
     */
    private final HomeCallback callback = new HomeCallback() {
        @Override
        public final void onResponse(HomeBox box) {
            view.onLoadComplete();
            view.showInitialBoxes(box.getBoxs());
        }


        @Override
        public final void onError(String code, String description) {
            if("403".equalsIgnoreCase(code)) {

            }
            view.onLoadFailed();
        }
    };

    public WatchLaterPresenterImpl(WatchLaterView view) {
        super(view);
    }

    @Override
    public final void setLikeFilter(boolean includeLike) {
        this.likeFilter = includeLike;
        if (!CommonUtils.hasConnection(getActivity())) {
            view.showNoNetwork();
            return;
        }
        ServiceBuilder.getService().getHomeBoxWatchedLike(ScreenUtils.getUserId(), null, "1", null, 0).enqueue(new WatchLaterCallback(this, 24, 0));

    }
}
