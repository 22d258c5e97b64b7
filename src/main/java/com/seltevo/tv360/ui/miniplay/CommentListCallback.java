/*
 * Receives the result of a comment-list request for the bottom film-player fragment and updates
 * that fragment's comment views. A success builds a new one-column list with a new
 * CommentaryAdapter, fills it and shows the total. An errorCode of "412" starts a token refresh
 * through AuthRefreshCallback, which calls loadCommentary again. Other errors show the retry
 * button and a message. The refresh flag picks the loading indicator to stop: the swipe-refresh
 * spinner, or the progress bar with the retry button.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.seltevo.tv360.App;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.CommentItem;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseListComments;
import com.seltevo.tv360.ui.miniplay.commentary.CommentaryAdapter;

import java.util.List;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import util.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentListCallback implements Callback<ResponseListComments> {
    public final AlticastBottomPlayerFragmentFilm fragment;
    /**
     * True when the load came from swipe-to-refresh. Then only the spinner is stopped on failure,
     * and the retry button is not shown.
     */
    public final boolean refresh;

    public CommentListCallback(AlticastBottomPlayerFragmentFilm fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call<ResponseListComments> call, Throwable throwable) {
        AlticastBottomPlayerFragmentFilm host = this.fragment;
        if (host.progressBarCommentary != null && host.buttonRetryLoadCommentary != null) {
            if (!this.refresh) {
                host.progressBarCommentary.setVisibility(View.GONE);
                this.fragment.buttonRetryLoadCommentary.setVisibility(View.VISIBLE);
            } else if (host.swipeLayoutCommentary.isRefreshing()) {
                this.fragment.swipeLayoutCommentary.setRefreshing(false);
            }
        }
    }

    @Override
    public final void onResponse(Call<ResponseListComments> call, Response<ResponseListComments> response) {
        // Only HTTP 200 is parsed. Any other status goes to the same handling as onFailure at the
        // end.
        if (response.code() == 200) {
            ResponseListComments body = response.body();
            AlticastBottomPlayerFragmentFilm host = this.fragment;
            // Null views mean the fragment has been unbound, so nothing else is touched. A null
            // body is handled the same way: both indicators are hidden and no error is shown.
            if (host.progressBarCommentary == null || host.buttonRetryLoadCommentary == null || host.tvNoContentCommentary == null || host.totalCommentText == null || host.swipeLayoutCommentary == null || body == null) {
                View progressView = host.progressBarCommentary;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                View retryView = this.fragment.buttonRetryLoadCommentary;
                if (retryView != null) {
                    retryView.setVisibility(View.GONE);
                }
                return;
            }
            // The spinner is stopped before the errorCode is checked, so it ends for success,
            // error and "412" alike.
            if (this.refresh && this.fragment.swipeLayoutCommentary.isRefreshing()) {
                this.fragment.swipeLayoutCommentary.setRefreshing(false);
            }
            if (body != null && body.getErrorCode().equals("200")) {
                View progressView = this.fragment.progressBarCommentary;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                View retryView = this.fragment.buttonRetryLoadCommentary;
                if (retryView != null) {
                    retryView.setVisibility(View.GONE);
                }
                AlticastBottomPlayerFragmentFilm fragmentForLayout = this.fragment;
                // A new layout manager and adapter are made on every successful load, so the list
                // always starts from scratch rather than keeping old items.
                fragmentForLayout.gridLayoutManager = new GridLayoutManager(fragmentForLayout.getActivity(), 1);
                AlticastBottomPlayerFragmentFilm fragmentForRecycler = this.fragment;
                fragmentForRecycler.commentaryRecyclerView.setLayoutManager(fragmentForRecycler.gridLayoutManager);
                this.fragment.commentaryRecyclerView.setNestedScrollingEnabled(false);
                // Keeps up to 200 off-screen item views, so they are not rebound while scrolling
                // inside the outer scroll view.
                this.fragment.commentaryRecyclerView.setItemViewCacheSize(200);
                // The program id from the fragment's liveDetail goes to the adapter, so it needs
                // liveDetail and its program to be set by the time comments load.
                int id = this.fragment.liveDetail.getProgram().getId();
                AlticastBottomPlayerFragmentFilm fragmentForAdapter = this.fragment;
                fragmentForAdapter.commentaryAdapter = new CommentaryAdapter(fragmentForAdapter.getHostContext(), this.fragment, id);
                AlticastBottomPlayerFragmentFilm fragmentForBinding = this.fragment;
                fragmentForBinding.commentaryRecyclerView.setAdapter(fragmentForBinding.commentaryAdapter);
                CommentaryAdapter adapter = this.fragment.commentaryAdapter;
                List<CommentItem> result = body.getResult();
                // The adapter is new, so a null result just leaves it empty and nothing needs
                // redrawing. An empty or null result shows the no-content text.
                adapter.items.clear();
                if (result != null) {
                    adapter.items.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                if (result == null || result.size() == 0) {
                    this.fragment.tvNoContentCommentary.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.tvNoContentCommentary.setVisibility(View.GONE);
                }
                // The total is shown exactly as the server sent it, but it is also parsed for
                // commentTotal. For example, "15" gives 15, while "15+" fails to parse, so
                // commentTotal becomes 0 and the text still reads "15+".
                if (body.getTotal() != null) {
                    try {
                        this.fragment.commentTotal = Integer.parseInt(body.getTotal());
                    } catch (Exception e) {
                        this.fragment.commentTotal = 0;
                    }
                    this.fragment.totalCommentText.setVisibility(View.VISIBLE);
                    this.fragment.totalCommentText.setText(body.getTotal());
                }
            } else if (body == null || !body.getErrorCode().equals("412")) {
                if (!this.refresh) {
                    View retryView = this.fragment.buttonRetryLoadCommentary;
                    if (retryView != null) {
                        retryView.setVisibility(View.VISIBLE);
                    }
                    View progressView = this.fragment.progressBarCommentary;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                }
                if (body != null) {
                    DialogHelper.showMessage(this.fragment.getHostContext(), body.getMessage());
                }
            } else {
                // Token expired: refresh it, then load the comments again.
                ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(AppPrefs.getRefreshToken(App.instance.getApplicationContext()), DeviceIdHelper.getDeviceId(this.fragment.getHostContext()))).enqueue(new AuthRefreshCallback(this));
            }
        } else {
            // A non-200 HTTP status gets the same treatment as a network failure in onFailure.
            AlticastBottomPlayerFragmentFilm host = this.fragment;
            if (host.progressBarCommentary != null && host.buttonRetryLoadCommentary != null) {
                if (!this.refresh) {
                    host.progressBarCommentary.setVisibility(View.GONE);
                    this.fragment.buttonRetryLoadCommentary.setVisibility(View.VISIBLE);
                } else if (host.swipeLayoutCommentary.isRefreshing()) {
                    this.fragment.swipeLayoutCommentary.setRefreshing(false);
                }
            }
        }
    }
}
