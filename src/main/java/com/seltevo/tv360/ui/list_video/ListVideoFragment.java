/*
 * Shows one paginated grid of video items, picking the source from the fragment's integer "type"
 * argument. loadData asks the presenter for a first page of 24 items. The presenter answers
 * through showContents or showError; these stop the spinners, clear isLoading, and then build the
 * adapter, append to it, or mark the end of data. Pull-to-refresh and clearAndReload both empty
 * the adapter and reset offset. clearAndReload also sets pendingRefresh and posts a delayed
 * RefreshRunnable, and while that flag is set the next onRefresh only stops the spinner. Further
 * pages come through ListVideoScrollListener and showLoading, which hands paging to the presenter.
 */
package com.seltevo.tv360.ui.list_video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.NetworkOutlines;

import decoration.GridSpacingHelper;

import listvideo.BaseListFragment;
import listvideo.ListVideoPresenter;
import listvideo.ListVideoPresenterImpl;
import listvideo.ListVideoScrollListener;
import listvideo.ListVideoView;

import mvp.Presenter;

import refresh.RefreshRunnable;

import util.DeviceUtils;

public class ListVideoFragment extends BaseListFragment implements ListVideoView, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Stays null until the first non-empty page reaches showContents, so every method that touches
     * items checks it first.
     */
    public ListVideoAdapter adapter;
    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideosRv;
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
    /**
     * Holds the last fragment that ran initUI; it is assigned under the class lock and is not
     * cleared in this class.
     */
    public static ListVideoFragment instance;

    /**
     * Starts true so that a scroll before the first response asks for nothing; showContents and
     * showError set it to false.
     */
    public boolean isLoading = true;
    /**
     * Cleared only by a null or empty page. onRefresh sets it back to true, and clearAndReload
     * does so only when an adapter already exists.
     */
    public boolean hasMore = true;
    /**
     * Set by clearAndReload; while it is true, the next onRefresh only stops the refresh spinner
     * and resets the flag instead of reloading.
     */
    public boolean pendingRefresh = false;
    /**
     * Grows by 24 on every showContents call, empty pages included, and returns to 0 in onRefresh
     * and clearAndReload.
     */
    public int offset=0;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    /**
     * Created lazily by clearAndReload and used only to post and cancel refreshRunnable.
     */
    public Handler handler;
    public RefreshRunnable refreshRunnable = new RefreshRunnable(this, 1);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild the grid: the VOD column count is worked out again for the new
        // configuration, and a scroll listener is added that is given the new layout manager.
        if(DeviceUtils.isTablet(appContext())){
            int columnCount = DeviceUtils.columnCount(getActivity(), Box.Type.VOD);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
            listVideosRv.setLayoutManager(layoutManager);
            listVideosRv.addOnScrollListener(new ListVideoScrollListener(this, layoutManager));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // When this list goes away, the home activity's remove-history control is hidden, provided
        // that activity instance exists.
        HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
        if(homeBoxActivity != null){
            homeBoxActivity.setRemoveHistoryVisible(false);
        }
        // Cancels a refresh still queued by clearAndReload so it cannot run after the fragment is
        // destroyed.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public final void onRefresh() {
        // A refresh that arrives while clearAndReload's flag is set is absorbed: the spinner stops
        // and the flag is reset, so a later refresh reloads normally.
        if (pendingRefresh) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            pendingRefresh = false;
            return;
        }
        // When offline, a toast is shown and the spinner stopped, and the current list and offset
        // are left as they are.
        if (!NetworkOutlines.isConnected(appContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Both adapter lists are emptied and the view is notified before the request, so the first
        // page replaces the old items instead of being appended to them.
        offset = 0;
        if (adapter != null) {
            adapter.items.clear();
            adapter.pendingItems.clear();
            adapter.notifyDataSetChanged();
        }
        // hasMore is reset even without an adapter, so paging can resume after an earlier empty
        // page.
        hasMore=true;
        loadData();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // The first load starts only after the refresh listener is set, so a swipe during that
        // load reaches onRefresh.
        loadData();
    }

    @Override
    public final Presenter createPresenter() {
        return new ListVideoPresenterImpl(this);
    }

    @Override
    public final void initUI() {
        // instance is static and shared by all fragments of this class, so the write is made under
        // the class monitor.
        synchronized (ListVideoFragment.class) {
            instance = this;
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        final int columnCount = DeviceUtils.columnCount(getActivity(), Box.Type.VOD);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listVideosRv.setLayoutManager(layoutManager);
        listVideosRv.setClipToPadding(false);
        // The spacing decoration uses the same column count as the layout manager so that the
        // gutters match the grid.
        RecyclerView.ItemDecoration decoration = GridSpacingHelper.create(appContext(),columnCount);
        listVideosRv.addItemDecoration(decoration);
        listVideosRv.addOnScrollListener(new ListVideoScrollListener(this, layoutManager));
        // Tapping the up button jumps to the first item without animation and hides the button.
        mUpButton.setOnClickListener(view1 -> {
            layoutManager.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);
        });
        // Retry shows the full-screen spinner, hides itself and repeats the first-page request.
        btnRetry.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            loadData();
        });
    }

    /**
     * Every branch requests a first page of 24 at offset 0. getArguments() must be set; a missing
     * "type" reads as 0 and falls through to loadContentBox.
     */
    public final void loadData(){
        ListVideoPresenter listVideoPresenter = (ListVideoPresenter) presenter;
        // type: 3 liked, 4 watch later, 5 history, 6 recommended, others a content box by id
        if(getArguments().getInt("type")==3){
            listVideoPresenter.loadLikedVideos(24, 0,true);
        }else if(getArguments().getInt("type")==4){
            listVideoPresenter.loadWatchLater(24, 0, true);
        }else if(getArguments().getInt("type")==5){
            listVideoPresenter.loadHistory(24, 0, true);
        }else if(getArguments().getInt("type")==6){
            // Recommendations also pass the "id" and "page" string arguments and the type itself.
            listVideoPresenter.loadRecommendations(getArguments().getString("id"), 24,true, getArguments().getString("page"), 0, getArguments().getInt("type"));
        } else {
            // Types 1 and 2, and any value not matched above, load the content box named by the
            // "id" argument.
            listVideoPresenter.loadContentBox(true, getArguments().getString("id"), 24, 0, getArguments().getInt("type"));
        }
    }
    @Override
    public final void clearAndReload() {
        // offset is reset even when no adapter exists yet.
        offset=0;
        if (adapter != null) {
            adapter.items.clear();
            adapter.pendingItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            // The no-data text stays visible until the reload's showContents hides it or shows it
            // again.
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        pendingRefresh = true;
        if (handler == null) handler = new Handler();
        // Removing any earlier posting first means repeated calls restart the one-second wait; for
        // example, calls at 0 ms and 600 ms give a single run at about 1600 ms.
        if(refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        handler.postDelayed(refreshRunnable, 1000 );
    }
    @Override
    public final void showError(String error) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        // Clearing isLoading lets the scroll listener ask for the failed page again.
        isLoading = false;
        // If items are already on screen, a failed page stays silent and the list is kept; only an
        // empty list gets the toast and the retry button.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showContents(Box box) {
        // offset advances before the page is checked, so an empty page moves it too: the first
        // page gives 24, the second 48, and an empty third 72.
        offset+=24;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        isLoading = false;
        // A null box, null contents or an empty list all count as the end of data and fall through
        // to hasMore = false.
        if(box != null && box.getContents() != null && box.getContents().size() != 0) {
            noDataTv.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // Each item gets a page label by type (1 list_col, 2 list_cat, 3 like, 4 watch_later,
            // 5 history, 6 recommend) and the box id. Other types pass through untouched, and the
            // zone tag is added only when the box has a type.
            if(getArguments().getInt("type")==1){
            for(Content content : box.getContents()){
                    content.setVtPage("list_col");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            }else if(getArguments().getInt("type")==2){
                for(Content content : box.getContents()){
                    content.setVtPage("list_cat");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type")==5){
                for(Content content : box.getContents()){
                    content.setVtPage("history");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type")==3){
                for(Content content : box.getContents()){
                    content.setVtPage("like");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type")==4){
                for(Content content : box.getContents()){
                    content.setVtPage("watch_later");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type")==6){
                for(Content content : box.getContents()){
                    content.setVtPage("recommend");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            }
            // The first non-empty page builds the adapter from this list; later pages are appended
            // with addItems.
            if (adapter == null) {
                adapter = new ListVideoAdapter(getContext(), box.getContents());
                configureAdapter();
                listVideosRv.setAdapter(adapter);
            } else {
                adapter.addItems(box.getContents());
            }
            // Returning here keeps hasMore true, so a short but non-empty page still allows
            // another request.
            return;
        } else if (adapter == null || adapter.getItemCount() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
        hasMore = false;
    }
    /**
     * showLoading changes no view; it forwards to the presenter's loadNextPage.
     */
    @Override
    public final void showLoading() {
        ((ListVideoPresenter)presenter).loadNextPage();
    }

}
