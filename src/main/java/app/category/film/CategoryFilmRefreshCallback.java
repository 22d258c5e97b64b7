/*
 * Handles the result of a first-page refresh request. Success dismisses any live progress dialog,
 * marks loading complete and passes the boxes to showBoxes with the replace flag; errors also
 * dismiss the progress dialog. When the token refresh fails it shows any non-blank message,
 * dismisses the progress dialog and redirects to login; when it succeeds it resends the same
 * request.
 */
package app.category.film;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.HomeBox;

/**
 * Refresh flow: errors shown only when {@link CategoryFilmPresenter#refreshing} is true.
 * Success passes the boxes to {@link CategoryFilmContract#showBoxes}.
 */
public final class CategoryFilmRefreshCallback extends HomeCallback {

    public final CategoryFilmPresenter presenter;

    public final int categoryId;

    public final int pageSize;

    public final int pageNumber;

    /**
     * Copy of presenter.refreshing taken in the constructor; it stays fixed even if a later
     * loadPage call clears the presenter's flag before this response arrives.
     */
    private boolean replace;

    public CategoryFilmRefreshCallback(CategoryFilmPresenter presenter, int categoryId, int pageSize, int pageNumber) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.replace = presenter.refreshing;
    }

    @Override
    public void onError(String errorCode, String message) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        "403".equalsIgnoreCase(errorCode);
        // Unlike replace, this reads the presenter's current flag, so a loadPage call made after
        // this request suppresses the error.
        if (presenter.refreshing) {
            presenter.view.showError(message);
        }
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
        CategoryFilmRefreshCallback retry = new CategoryFilmRefreshCallback(presenter, categoryId, pageSize, pageNumber);
        // The retry copies this callback's replace value rather than re-reading the presenter,
        // keeping the flag from the original request.
        retry.replace = replace;
        ServiceBuilder.getService().getCategoryVod(categoryId, pageSize, pageNumber).enqueue(retry);
    }

    /**
     * The replace flag is read from the presenter when the request was made, not when the response
     * arrives.
     */
    @Override
    public void onResponse(HomeBox response) {
        DialogUtils.dismissProgressIfAlive(presenter.getActivity());
        presenter.view.onLoadComplete();
        (presenter.view).showBoxes(response.getBoxs(), replace);
    }
}
