/*
 * Fetches a category's videos with getCategoryVod, always passing 6 as the second argument.
 * loadMoreVideos hands the reply to LoadMoreCallback and refreshVideos hands it to
 * RefreshCallback. Each checks connectivity first. isRefresh records which kind of request was
 * started last, and RefreshCallback reads it.
 */
package app.category;

import android.widget.Toast;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;

import app.base.BasePresenter;
import app.network.CommonUtils;

public final class CategoryVideoPresenterImpl
        extends BasePresenter<CategoryVideoView>
        implements CategoryVideoPresenter {

    public boolean isRefresh;

    public CategoryVideoPresenterImpl(CategoryVideoView view) {
        super(view);
    }

    @Override
    public void loadMoreVideos(int categoryId, int vodType, int page) {
        isRefresh = false;
        if (!CommonUtils.hasConnection(getActivity())) {
            view.onLoadMoreError();
            return;
        }
        ServiceBuilder.getService()
                .getCategoryVod(categoryId, 6, page)
                .enqueue(new LoadMoreCallback(this, categoryId, 6, page));
    }

    @Override
    public void refreshVideos(boolean isRefresh, int categoryId) {
        this.isRefresh = true;
        if (!CommonUtils.hasConnection(getActivity())) {
            // When offline, the view gets showError(null) and a long toast about the missing
            // connection, and no request is sent.
            view.showError(null);
            String msg = getActivity().getResources().getString(R.string.no_network_connected);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            return;
        }
        int page = 0;
        ServiceBuilder.getService()
                .getCategoryVod(categoryId, 6, page)
                .enqueue(new RefreshCallback(this, categoryId, 6, page));
    }
}
