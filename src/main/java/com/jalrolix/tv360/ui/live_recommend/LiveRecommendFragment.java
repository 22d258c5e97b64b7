/*
 * Shows a grid of live channels for the "type" argument. The first page loads on view creation,
 * refresh or retry, and further pages come from the fragment's own scroll listener. For types 3
 * and 4, a tablet asks for a 48-item first page and sets expectDoubleBatch, so showBox advances
 * pageOffset by 48 instead of 24. isLoadingMore keeps scrolling from sending overlapping requests,
 * and hasMore stops paging once a batch comes back empty. onHistoryCleared empties the list, sets
 * pendingReset and schedules delayedRefresh after one second, which onDestroy cancels.
 */
package com.jalrolix.tv360.ui.live_recommend;

import decoration.ItemSpacingDecoration;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.PostedTask;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;
import app.network.CommonUtils;
import app.base.Presenter;
import app.base.BaseFragment;
import app.livetv.presenter.LiveBoxView;
import app.livetv.presenter.LiveRecommendPresenter;
import app.livetv.presenter.LiveRecommendPresenterView;
import app.livetv.presenter.LiveScheduleRefresher;

public class LiveRecommendFragment extends BaseFragment<LiveRecommendPresenterView, HomeBoxActivity> implements LiveBoxView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view)
    public RecyclerView listChannels;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    /**
     * Set when a load-more request is sent and cleared by showBox or showError; while it is set,
     * the scroll listener sends nothing.
     */
    public boolean isLoadingMore = true;
    /**
     * Cleared by an empty batch so that scrolling stops asking for pages; set again on refresh or
     * history clear when an adapter exists.
     */
    public boolean hasMore = true;
    /**
     * Set by onHistoryCleared; while it is set, onRefresh only stops the spinner.
     */
    public boolean pendingReset = false;
    public Handler handler;
    /**
     * Offset for the next load-more request: each showBox adds 24, or 48 for the first tablet
     * batch of types 3 and 4.
     */
    public int pageOffset = 0;
    /**
     * Runnable posted one second after onHistoryCleared and removed in onDestroy; keeping one
     * instance lets removeCallbacks find it.
     */
    public PostedTask delayedRefresh = new PostedTask(this, 13);

    public static LiveRecommendFragment instance;
    public ChannelAdapter adapter;

    public ItemSpacingDecoration itemDecoration;

    /**
     * Set whenever a first page of type 3 or 4 is requested or history is cleared, and consumed by
     * the next showBox to size the offset step.
     */
    public boolean expectDoubleBatch = false;

    @Override
    public final LiveRecommendPresenterView createPresenter() {
        return new LiveRecommendPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public final void initViews() {
        synchronized (LiveRecommendFragment.class) {
            instance = this;
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.LIVE);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listChannels.setLayoutManager(layoutManager);
        listChannels.setClipToPadding(false);

        // Creating the decoration once and removing it before adding keeps a second initViews call
        // from stacking the spacing twice.
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getItemSpacing(getHostActivity()));
        }
        listChannels.removeItemDecoration(itemDecoration);
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getItemSpacing(getHostActivity()));
        }
        listChannels.addItemDecoration(itemDecoration);
        listChannels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads only while scrolling down, with no request in flight and more pages
                // expected, once the last visible position reaches the item count; for example,
                // first visible 20 plus 4 children against 24 items triggers it.
                if (dy > 0 && !isLoadingMore && hasMore) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                        // The flag is set before the request so further scroll events cannot send
                        // a duplicate for the same offset.
                        isLoadingMore = true;
                        progressBarLoadmore.setVisibility(View.VISIBLE);
                        // Types 3 and 4 page through their own presenter calls; every other type
                        // pages recommendations by the "id" argument, always 24 at a time.
                        if (getArguments().getInt("type") == 3) {
                            presenter.loadWatchedLikeBoxes(24, pageOffset);
                        } else if (getArguments().getInt("type") == 4) {
                            presenter.loadHistoryBoxes(24, pageOffset);
                        } else {
                            presenter.loadMoreRecommendations(true, getArguments().getString("id"), 24, pageOffset);
                        }
                    }
                }
                // The up button shows once the first row has scrolled off and hides again at the
                // top.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mUpButton.setVisibility(View.VISIBLE);
                } else {
                    mUpButton.setVisibility(View.GONE);
                }
            }
        });
        mUpButton.setOnClickListener(v -> {
            layoutManager.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);

        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first-page request with the same tablet sizing as
                // onViewCreated.
                if (getArguments().getInt("type") == 3) {
                    if (LayoutSizes.isTablet(getHostActivity())) {
                        presenter.loadWatchedLikeBoxes(48, 0);
                    } else {
                        presenter.loadWatchedLikeBoxes(24,0);
                    }
                    expectDoubleBatch = true;
                } else if (getArguments().getInt("type") == 4) {
                    if (LayoutSizes.isTablet(getHostActivity())) {
                        presenter.loadHistoryBoxes(48, 0);
                    } else {
                        presenter.loadHistoryBoxes(24,0);
                    }
                    expectDoubleBatch = true;
                } else {
                    presenter.loadMoreRecommendations(true, getArguments().getString("id"), 24, 0);
                }
            }
        });
    }

    @Override
    public final void initViews2() {
        presenter.clearHistory();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);

        // On a tablet, type 3 asks for 48 items at offset 0, showBox then moves pageOffset to 48,
        // and the first scroll load asks for 24 at 48; on a phone both steps are 24.
        if (getArguments().getInt("type") == 3) {
            if (LayoutSizes.isTablet(getHostActivity())) {
                presenter.loadWatchedLikeBoxes(48, 0);
            } else {
                presenter.loadWatchedLikeBoxes(24,0);
            }
            expectDoubleBatch = true;
        } else if (getArguments().getInt("type") == 4) {
            if (LayoutSizes.isTablet(getHostActivity())) {
                presenter.loadHistoryBoxes(48, 0);
            } else {
                presenter.loadHistoryBoxes(24,0);
            }
            expectDoubleBatch = true;
        } else {
            presenter.loadMoreRecommendations(true, getArguments().getString("id"), 24, 0);
        }
    }

    @Override
    public final void onRefresh() {
        // While a history reset is pending, a pull only stops the spinner and loads nothing.
        if (pendingReset) {
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            return;
        }
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            return;
        }

        // Paging restarts at 0 and the old channels are dropped so the reloaded first page
        // replaces them.
        pageOffset = 0;
        if (adapter != null) {
            adapter.contents.clear();
            adapter.notifyDataSetChanged();
            hasMore=true;
        }
        if (getArguments().getInt("type") == 3) {
            if (LayoutSizes.isTablet(getHostActivity())) {
                presenter.loadWatchedLikeBoxes(48, 0);
            } else {
                presenter.loadWatchedLikeBoxes(24,0);
            }
            expectDoubleBatch = true;
        } else if (getArguments().getInt("type") == 4) {
            if (LayoutSizes.isTablet(getHostActivity())) {
                presenter.loadHistoryBoxes(48, 0);
            } else {
                presenter.loadHistoryBoxes(24,0);
            }
            expectDoubleBatch = true;
        } else {
            presenter.loadMoreRecommendations(true, getArguments().getString("id"), 24, 0);
        }
    }

    @Override
    public final void showBox(Box box) {
        // The first page may have been requested with 48 items on tablets
        if (expectDoubleBatch) {
            expectDoubleBatch = false;
            if (LayoutSizes.isTablet(getHostActivity())) {
                pageOffset = pageOffset + 48;
            } else {
                pageOffset = pageOffset + 24;
            }
        } else {
            pageOffset = pageOffset + 24;
        }
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing the flag lets the scroll listener request the next page.
        isLoadingMore = false;

        // A null or empty batch stops paging; the no-data text shows only if the list has nothing
        // from earlier pages.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            noDataTv.setVisibility(View.GONE);
            // Items of types 3 and 4 get a page label, a zone tag when the box has a type, and the
            // box id as their collection; items of other types are shown untagged.
            if (getArguments().getInt("type") == 3){
                for (Content content:box.getContents()) {
                    content.setVtPage("like");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }                    content.setCol(box.getId());
                }
            }
            else if (getArguments().getInt("type") == 4){
                for (Content content:box.getContents()) {
                    content.setVtPage("history");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }                    content.setCol(box.getId());
                }
            }
            // The first batch builds the channel adapter with a LiveScheduleRefresher listener;
            // later batches are inserted after the current last item, so 24 existing plus 24 new
            // items notify positions 24 to 47.
            if (adapter == null) {
                adapter = new ChannelAdapter(getHostActivity(), box.getContents(), 0, 1,0, 0);
                adapter.listener = new LiveScheduleRefresher();
                listChannels.setAdapter(adapter);
            } else if (adapter.contents != null) {
                int startPosition = adapter.getItemCount();
                adapter.contents.addAll(box.getContents());
                adapter.notifyItemRangeInserted(startPosition, box.getContents().size());
            }
        }
    }

    @Override
    public final void onHistoryCleared() {
        // Resets paging and shows the no-data text at once; expectDoubleBatch is set so that the
        // next first page on a tablet advances the offset by 48.
        pageOffset = 0;

        if (adapter != null) {
            adapter.contents.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;

            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }

        expectDoubleBatch = true;
        pendingReset = true;

        if (handler == null) handler = new Handler();
        // Removing the queued runnable first means repeated clears within a second leave one run,
        // 1000 ms after the last clear.
        if (delayedRefresh != null) handler.removeCallbacks(delayedRefresh);
        handler.postDelayed(delayedRefresh, 1000);
    }

    @Override
    public final void showError(String error) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing the flag lets a later scroll retry the same offset, since pageOffset did not
        // move on error.
        isLoadingMore = false;
        // A toast and the retry button appear only when the list is empty; errors during paging
        // are silent.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the remove-history button on the activity's static instance, if there is one, and
        // cancels a queued delayedRefresh so it cannot run after destruction.
        HomeBoxActivity activity = HomeBoxActivity.instance;
        if (activity != null) {
            activity.setRemoveHistoryButtonVisible(Boolean.FALSE);
        }
        if (handler != null && delayedRefresh != null) {
            handler.removeCallbacks(delayedRefresh);
        }
    }
}
