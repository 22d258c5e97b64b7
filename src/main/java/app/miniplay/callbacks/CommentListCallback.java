/*
 * Handles the reply to a load-more-comments request on the film fragment. A response appends the
 * received comments to commentaryAdapter, an error shows its message in a centred toast, and a
 * failed token refresh runs the base handling and then redirects to login. All of these hide the
 * pgLoadMoreCommentary spinner, while a successful token refresh leaves it shown and re-issues the
 * load through loadMoreComments.
 */
package app.miniplay.callbacks;

import android.view.View;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import java.util.List;

public final class CommentListCallback extends BaseCallback {

    public final AlticastBottomPlayerFragmentFilm film;

    public CommentListCallback(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onError(String code, String message) {
        film.pgLoadMoreCommentary.setVisibility(View.GONE);
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        film.pgLoadMoreCommentary.setVisibility(View.GONE);
        super.onRefreshTokenFail(message);
        LoginRedirect.redirectToLogin(film.getHostActivity());
    }

    @Override
    public final void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        AlticastBottomPlayerFragmentFilm.loadMoreComments(film);
    }

    @Override
    public final void onResponse(Object result) {
        List<CommentItem> response = (List<CommentItem>) result;
        film.pgLoadMoreCommentary.setVisibility(View.GONE);
        film.commentaryAdapter.insertComments(response);
    }
}
