/*
 * Shows a paginated grid of live channels picked by the "type" argument: 3 for liked, 4 for
 * history, and any other value for a channel box named by "id". Types 3 and 4 start with a larger
 * page, 60 on tablets and 32 on phones, and pendingWideLoad tells showContents to advance offset
 * by that size instead of 24. An inline scroll listener asks for 24 more at the current offset
 * when the grid reaches its end. Results arrive through showContents or showError. clearAndReload
 * empties the list, sets reloading and posts a ChannelRefreshRunnable after one second, and while
 * reloading is set, onRefresh only stops the spinner.
 */
package com.seltevo.tv360.ui.live_recommend;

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
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.NetworkOutlines;

import java.util.List;

import liverecommend.BaseChannelFragment;
import liverecommend.ChannelAdapterListener;
import liverecommend.ChannelPresenter;
import liverecommend.ChannelPresenterImpl;
import liverecommend.ChannelRefreshRunnable;
import liverecommend.ChannelView;

import mvp.Presenter;

import spacing.ItemSpacingDecoration;

import util.DeviceUtils;

public class LiveRecommendFragment extends BaseChannelFragment implements ChannelView, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Null until the first non-empty page; it is created in showContents.
     */
    public ChannelAdapter adapter;
    @BindView(R.id.box_recycler_view)
    public RecyclerView listChannels;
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
     * Kept in a field so that a later initUI call removes this same instance before adding it
     * again.
     */
    public ItemSpacingDecoration itemDecoration;
    public static LiveRecommendFragment instance;

    /**
     * Starts true so that scrolling before the first result asks for nothing. showContents and
     * showError clear it, and the scroll listener sets it again before each page request.
     */
    public boolean isLoading = true;
    public boolean hasMore = true;
    /**
     * Set only by clearAndReload in this class; while it is true, onRefresh ignores swipes.
     */
    public boolean reloading = false;
    /**
     * Offset of the next page: showContents advances it by 60, 32 or 24, and onRefresh and
     * clearAndReload reset it to 0.
     */
    public int offset=0;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    public Handler handler;
    public ChannelRefreshRunnable refreshRunnable = new ChannelRefreshRunnable(this, 0);
    // set when the larger first page of liked/history channels was requested
    public boolean pendingWideLoad = false;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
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
        // During a reload started by clearAndReload, a swipe only stops the spinner and changes
        // nothing else.
        if (reloading) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // When offline, a toast is shown and the spinner stopped, and the list and offset stay as
        // they are.
        if (!NetworkOutlines.isConnected(appContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // hasMore is reset only when an adapter exists; without one, it keeps its earlier value.
        offset = 0;
        if (adapter != null) {
            adapter.contents.clear();
            adapter.notifyDataSetChanged();
            hasMore=true;
        }
        // Liked and history use the wide first page, and the flag set right after the request
        // makes the matching showContents add 60 or 32 to offset.
        if(getArguments().getInt("type")==3){
            if(DeviceUtils.isTablet(appContext())){
                ((ChannelPresenter)presenter).loadLikedChannels(60, 0);
            }else {
                ((ChannelPresenter) presenter).loadLikedChannels(32, 0);
            }
            pendingWideLoad = true;
        }else if(getArguments().getInt("type")==4){
            if(DeviceUtils.isTablet(appContext())){
                ((ChannelPresenter)presenter).loadHistoryChannels(60, 0);
            }else {
                ((ChannelPresenter) presenter).loadHistoryChannels(32, 0);
            }
            pendingWideLoad = true;
        } else {
            ((ChannelPresenter)presenter).loadChannelBox(getArguments().getString("id"), 24, 0, true);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // Uses the same first-page choice as onRefresh: 60 or 32 items for types 3 and 4,
        // otherwise 24 from the channel box, always at offset 0.
        if(getArguments().getInt("type")==3){
            if(DeviceUtils.isTablet(appContext())){
                ((ChannelPresenter)presenter).loadLikedChannels(60, 0);
            }else {
                ((ChannelPresenter) presenter).loadLikedChannels(32, 0);
            }
            pendingWideLoad = true;
        }else if(getArguments().getInt("type")==4){
            if(DeviceUtils.isTablet(appContext())){
                ((ChannelPresenter)presenter).loadHistoryChannels(60, 0);
            }else {
                ((ChannelPresenter) presenter).loadHistoryChannels(32, 0);
            }
            pendingWideLoad = true;
        }else {
            ((ChannelPresenter)presenter).loadChannelBox(getArguments().getString("id"), 24, 0, true);
        }
    }

    @Override
    public final Presenter createPresenter() {
        return new ChannelPresenterImpl(this);
    }

    @Override
    public final void initUI() {
        // instance is static and shared by all fragments of this class, so the write is made under
        // the class monitor.
        synchronized (LiveRecommendFragment.class) {
            instance = this;
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The column count is taken for the LIVE box type.
        int columnCount = DeviceUtils.columnCount(getActivity(), Box.Type.LIVE);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listChannels.setLayoutManager(layoutManager);
        listChannels.setClipToPadding(false);
        // Removing the kept decoration before adding it leaves exactly one spacing decoration on
        // the list, even if initUI runs more than once.
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(DeviceUtils.itemSpacing(appContext()));
        }
        listChannels.removeItemDecoration(itemDecoration);
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(DeviceUtils.itemSpacing(appContext()));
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
                // Only downward scrolls can load more, and only when no request is running and the
                // last page was not empty.
                if (dy > 0) {
                    if (!isLoading && hasMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        // Loads when the last child reaches the end of the data; for example, 8
                        // visible children starting at position 24 of 32 items gives 32 >= 32.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // isLoading is set before the request so that further scroll events
                            // send no duplicate request until a result arrives.
                            isLoading = true;
                            progressBarLoadmore.setVisibility(View.VISIBLE);
                            // Later pages are always 24 items long at the current offset, on
                            // tablets too.
                            if(getArguments().getInt("type")==3){
                                ((ChannelPresenter)presenter).loadLikedChannels(24, offset);
                            }else if(getArguments().getInt("type")==4){
                                ((ChannelPresenter)presenter).loadHistoryChannels(24, offset);
                            } else {
                                ((ChannelPresenter)presenter).loadChannelBox(getArguments().getString("id"), 24, offset, true);
                            }
                        }
                    }
                }
                // Runs on every scroll event, upward ones included: the up button shows whenever
                // the first visible item is past position 0.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mUpButton.setVisibility(View.VISIBLE);
                } else {
                    mUpButton.setVisibility(View.GONE);
                }
            }
        });
        mUpButton.setOnClickListener(view1 -> {
            layoutManager.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);
        });
        // Retry repeats the first-page request for the current type; it does not itself change the
        // progress bar or the retry button.
        btnRetry.setOnClickListener(v -> {
            if(getArguments().getInt("type")==3){
                if(DeviceUtils.isTablet(appContext())){
                    ((ChannelPresenter)presenter).loadLikedChannels(60, 0);
                }else {
                    ((ChannelPresenter) presenter).loadLikedChannels(32, 0);
                }
                pendingWideLoad = true;
            }else if(getArguments().getInt("type")==4){
                if(DeviceUtils.isTablet(appContext())){
                    ((ChannelPresenter)presenter).loadHistoryChannels(60, 0);
                }else {
                    ((ChannelPresenter) presenter).loadHistoryChannels(32, 0);
                }
                pendingWideLoad = true;
            } else {
                ((ChannelPresenter)presenter).loadChannelBox(getArguments().getString("id"), 24, 0, true);
            }
        });
    }
    @Override
    public final void clearAndReload() {
        // The list and offset are reset at once, before the delayed refresh runs.
        offset=0;
        if (adapter != null) {
            adapter.contents.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        // Marks the next showContents as a wide page for every type, so that call adds 60 or 32 to
        // offset.
        pendingWideLoad = true;
        reloading = true;
        if (handler == null) handler = new Handler();
        // Removing any earlier posting first keeps a single pending run, one second after the last
        // call.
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
        // If items are already on screen, a failed page stays silent; only an empty list gets the
        // toast and the retry button.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showContents(Box box) {
        // For a phone showing liked channels, the first result gives 0 + 32 = 32; the scroll
        // listener then asks for 24 at offset 32, and that result gives 56. A tablet starts at 60.
        // The flag is consumed by one result, whether it is empty or not.
        if(pendingWideLoad) {
            pendingWideLoad = false;
            if(DeviceUtils.isTablet(appContext())){
                offset += 60;
            }else {
                offset += 32;
            }
        }else {
            offset+=24;
        }
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        isLoading = false;
        // A null box, null contents or an empty list count as the end of data and fall through to
        // hasMore = false.
        if(box != null && box.getContents() != null && box.getContents().size() != 0) {
            noDataTv.setVisibility(View.GONE);
            // Only liked and history items get a page label and the box id, and the zone tag is
            // added only when the box has a type.
            if(getArguments().getInt("type")==3){
                for(Content content : box.getContents()){
                    content.setVtPage("like");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            }else if(getArguments().getInt("type")==4){
                for(Content content : box.getContents()){
                    content.setVtPage("history");
                    if(box.getType() != null) TrackingOutlines.tagZone(box, content);
                    content.setCol(box.getId());
                }
            }
            // The first non-empty page builds a ChannelAdapter from this list and attaches a new
            // ChannelAdapterListener.
            if (adapter == null) {
                adapter = new ChannelAdapter(appContext(), box.getContents(), 0, 1, 0, 0);
                adapter.listener = new ChannelAdapterListener();
                listChannels.setAdapter(adapter);
            } else {
                // Appends to the adapter's own list and announces only the new range; with 32
                // items shown and 24 arriving, positions 32 to 55 are inserted. If the adapter's
                // list is null, the page is not added.
                List<Content> contents = box.getContents();
                List<Content> adapterContents = adapter.contents;
                if (adapterContents != null) {
                    int insertStart = adapter.getItemCount();
                    adapterContents.addAll(contents);
                    adapter.notifyItemRangeInserted(insertStart, contents.size());
                }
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
        ((ChannelPresenter)presenter).loadNextPage();
    }

}
