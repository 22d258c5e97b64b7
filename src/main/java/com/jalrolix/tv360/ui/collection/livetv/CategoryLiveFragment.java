/*
 * Shows one category's live-TV boxes in a single-column list, fetched in pages of six, with
 * pull-to-refresh, a retry button and highlighting of the channel saved as selected. initViews
 * registers the broadcast receiver, sets up the list and calls loadBoxes, which asks the presenter
 * for the first page. The presenter answers through showBoxes for the first page, appendBoxes for
 * later pages, or showError and hideLoading3 on failure. The adapter, loading and canLoadMore
 * fields are public and shared with the scroll and up-button listeners, which receive this
 * fragment. onRefresh nulls the adapter so the next showBoxes builds a new one, and
 * updateSelection marks the saved channel after each first page and on receiver actions.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.ui.categorylive.CategoryLiveBaseFragment;
import app.ui.categorylive.CategoryLiveContract;
import app.ui.categorylive.CategoryLivePresenter;
import app.ui.categorylive.CategoryLiveView;
import app.ui.categorylive.LoadMoreScrollListener;
import app.ui.categorylive.ScrollToPositionRunnable;
import app.ui.categorylive.ScrollToTopClickListener;
import app.analytics.LanguageUtils;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.List;

public class CategoryLiveFragment extends CategoryLiveBaseFragment<CategoryLiveContract, HomeBoxActivity> implements CategoryLiveView,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, ChannelAdapter.ChannelSelectionListener {
    /**
     * Registered in initViews for "ACTION_CLICK" and unregistered in onDestroy. It reads the int
     * extra ACTION_HOME: 14 rescans all boxes and scrolls to the selected channel, 15 clears
     * selection outside the box named by the activity counter. Any other value, including the
     * default -1 when the extra is absent, does nothing.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            int action = intent.getExtras().getInt("ACTION_HOME", -1);
            switch (action) {
                case 14:
                    updateSelection(true);
                    return;
                case 15:
                    updateSelection(false);
                    break;
            }
        }
    };

    /**
     * Stays null until the first non-empty showBoxes and is set back to null by onRefresh;
     * updateSelection and appendBoxes return early while it is null.
     */
    public CategoryLiveAdapter adapter;
    /**
     * Starts true because initViews requests the first page at once.
     */
    public boolean loading = true;
    /**
     * Cleared when a load-more page comes back empty, and set true again only in the
     * isReloadAdapter branch of showBoxes.
     */
    public boolean canLoadMore = true;
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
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

    @Override
    public final void onChannelSelected() {
        updateSelection(false);
    }

    @Override
    public final void showError(String error) {
        // btnRetry is null before binding and after unbind, so a late presenter callback ends here
        // without touching any view.
        if (btnRetry == null) {
            return;
        }
        btnRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ReactiveUtils.isNullOrBlank(error);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final int getLayoutId() {
        if (getArguments().getBoolean("from_search")) {
            return R.layout.fragment_box_home_live_no_bottombar;
        } else {
            return R.layout.fragment_box_home_live;
        }
    }

    @Override
    public final void showBoxes(List<Box> boxes, boolean isReloadAdapter) {
        progressBar.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        loading = false;
        // The list counts as empty when every box is removed by Box.removeEmptyBoxes. The adapter
        // then stays null, so the next refresh still starts from scratch.
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }

        HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
        long idChannel = AppPrefs.getChannelSelected(homeBoxActivity);
        for (int i = 0; i < boxes.size(); i++) {
            Box b = boxes.get(i);
            for (int j = 0; j < b.getContents().size(); j++) {
                Content c = b.getContents().get(j);
                if (c.getId() == idChannel) {
                    b.getId();
                }
            }
        }

        noDataTv.setVisibility(View.GONE);
        // The adapter is built only when none exists. If one already exists, the incoming boxes
        // are not shown and only the selection below is recomputed.
        if (adapter == null) {
            adapter = new CategoryLiveAdapter(getHostActivity(), getArguments().getInt("PAGE_ID"));

            adapter.categoryId = getArguments().getLong("id");

            if (isReloadAdapter) {
                adapter.offset = 0;
                adapter.boxes.clear();
                adapter.liveBoxes.clear();
                adapter.notifyDataSetChanged();
                canLoadMore = true;
                mRecyclerView.removeAllViews();
            }

            // The first page counts as six items, so the next request starts at offset 6, and each
            // appendBoxes page adds 6 more.
            adapter.offset = 6;
            adapter.boxes.clear();
            adapter.liveBoxes.clear();
            // Live boxes are kept in their own adapter list, apart from the displayed non-empty
            // boxes.
            if (Box.getLiveBoxes(adapter.context, boxes) != null) {
                adapter.liveBoxes.addAll(Box.getLiveBoxes(adapter.context, boxes));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            if (nonEmptyBoxes != null) {
                adapter.boxes.addAll(nonEmptyBoxes);
            }
            mRecyclerView.setAdapter(adapter);
            // A short first page is topped up at once. For example, 6 boxes with 2 empty leave 4,
            // which is less than 6, so loadMore(id, 6, 6) runs with the category id narrowed to
            // int.
            if (Box.removeEmptyBoxes(boxes).size() < 6) {
                loading = true;
                progressBarLoadmore.setVisibility(View.VISIBLE);
                presenter.loadMore((int) getArguments().getLong("id"), 6, adapter.offset);
            }
        }

        // Also runs when the adapter already existed, so a repeated first page still re-marks the
        // saved channel.
        updateSelection(true);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final void appendBoxes(List boxes) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // An empty page ends paging by clearing canLoadMore, and it also clears the spinners and
        // loading flag above.
        if (boxes == null || boxes.size() == 0) {
            canLoadMore = false;
            return;
        }
        if (adapter == null) {
            return;
        }
        // The offset moves by 6 for every non-empty page, whatever the box count. A page of 4
        // boxes still takes it from 6 to 12.
        adapter.offset += 6;
        if (Box.getLiveBoxes(adapter.context, boxes) != null) {
            adapter.liveBoxes.addAll(Box.getLiveBoxes(adapter.context, boxes));
        }
        List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
        if (nonEmptyBoxes != null) {
            // The count is taken before adding, so the range insert announces only the new rows.
            int insertStart = adapter.getItemCount();
            adapter.boxes.addAll(nonEmptyBoxes);
            adapter.notifyItemRangeInserted(insertStart, nonEmptyBoxes.size());
        }
    }

    /**
     * Ends the load-more state without changing the data or canLoadMore.
     */
    @Override
    public final void hideLoading3() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final CategoryLiveContract createPresenter() {
        return new CategoryLivePresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example when initViews did not run, so the failure is swallowed.
        try {
            getHostActivity().unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onRefresh() {
        // When offline, the current list is kept and only the refresh spinner is stopped.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {

            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            return;
        }
        // The old adapter is emptied and notified before being dropped, so the list shows nothing
        // until the new first page arrives through showBoxes.
        if (adapter != null) {
            adapter.offset = 0;
            adapter.boxes.clear();
            adapter.liveBoxes.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        loadBoxes(true);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The saved language is applied before the base class handles the view.
        LanguageUtils.setLocale(getHostActivity(), AppPrefs.getLanguageSelected(getHostActivity()));
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // This returns at once unless an adapter survived from an earlier view of this fragment.
        updateSelection(true);
    }

    @Override
    public final void initViews() {
        synchronized (CategoryLiveFragment.class) {
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        getHostActivity().registerReceiver(actionReceiver, intentFilter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent_red));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, gridLayoutManager));
        mUpButton.setOnClickListener(new ScrollToTopClickListener(this, gridLayoutManager));
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // loading is already true from its initial value, so the scroll listener sees a load in
        // progress.
        loadBoxes(true);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Sets the same state a fresh load starts with, then requests the first page
                // again.
                loading = true;
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadBoxes(true);
            }
        });
    }

    /**
     * Asks the presenter for the first page of the category id from the arguments, narrowed to
     * int. The result comes back through showBoxes or showError.
     */
    public final void loadBoxes(boolean isReloadAdapter) {
        presenter.reload(true, (int) getArguments().getLong("id"));
    }

    /**
     * true scans every box for the saved channel and scrolls to it, and false clears selection in
     * every box except the one at HomeBoxActivity's counter index.
     */
    public final void updateSelection(boolean isInitRecycleView) {
        if (adapter == null) {
            return;
        }
        HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
        long idChannel = AppPrefs.getChannelSelected(homeBoxActivity);
        // Only the first content whose id matches the saved channel is marked, and every other
        // content is unmarked. For example, a channel found in boxes 3 and 5 is selected only in
        // box 3, and the list scrolls to index 3.
        if (isInitRecycleView) {
            Integer position = 0;
            boolean isChannelSelected = false;
            if (adapter != null && adapter.boxes != null) {
                for (int i = 0; i < adapter.boxes.size(); i++) {
                    Box b = adapter.boxes.get(i);
                    for (int j = 0; j < b.getContents().size(); j++) {
                        Content c = b.getContents().get(j);
                        if (c.getId() == idChannel) {
                            b.getId();
                            if (!isChannelSelected) {
                                position = i;
                                c.setSelected(true);
                                isChannelSelected = true;
                            } else {
                                c.setSelected(false);
                            }
                        } else {
                            c.setSelected(false);
                        }
                    }
                }
            }
            if (isChannelSelected) {
                // The scroll runs 200 ms later through a Handler on the calling thread's looper,
                // after the notifyDataSetChanged at the end has been issued.
                new Handler().postDelayed(new ScrollToPositionRunnable(this, position), 200);
            }


        } else {
            // Contents of the box at this index keep their current flags, and all other boxes are
            // fully unselected. With counter 2, box 2 is untouched and the rest are cleared.
            int boxIdSelected = HomeBoxActivity.instance.counter;
            for (int i = 0; i < adapter.boxes.size(); i++) {

                if (i == boxIdSelected) {
                    Box b = adapter.boxes.get(i);
                    for (int j = 0; j < b.getContents().size(); j++) {
                        Content c = b.getContents().get(j);
                        if (c.getId() == idChannel) {
                            b.getId();
                        }
                    }
                } else {
                    Box b = adapter.boxes.get(i);
                    if (b.getContents() != null) {
                        for (int j = 0; j < b.getContents().size(); j++) {
                            b.getContents().get(j).setSelected(false);
                        }
                    }
                }
            }
        }
        // Both modes change flags in place, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }
}
