/*
 * Handles the reply to posting a top-level comment from the film fragment. On success it builds a
 * CommentItem from the CreateCommentResponse, puts it first in commentaryAdapter, raises the shown
 * comment total and schedules ScrollToTopRunnable. Error and limited-device replies dismiss the
 * progress dialog and toast the message. A successful token refresh posts again through
 * postComment with the same contentId, and a failed one sends the user to login.
 */
package app.miniplay.callbacks;

import android.os.Handler;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.CreateCommentResponse;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

public final class CommentPostCallback extends BaseCallback {

    public final AlticastBottomPlayerFragmentFilm film;
    public final String contentId;

    public CommentPostCallback(AlticastBottomPlayerFragmentFilm film, String contentId) {
        this.film = film;
        this.contentId = contentId;
    }

    @Override
    public final void onError(String code, String message) {
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onLimitedDevice(String message) {
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onMessage(String message) {
        // Unlike the error paths, this one leaves the progress dialog as it is and only adds a
        // toast after the base handling.
        super.onMessage(message);
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        super.onRefreshTokenFail(message);
        LoginRedirect.redirectToLogin(film.getHostActivity());
    }

    @Override
    public final void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        AlticastBottomPlayerFragmentFilm.postComment(film, contentId);
    }

    @Override
    public final void onResponse(Object result) {
        CreateCommentResponse response = (CreateCommentResponse) result;
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        // A comment now exists, so the empty-list placeholder is hidden.
        film.tvNoContentCommentary.setVisibility(View.GONE);
        CommentItem item = new CommentItem();
        item.setId(response.getId());
        item.setParentId(response.getParentId());
        item.setUserId(response.getUserId());
        item.setProfileId(response.getProfileId());
        item.setProfileName(response.getProfileName());
        item.setMessage(response.getMessage());
        item.setContentId(response.getContentId());
        item.setContentType(response.getContentType());
        item.setIsApprove(response.getIsApprove());
        item.setCreatedAt(response.getCreatedAt());
        item.setImageUrl(response.getImageUrl());
        // A new comment starts with no reply count, zero likes, not liked, and flagged as the
        // user's own.
        item.setTotalReplies(null);
        item.setTotalLikes(0);
        item.setIsLiked(0);
        item.setUserCommented(true);

        // With nestingLevel 2 or more, the parentHolder's reply toggle is shown: a null
        // replyCountText gives the dismiss label and expanded, anything else the more label and
        // collapsed.
        if (film.commentaryAdapter.nestingLevel >= 2) {
            if (film.commentaryAdapter.parentHolder.replyCountText == null) {
                film.commentaryAdapter.parentHolder.showReplyMessage.setText(
                        film.commentaryAdapter.context.getString(R.string.dissmiss_answer));
                film.commentaryAdapter.repliesExpanded = Boolean.TRUE;
            } else {
                film.commentaryAdapter.parentHolder.showReplyMessage.setText(
                        film.commentaryAdapter.context.getString(R.string.more_answer));
                film.commentaryAdapter.repliesExpanded = Boolean.FALSE;
            }
            film.commentaryAdapter.parentHolder.showReplyMessage.setVisibility(View.VISIBLE);
        }

        // Index 0 and a one-item range at 0 put the new comment first, which is where
        // ScrollToTopRunnable later scrolls.
        film.commentaryAdapter.items.add(0, item);
        film.commentaryAdapter.notifyItemRangeInserted(0, 1);
        // The counter and its label move together, so a total of 5 becomes 6 and "6" is shown.
        film.totalComments++;
        film.totalCommentText.setVisibility(View.VISIBLE);
        film.totalCommentText.setText(String.valueOf(film.totalComments));

        // Dropping recycled holders and invalidating the list keeps old views from being reused
        // after the insert.
        film.commentaryRecyclerView.getRecycledViewPool().clear();
        film.commentaryRecyclerView.invalidate();
        // The scroll waits 500 ms on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new ScrollToTopRunnable(this), 500L);
    }
}
