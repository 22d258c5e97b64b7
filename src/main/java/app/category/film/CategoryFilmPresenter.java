/*
 * Starts category VOD requests for the film grid and picks the callback that handles each result.
 * loadPage clears refreshing and requests six boxes at the given page number through the paging
 * callback. refreshPage sets refreshing and requests page 0, also six boxes, through the refresh
 * callback. Both check connectivity first: offline paging reports onLoadFailed, while an offline
 * refresh shows a long no-network toast and calls showError with null.
 */
package app.category.film;

import android.widget.Toast;

import app.base.BasePresenter;

import app.network.CommonUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;

/**
 * Presenter for category VOD listing. {@link #loadPage} uses {@link CategoryFilmLoadCallback};
 * {@link #refreshPage} uses {@link CategoryFilmRefreshCallback} and sets {@link #refreshing}
 * so that only refresh failures are shown.
 */
public final class CategoryFilmPresenter extends BasePresenter<CategoryFilmContract> implements CategoryFilmView {

    public boolean refreshing;

    public CategoryFilmPresenter(CategoryFilmContract view) {
        super(view);
    }

    @Override
    public void loadPage(int categoryId, int pageSize, int pageNumber) {
        this.refreshing = false;
        if (!CommonUtils.hasConnection(getActivity())) {
            (this.view).onLoadFailed();
            return;
        }
        ServiceBuilder.getService().getCategoryVod(categoryId, 6, pageNumber).enqueue(
                new CategoryFilmLoadCallback(this, categoryId, 6, pageNumber));
    }

    @Override
    public void refreshPage(boolean isRefresh, int categoryId) {
        // Set before the callback is built, since that callback copies this flag as its replace
        // value.
        this.refreshing = true;
        if (!CommonUtils.hasConnection(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_network_connected), Toast.LENGTH_LONG).show();
            this.view.showError(null);
            return;
        }
        ServiceBuilder.getService().getCategoryVod(categoryId, 6, 0).enqueue(
                new CategoryFilmRefreshCallback(this, categoryId, 6, 0));
    }
}
