/*
 * Displays a grid of contents for the item type passed in the fragment arguments under
 * "item_type". Items are loaded from the presenter in pages of 24, and infinite scroll adds
 * further pages. onViewCreated sends the first request at offset 0, and the presenter answers
 * through showContents, which builds or extends the adapter, or through showError. The isLoading
 * and hasMore flags are shared between those callbacks and the scroll listener and decide when the
 * next page may be requested. Pull-to-refresh restarts from offset 0, and on tablets a
 * configuration change rebuilds the grid with a new column count.
 */
package com.jalrolix.tv360.ui.retail.list_video_retail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.TrackingOutlines;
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
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.useinsider.insider.NetworkOutlines;

import app.base.Presenter;

import app.base.BaseFragment;
import mvp.PackageItemClickListener;
import mvp.ListVideoRetailPresenter;
import mvp.ListVideoRetailPresenterImpl;

import app.helper.LayoutSizes;

import ui.grid.SpaceItemDecoration;

public class ListVideoRetailFragment extends BaseFragment<ListVideoRetailPresenter, app.base.BaseActivity> implements PackageItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each view field is assigned by ListVideoRetailFragment_ViewBinding and set back to null on
     * unbind, so these fields are usable only while the bound view exists.
     */
    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideos;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;

    /**
     * Null until the first non-empty page reaches showContents, which creates it; later pages are
     * appended to it.
     */
    public ListVideoRetailAdapter adapter;

    /**
     * Starts true because onViewCreated sends the first request straight away, so the scroll
     * listener cannot ask for a second page before the first answer arrives; showContents and
     * showError reset it.
     */
    public boolean isLoading = true;
    /**
     * Cleared when a page comes back empty, which stops further scroll-driven requests; onRefresh
     * sets it again when an adapter exists.
     */
    public boolean hasMore = true;

    private RecyclerView.ItemDecoration spaceDecoration;
    private RecyclerView.OnScrollListener loadMoreListener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public final void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // The column count comes from LayoutSizes for the VOD box type and is shared by the grid
        // and the spacing decoration, so the gaps match the columns.
        int numberOfColumns = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);

        listVideos.setLayoutManager(layoutManager);
        listVideos.setClipToPadding(false);
        spaceDecoration = SpaceItemDecoration.create(getAppContext(), numberOfColumns);
        listVideos.addItemDecoration(spaceDecoration);
        // The listener reads the local layoutManager captured here, which is why
        // onConfigurationChanged must replace the listener whenever it installs a new manager.
        loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger a load; upward or purely horizontal motion is
                // ignored.
                if (dy > 0) {
                    boolean canLoadMore = !isLoading && hasMore;

                    if (canLoadMore) {
                        // Example: with 6 children visible, first visible position 18 and 24 items
                        // in total, 6 + 18 >= 24, so the next page is requested.
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItems = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Load the next page once the end of the list is reached
                        if (visibleItemCount + firstVisibleItemPosition >= totalItems) {
                            if (adapter != null) {
                                // Set before the request so that scroll events arriving before the
                                // answer fail the canLoadMore check and send no duplicate
                                // requests.
                                isLoading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);
                                // The offset equals the number of items already held (0 when items
                                // is null), so after 24 items the next request starts at offset 24
                                // and asks for 24 more.
                                presenter.loadVideos(getArguments().getString("item_type"),
                                        24,
                                        adapter.items == null ? 0 : adapter.items.size(), false);
                            }
                        }
                    }
                }
            }
        };
        listVideos.addOnScrollListener(loadMoreListener);

        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listVideos.scrollToPosition(0);
                mUpButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final ListVideoRetailPresenter createPresenter() {
        return new ListVideoRetailPresenterImpl(this);
    }

    @Override
    public final void showError(String message) {
        // Both spinners are hidden because the failure may answer either the first load or a
        // load-more request.
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);


        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Clearing the flag lets the next downward scroll retry the same page, since hasMore is
        // left unchanged.
        isLoading = false;
        // An error while items are already on screen stays silent and keeps the list; the toast
        // and retry button appear only when nothing is shown.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showContents(Box video) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        isLoading = false;

        // A null box, null contents or an empty page all end paging: the no-data text appears only
        // if the list is empty, and clearing hasMore stops the scroll listener.
        if (video == null || video.getContents() == null ||
                video.getContents().size() == 0) {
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

        if (video.getContents() != null) {
            // Each content is stamped with the retail page name and with the box id as its column
            // before display; TrackingOutlines.tagZone runs only when the box has a type.
            for (Content content : video.getContents()) {
                content.setVtPage("retail");
                if (video.getType() != null) {
                    TrackingOutlines.tagZone(video, content);
                }
                content.setCol(video.getId());
            }
        }

        // The first non-empty page creates the adapter and calls initLayout before attaching it;
        // later pages are appended to the existing adapter.
        if (adapter == null) {
            adapter = new ListVideoRetailAdapter(getContext(), video.getContents());
            initLayout();
            listVideos.setAdapter(adapter);
        } else {
            adapter.addItems(video.getContents());
        }
    }

    @Override
    public final void onRefresh() {
        // When NetworkOutlines.isConnected returns false, the spinner is stopped and the current list
        // is left as it is.
        if (!NetworkOutlines.isConnected(getAppContext())) {
            Toast.makeText(getContext(),
                    getResources().getString(R.string.no_network_connected),
                    Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // An existing list is emptied and hasMore restored before offset 0 is requested, so the
        // response fills the same adapter again through showContents.
        if (adapter != null) {
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();

            hasMore = true;
        }
        presenter.loadVideos(getArguments().getString("item_type"),
                24,
                0, true);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is set here, not in initViews, and the first page is requested
        // immediately with the same arguments a refresh uses.
        refreshLayout.setOnRefreshListener(this);
        presenter.loadVideos(getArguments().getString("item_type"),
                24,
                0, true);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On other devices the existing layout manager, decoration and scroll listener are kept
        // unchanged.
        if (LayoutSizes.isTablet(getAppContext())) {
            final int numberOfColumns = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);

            listVideos.setLayoutManager(layoutManager);
            listVideos.setClipToPadding(false);
            // The old decoration is removed first; otherwise the spacing for both column counts
            // would add up.
            if (spaceDecoration != null) {
                listVideos.removeItemDecoration(spaceDecoration);
            }
            spaceDecoration = SpaceItemDecoration.create(getAppContext(), numberOfColumns);
            listVideos.addItemDecoration(spaceDecoration);
            // The old listener is removed because it still reads the previous layout manager; the
            // replacement applies the same paging rules to the new one.
            if (loadMoreListener != null) {
                listVideos.removeOnScrollListener(loadMoreListener);
            }
            loadMoreListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (dy > 0) {
                        boolean canLoadMore = !isLoading && hasMore;

                        if (canLoadMore) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItems = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            if (visibleItemCount + firstVisibleItemPosition >= totalItems) {
                                if (adapter != null) {
                                    isLoading = true;
                                    progressBarLoadmore.setVisibility(View.VISIBLE);

                                    presenter.loadVideos(getArguments().getString("item_type"),
                                            24,
                                            adapter.items == null ? 0 : adapter.items.size(), false);
                                }
                            }
                        }
                    }
                }
            };
            listVideos.addOnScrollListener(loadMoreListener);
        }
    }
}
