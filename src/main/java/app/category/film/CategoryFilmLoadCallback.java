/*
 * Handles the result of a paging request for one category page. On success it marks loading
 * complete and appends the page's boxes to the view; on any error, whatever the code, it reports
 * onLoadFailed. When the token refresh succeeds it reissues the same request; when it fails it
 * shows any non-blank message, dismisses the progress dialog and redirects to login.
 */
package app.category.film;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

/**
 * Paging load: appends the received boxes via {@link CategoryFilmContract#appendBoxes}.
 */
public final class CategoryFilmLoadCallback extends HomeCallback {

    public final CategoryFilmPresenter presenter;

    public final int categoryId;

    public final int pageSize;

    public final int pageNumber;

    public CategoryFilmLoadCallback(CategoryFilmPresenter presenter, int categoryId, int pageSize, int pageNumber) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onError(String errorCode, String message) {
        "403".equalsIgnoreCase(errorCode);
        presenter.view.onLoadFailed();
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
    public void onRefreshTokenSuccess() {
        // The retry gets a new callback built with this one's category, page size and page number,
        // so the repeated request keeps the original paging parameters.
        ServiceBuilder.getService().getCategoryVod(categoryId, pageSize, pageNumber).enqueue(
                new CategoryFilmLoadCallback(presenter, categoryId, pageSize, pageNumber));
    }

    @Override
    public void onResponse(HomeBox response) {
        presenter.view.onLoadComplete();
        (presenter.view).appendBoxes(response.getBoxs());
    }
}
