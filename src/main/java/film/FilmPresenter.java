/*
 * Implements FilmListPresenter with one retail-content request per page. The answer arrives as a
 * HomeBox; Box.getFilmBoxs filters its boxes, and only the first film box, or null, reaches
 * showBoxContents. A successful token refresh replays the same call with the same arguments. A
 * failed refresh toasts any message, closes the progress dialog and opens login.
 */
package film;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.HomeCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

import java.util.List;

/**
 * Requests a page of retail items and shows the first film box of the answer.
 */
public final class FilmPresenter extends BasePresenter<FilmView> implements FilmListPresenter {

    public FilmPresenter(FilmView view) {
        super(view);
    }

    @Override
    public final void loadFilms(String itemType, int limit, int offset, boolean reload) {
        // limit is sent as a string and the access token is passed explicitly, while offset stays
        // an int.
        ServiceBuilder.getService()
                .getListBoxRetailContent(itemType, limit + "", offset, ScreenUtils.getAccessToken())
                .enqueue(new HomeCallback() {
                    @Override
                    public void onResponse(HomeBox homeBox) {
                        // A null HomeBox, a null box list or a list with no film box all end as
                        // showBoxContents(null).
                        List<Box> boxes = homeBox != null && homeBox.getBoxs() != null
                                ? Box.getFilmBoxs(homeBox.getBoxs()) : null;
                        view.showBoxContents(boxes != null && boxes.size() > 0 ? boxes.get(0) : null);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // The error path only forwards the message; this callback does not touch
                        // the progress dialog here.
                        view.showError(message);
                    }

                    @Override
                    public void onRefreshTokenFail(String msg) {
                        super.onRefreshTokenFail(msg);
                        if (!ReactiveUtils.isNullOrBlank(msg)) {
                            DialogUtils.showToast(getActivity(), msg);
                        }
                        DialogUtils.dismissProgress();
                        LoginRedirect.redirectToLogin(getActivity());
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // reload is carried into the replay but is not read anywhere else in this
                        // class.
                        loadFilms(itemType, limit, offset, reload);
                    }
                });
    }
}
