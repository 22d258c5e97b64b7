/*
 * Handles the reply to posting a reply under an existing comment. On success it builds a
 * CommentItem from the CreateCommentResponse, appends it to pendingCommentaryAdapter, raises the
 * shown comment total and schedules ScrollToSavedPositionRunnable to return to replyPosition. The
 * error, limited-device and success paths clear replyParentId and dismiss the progress dialog. A
 * failed token refresh keeps replyParentId and redirects to login, and a successful refresh
 * re-sends through postComment with the same contentId.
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

public final class ReplyPostCallback extends BaseCallback {

    public final AlticastBottomPlayerFragmentFilm film;
    public final String contentId;

    public ReplyPostCallback(AlticastBottomPlayerFragmentFilm film, String contentId) {
        this.film = film;
        this.contentId = contentId;
    }

    @Override
    public final void onError(String code, String message) {
        film.replyParentId = null;
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onLimitedDevice(String message) {
        film.replyParentId = null;
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        DialogUtils.showCenteredToast(film.getHostActivity(), message);
    }

    @Override
    public final void onMessage(String message) {
        // Only toasts after the base handling; replyParentId and the progress dialog are left
        // unchanged.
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
    public final void onResponse(Object response) {
        CreateCommentResponse replyResponse = (CreateCommentResponse) response;
        film.replyParentId = null;
        DialogUtils.dismissProgressIfAlive(film.getHostActivity());
        CommentItem item = new CommentItem();
        item.setId(replyResponse.getId());
        item.setParentId(replyResponse.getParentId());
        item.setUserId(replyResponse.getUserId());
        item.setProfileId(replyResponse.getProfileId());
        item.setProfileName(replyResponse.getProfileName());
        item.setMessage(replyResponse.getMessage());
        item.setContentId(replyResponse.getContentId());
        item.setContentType(replyResponse.getContentType());
        item.setIsApprove(replyResponse.getIsApprove());
        item.setCreatedAt(replyResponse.getCreatedAt());
        item.setImageUrl(replyResponse.getImageUrl());
        // Defaults for a fresh reply: no reply count, no likes, not liked, marked as the user's
        // own.
        item.setTotalReplies(null);
        item.setTotalLikes(0);
        item.setIsLiked(0);
        item.setUserCommented(true);

        // Same reply-toggle update as for top-level comments, but on pendingCommentaryAdapter:
        // with nestingLevel 2 or more, a null replyCountText selects the dismiss label and
        // expanded, anything else the more label and collapsed.
        if (film.pendingCommentaryAdapter.nestingLevel >= 2) {
            if (film.pendingCommentaryAdapter.parentHolder.replyCountText == null) {
                film.pendingCommentaryAdapter.parentHolder.showReplyMessage.setText(
                        film.pendingCommentaryAdapter.context.getString(R.string.dissmiss_answer));
                film.pendingCommentaryAdapter.repliesExpanded = Boolean.TRUE;
            } else {
                film.pendingCommentaryAdapter.parentHolder.showReplyMessage.setText(
                        film.pendingCommentaryAdapter.context.getString(R.string.more_answer));
                film.pendingCommentaryAdapter.repliesExpanded = Boolean.FALSE;
            }
            film.pendingCommentaryAdapter.parentHolder.showReplyMessage.setVisibility(View.VISIBLE);
        }

        // Appended at the end, and the notify position is computed after the add: with 3 items
        // before, the list has 4 and position 3 is announced.
        film.pendingCommentaryAdapter.items.add(item);
        film.pendingCommentaryAdapter.notifyItemRangeInserted(
                film.pendingCommentaryAdapter.getItemCount() - 1, 1);

        // The total on the film fragment counts replies as well as top-level comments.
        film.totalComments++;
        film.totalCommentText.setVisibility(View.VISIBLE);
        film.totalCommentText.setText(String.valueOf(film.totalComments));

        // Clears the recycled holders of commentaryRecyclerView; the delayed scroll then runs 500
        // ms later on the calling thread's looper.
        film.commentaryRecyclerView.getRecycledViewPool().clear();
        film.commentaryRecyclerView.invalidate();
        new Handler().postDelayed(new ScrollToSavedPositionRunnable(this), 500L);
    }
}
