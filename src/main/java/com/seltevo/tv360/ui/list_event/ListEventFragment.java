/*
 * Shows a paged grid of event or recommendation contents for one box, 24 items per request, chosen
 * by the fragment arguments "type" and "id". onViewCreated, onRefresh and the scroll listener each
 * compare "type", ignoring case, with the EVENT and RECOMMEND type names and call the matching
 * EventPresenter method; any other type sends no request. Responses come back through
 * onContentsLoaded or showError. Three shared fields link these paths: offset grows by 24 with
 * each response, loading blocks overlapping requests, and hasMore stops paging after an empty page
 * until a refresh.
 */
package com.seltevo.tv360.ui.list_event;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.ui.common.adapter.EventAdapter;
import com.useinsider.insider.NetworkOutlines;

import decoration.ItemDecorations;

import events.BannerLandscapeLoadListener;
import events.EventBaseFragment;
import events.EventPresenter;
import events.EventPresenterImpl;

import mvp.Presenter;

import util.MappingConfirmListener;

public class ListEventFragment extends EventBaseFragment implements BannerLandscapeLoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Offset for the next load-more request. onContentsLoaded adds 24 for every response, empty or
     * not, and onRefresh resets it to 0; after the first page it is 24, and after the second 48.
     */
    public int offset;
    /**
     * Null until the first non-empty page arrives; load-more requests are skipped while it is
     * null.
     */
    public EventAdapter adapter;
    /**
     * True from the start, so no scroll request can go out before the first response; cleared by
     * onContentsLoaded and showError.
     */
    public boolean loading = true;
    /**
     * Cleared by an empty page to stop load-more requests; onRefresh always sets it back to true.
     */
    public boolean hasMore = true;

    /**
     * These views are set from the layout by ListEventFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideos;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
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
     * The presenter is built with this fragment; the calls below cast it to EventPresenter to
     * reach loadEvents and loadRecommendations.
     */
    @Override
    public final Presenter createPresenter() {
        return new EventPresenterImpl(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the grid so the column count fits the new configuration.
        if (MappingConfirmListener.shouldRelayout(obtainContext())
        ) {
            // Runs only when MappingConfirmListener.shouldRelayout returns true. The new layout
            // manager gets the recomputed span count, and the listener added below reads positions
            // from it.
            int spanCount = MappingConfirmListener.getSpanCount(getActivity(), Box.Type.VOD);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            listVideos.setLayoutManager(layoutManager);
            listVideos.setClipToPadding(false);
            // Every old decoration is removed before the new one is added, so item spacing is not
            // doubled.
            while (listVideos.getItemDecorationCount() > 0) {
                listVideos.removeItemDecorationAt(0);
            }
            listVideos.addItemDecoration(ItemDecorations.createGridDecoration(obtainContext(), spanCount));
            listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Requests the next page once the end of the grid is reached.
                    if (dy > 0) {
                        if (!loading && hasMore) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            // End of the grid: for example, first visible 20 plus 4 visible
                            // children reaches 24 items, so a request starts.
                            if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                                // Without an adapter nothing is requested and loading stays false,
                                // so the next downward scroll checks again.
                                if (adapter != null) {
                                    loading = true;
                                    progressBarLoadmore.setVisibility(View.VISIBLE);
                                    // The page is requested at the current offset with false as
                                    // the last argument, where the first load and refresh pass
                                    // true.
                                    if (Box.Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
                                        ((EventPresenter) presenter).loadEvents(getArguments().getString("id"), 24, offset, false);
                                    } else if (Box.Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
                                        ((EventPresenter) presenter).loadRecommendations(getArguments().getString("id"), 24, offset, false);
                                    }
                                }

                            }
                        }
                    }
                    // The up button shows whenever the first visible item is past position 0.
                    if (layoutManager.findFirstVisibleItemPosition() > 0) {
                        mUpButton.setVisibility(View.VISIBLE);
                    } else {
                        mUpButton.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    public void setupViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // The column count is taken for the VOD box type, and the scroll listener below captures
        // this layout manager.
        int spanCount = MappingConfirmListener.getSpanCount(getActivity(), Box.Type.VOD);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        listVideos.setLayoutManager(layoutManager);
        listVideos.setClipToPadding(false);
        listVideos.addItemDecoration(ItemDecorations.createGridDecoration(obtainContext(), spanCount));
        listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the next page once the end of the grid is reached.
                if (dy > 0) {
                    if (!loading && hasMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Same end-of-grid test and type dispatch as the listener built in
                        // onConfigurationChanged.
                        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                            if (adapter != null) {
                                loading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);
                                if (Box.Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
                                    ((EventPresenter) presenter).loadEvents(getArguments().getString("id"), 24, offset, false);
                                } else if (Box.Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
                                    ((EventPresenter) presenter).loadRecommendations(getArguments().getString("id"), 24, offset, false);
                                }
                            }
                        }
                    }
                }

                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mUpButton.setVisibility(View.VISIBLE);
                } else {
                    mUpButton.setVisibility(View.GONE);
                }
            }
        });
        // Jumps to the first item without smooth scrolling and hides the button at once.
        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listVideos.scrollToPosition(0);
                mUpButton.setVisibility(View.GONE);
            }
        });
        // Restarts from offset 0 through onRefresh. When connected it shows the full-screen
        // progress bar, which onContentsLoaded and showError hide.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkOutlines.isConnected(obtainContext())) {
                    btnRetry.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                // onRefresh runs even without network; in that case it only shows the no-network
                // toast, and the retry button stays visible.
                onRefresh();
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    /**
     * Stops every indicator and clears loading so a later scroll or refresh can try again; offset
     * is not advanced here. The toast and retry button appear only when no items are shown;
     * otherwise no message appears.
     */
    @Override
    public void showError(String error) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * offset grows by 24 before the result is checked, so an empty page also advances it; the
     * retry button is hidden on every response.
     */
    @Override
    public void onContentsLoaded(Box box) {
        btnRetry.setVisibility(View.GONE);
        offset += 24;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // A null box, a null contents list or an empty list ends paging: hasMore is cleared, and
        // the no-data text shows only when the list has no items.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            hasMore = false;
            return;
        }

        noDataTv.setVisibility(View.GONE);

        // The first non-empty page creates the adapter from its contents and runs onAdapterCreated
        // before attaching it; later pages are appended.
        if (adapter == null) {
            adapter = new EventAdapter(getContext(), box.getContents(), 0);
            onAdapterCreated();
            listVideos.setAdapter(adapter);
        } else {
            adapter.addItems(box.getContents());
        }
    }

    @Override
    public void onRefresh() {
        // When NetworkOutlines.isConnected returns false, the spinner is stopped and offset and items
        // stay as they are.
        if (!NetworkOutlines.isConnected(obtainContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // With offset back at 0, the first response after the refresh brings it to 24, which
        // matches the single page the refresh requests.
        offset = 0;
        // Either item list may be null, so each is cleared only if present. hasMore always
        // reopens.
        if (adapter != null) {
            if (adapter.items != null)
                adapter.items.clear();
            if (adapter.loadedItems != null)
                adapter.loadedItems.clear();
            adapter.notifyDataSetChanged();
        }
        hasMore = true;
        // Reloads the first page with true as the last argument, the same call onViewCreated
        // makes.
        if (Box.Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
            ((EventPresenter) presenter).loadEvents(getArguments().getString("id"), 24, 0, true);
        } else if (Box.Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
            ((EventPresenter) presenter).loadRecommendations(getArguments().getString("id"), 24, 0, true);
        }
    }

    /**
     * Registers the pull-to-refresh handler and requests the first page at offset 0. loading is
     * already true from its initializer, so no scroll request can overlap it, and offset stays 0
     * until that response arrives.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);

        if (Box.Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
            ((EventPresenter) presenter).loadEvents(getArguments().getString("id"), 24, 0, true);
        } else if (Box.Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
            ((EventPresenter) presenter).loadRecommendations(getArguments().getString("id"), 24, 0, true);
        }
    }

}
