/*
 * Applies the answer to a comment-list request to the player fragment's commentary views. A body
 * with error code 200 rebuilds the recycler's layout manager and adapter, fills the adapter with
 * the result and sets the empty text and total views. Code 412 starts a token refresh whose
 * callback reloads the list; other codes show the server message. The refresh flag picks which
 * loading indicator to reset: the swipe spinner when refreshing, otherwise the progress bar, with
 * the retry button shown on failure.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.ResponseListComments;
import com.jalrolix.tv360.ui.miniplay.commentary.CommentaryAdapter;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentListCallback implements Callback<ResponseListComments> {

    /**
     * True when the load came from a swipe refresh; passed back unchanged when a token refresh
     * reloads the list.
     */
    public final boolean refresh;
    public final AlticastBottomPlayerFragmentFilm fragment;

    public CommentListCallback(AlticastBottomPlayerFragmentFilm fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(Call<ResponseListComments> call, Response<ResponseListComments> response) {
        // Only HTTP 200 reaches the body; other HTTP codes get the same view handling as onFailure
        // in the final else.
        if (response.code() == 200) {
            ResponseListComments responseListComments = response.body();
            // If any view is gone or the body is null, the views that remain are hidden and this
            // returns.
            if(fragment.progressBarCommentary == null || fragment.buttonRetryLoadCommentary == null || fragment.tvNoContentCommentary == null || fragment.totalCommentText == null || fragment.swipeLayoutCommentary == null || responseListComments == null) {
                if(fragment.progressBarCommentary != null) {
                    fragment.progressBarCommentary.setVisibility(View.GONE);
                }
                if(fragment.buttonRetryLoadCommentary != null) {
                    fragment.buttonRetryLoadCommentary.setVisibility(View.GONE);
                }
                return;
            }
            //commentary view
            if(refresh && fragment.swipeLayoutCommentary.isRefreshing()) {
                fragment.swipeLayoutCommentary.setRefreshing(false);
            }

            // A null body has already returned above.
            if(responseListComments == null){
                return;
            }

            // The body carries its own error code as a string, checked apart from the HTTP status.
            if (responseListComments.getErrorCode().equals("200")) {
                if(fragment.progressBarCommentary != null) {
                    fragment.progressBarCommentary.setVisibility(View.GONE);
                }
                if(fragment.buttonRetryLoadCommentary != null)
                    fragment.buttonRetryLoadCommentary.setVisibility(View.GONE);

                // A new one-column layout manager and a new adapter are created on every
                // successful load, so the list is rebuilt rather than appended to.
                fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 1);

                fragment.commentaryRecyclerView.setLayoutManager(fragment.gridLayoutManager);
                fragment.commentaryRecyclerView.setNestedScrollingEnabled(false);
                fragment.commentaryRecyclerView.setItemViewCacheSize(200);

                int objectId;
                // The adapter is tied to the program id from the fragment's live detail.
                objectId = fragment.liveDetail.getProgram().getId();
                fragment.commentaryAdapter = new CommentaryAdapter(fragment.getHostActivity(), fragment, objectId);
                fragment.commentaryRecyclerView.setAdapter(fragment.commentaryAdapter);

                List<CommentItem> result = responseListComments.getResult();
                // Clearing before adding means a null result leaves an empty list;
                // notifyDataSetChanged is called only when a result was added.
                fragment.commentaryAdapter.items.clear();
                if (result != null) {
                    fragment.commentaryAdapter.items.addAll(result);
                    fragment.commentaryAdapter.notifyDataSetChanged();
                }

                if (result == null || result.size() == 0) {
                    fragment.tvNoContentCommentary.setVisibility(View.VISIBLE);
                } else {
                    fragment.tvNoContentCommentary.setVisibility(View.GONE);
                }

                // A total that is not a valid integer, such as "12k", sets totalComments to 0
                // while the raw text "12k" is still shown.
                if(responseListComments.getTotal() != null){
                    try {
                        fragment.totalComments = Integer.parseInt(responseListComments.getTotal());
                    } catch (Exception e) {
                        fragment.totalComments = 0;
                    }
                    fragment.totalCommentText.setVisibility(View.VISIBLE);
                    fragment.totalCommentText.setText(responseListComments.getTotal());
                }
            } else if(responseListComments.getErrorCode().equals("412")) {
                // Code 412 sends the stored refresh token and device DRM id through the no-token
                // service; RefreshTokenCallback then reloads the comments or redirects to login.
                String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                RefreshTokenBody body = new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()));
                Call<ResponseDTO<AuthenData>> call1 = ServiceBuilder.getsServiceNoToken().refreshToken(body);
                call1.enqueue(new RefreshTokenCallback(CommentListCallback.this));
            } else {
                // On a swipe refresh the retry button and progress bar are left as they are; the
                // message toast is shown in both cases.
                if (!refresh) {
                    if(fragment.buttonRetryLoadCommentary != null)
                        fragment.buttonRetryLoadCommentary.setVisibility(View.VISIBLE);
                    if(fragment.progressBarCommentary != null) {
                        fragment.progressBarCommentary.setVisibility(View.GONE);
                    }
                }
                DialogUtils.showCenteredToast(fragment.getHostActivity(), responseListComments.getMessage());
            }
        } else {
            // If either view is null nothing is changed, not even the swipe spinner.
            if(fragment.progressBarCommentary == null || fragment.buttonRetryLoadCommentary == null){
                return;
            }
            if (!refresh) {
                fragment.progressBarCommentary.setVisibility(View.GONE);
                fragment.buttonRetryLoadCommentary.setVisibility(View.VISIBLE);
            } else {
                if(fragment.swipeLayoutCommentary.isRefreshing()){
                    fragment.swipeLayoutCommentary.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseListComments> call, Throwable t) {
        if(fragment.progressBarCommentary == null || fragment.buttonRetryLoadCommentary == null){
            return;
        }
        if (!refresh) {
            fragment.progressBarCommentary.setVisibility(View.GONE);
            fragment.buttonRetryLoadCommentary.setVisibility(View.VISIBLE);
        } else {
            if(fragment.swipeLayoutCommentary.isRefreshing()){
                fragment.swipeLayoutCommentary.setRefreshing(false);
            }
        }
    }
}
