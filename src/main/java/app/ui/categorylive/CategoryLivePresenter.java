/*
 * Issues live-category requests for its view: reload fetches page 0 and loadMore fetches a given
 * page, both with type 6, each through its own callback class. The refreshing flag records which
 * of the two ran last, and the callbacks read it.
 */
package app.ui.categorylive;

import android.widget.Toast;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;

import app.base.BasePresenter;

import app.network.CommonUtils;

public final class CategoryLivePresenter extends BasePresenter<CategoryLiveView> implements CategoryLiveContract {

    public boolean refreshing;

    public CategoryLivePresenter(CategoryLiveView view) {
        super(view);
    }

    @Override
    public void reload(boolean keepSubtitle, int condition) {
        // Errors read this flag when their response arrives. A loadMore call made in between
        // therefore silences a pending reload's error.
        refreshing = true;
        // When offline, reload shows a toast and an error without a message, and leaves refreshing
        // set.
        if (!CommonUtils.hasConnection(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
            view.showError(null);
            return;
        }

        ServiceBuilder.getService().getCategoryLive(condition, 6, 0).enqueue(
                new CategoryLiveRefreshCallback(this, condition, 6, 0));
    }

    @Override
    public void loadMore(int condition, int type, int page) {
        refreshing = false;
        if (!CommonUtils.hasConnection(getActivity())) {
            // When offline, loadMore only hides the bottom loader and shows no message.
            view.hideLoading3();
            return;
        }

        ServiceBuilder.getService().getCategoryLive(condition, 6, page).enqueue(
                new CategoryLiveLoadMoreCallback(this, condition, 6, page));
    }
}
