/*
 * Shows the live-TV boxes of one category with pull-to-refresh, paging, a retry button and
 * selection of the stored current channel. initViews registers the receiver, sets up a one-column
 * outer list with scroll and up-button helpers and asks the presenter for the first page. Answers
 * arrive through showBoxes, showMoreBoxes, showError and onLoadMoreFinished. loading and hasMore
 * record an open request and whether paging may continue. onRefresh drops the adapter so the next
 * showBoxes rebuilds it, and each first page ends in updateSelection(true). The arguments bundle
 * must be present, as "from_search", "PAGE_ID" and "id" are read from it.
 */
package com.seltevo.tv360.ui.collection.livetv;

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

import base.Presenter;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import livecategory.BaseFragment;
import livecategory.LiveCategoryPresenter;
import livecategory.LiveCategoryView;
import livecategory.LoadMoreScrollListener;
import livecategory.PackageItemClickListener;
import livecategory.ScrollToBoxRunnable;
import livecategory.ScrollToChannelRunnable;
import livecategory.ScrollUpClickListener;

import locale.LocaleHelper;

import prefs.AppPrefs;

import java.util.List;

public class CategoryLiveFragment extends BaseFragment implements LiveCategoryView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, ChannelAdapter.OnSelectionChangedListener {
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    public CategoryLiveAdapter adapter;
    /**
     * Handles the ACTION_CLICK broadcasts registered in initViews. An ACTION_HOME extra of 14 runs
     * updateSelection(true) and 15 runs updateSelection(false), while missing extras, the default
     * -1 or any other value do nothing.
     */
    public BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                int i = intent.getExtras().getInt("ACTION_HOME", -1);
                if (i == 14) {
                    CategoryLiveFragment.this.updateSelection(true);
                } else if (i == 15) {
                    CategoryLiveFragment.this.updateSelection(false);
                }
            }
        }
    };
    /**
     * Starts true because initViews sends the first request without setting it.
     */
    public boolean loading = true;
    /**
     * Cleared by an empty or null page in showMoreBoxes and set again by a reset in showBoxes.
     */
    public boolean hasMore = true;
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @Override
    public final void showError(String str) {
        // btnRetry is null before binding and after unbind, so an error arriving then changes
        // nothing.
        if (this.btnRetry != null) {
            this.btnRetry.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            StringOutlines.isEmpty(str);
            // The request is over, so loading is cleared and the refresh spinner is stopped.
            this.loading = false;
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final int getLayoutId() {
        // A missing "from_search" key reads as false and selects fragment_box_home_live.
        return getArguments().getBoolean("from_search") ? R.layout.fragment_box_home_live_no_bottombar : R.layout.fragment_box_home_live;
    }

    @Override
    public final void showBoxes(List<Box> list, boolean z) {
        // The no-data text appears for a null or empty list, and also when every box is removed as
        // empty. The short-circuit keeps removeEmptyBoxes from seeing a null list.
        if (list == null || list.size() == 0 || Box.removeEmptyBoxes(list).size() == 0) {
            this.noDataTv.setText(R.string.no_data);
            this.noDataTv.setVisibility(View.VISIBLE);
        } else {
            this.noDataTv.setVisibility(View.GONE);
        }
        this.progressBar.setVisibility(View.GONE);
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        this.loading = false;
        // Data is copied into the adapter only when none exists yet. onRefresh nulls the adapter,
        // so a pull-to-refresh takes this path. With an adapter already present, only the
        // selection is refreshed and the adapter is attached to the current list if needed.
        if (this.adapter == null) {
            if (this.adapter == null) {
                CategoryLiveAdapter.LayoutType layoutType = CategoryLiveAdapter.LayoutType.HORIZONTAL_SCROLL;
                this.adapter = new CategoryLiveAdapter(getBaseActivity(), getArguments().getInt("PAGE_ID"));
            }
            // A missing "id" reads as 0, and the int widens to the long field.
            this.adapter.categoryId = getArguments().getInt("id");
            // On a reset, hasMore goes back to true so paging can resume after an earlier empty
            // page ended it.
            if (z) {
                this.adapter.boxes.clear();
                this.adapter.liveBoxes.clear();
                this.adapter.notifyDataSetChanged();
                this.hasMore = true;
                this.mRecyclerView.removeAllViews();
            }
            CategoryLiveAdapter categoryLiveAdapter = this.adapter;
            categoryLiveAdapter.boxes.clear();
            categoryLiveAdapter.liveBoxes.clear();
            // liveBoxes is filled from the whole list, while boxes below gets only the non-empty
            // boxes, so the two can differ in length.
            if (Box.getLiveBoxes(categoryLiveAdapter.context, list) != null) {
                categoryLiveAdapter.liveBoxes.addAll(Box.getLiveBoxes(categoryLiveAdapter.context, list));
            }
            List removeEmptyBoxes = Box.removeEmptyBoxes(list);
            if (removeEmptyBoxes != null) {
                categoryLiveAdapter.boxes.addAll(removeEmptyBoxes);
            }
            this.mRecyclerView.setAdapter(this.adapter);
        }
        // Covers the kept-adapter path, where the list may hold no adapter or a different one.
        if (this.mRecyclerView.getAdapter() != this.adapter) {
            this.mRecyclerView.setAdapter(this.adapter);
        }
        getArguments().getInt("PAGE_ID");
        // Each first page ends by marking the current channel and posting the scrolls to it.
        updateSelection(true);
    }

    @Override
    public final void showMoreBoxes(List list) {
        this.btnRetry.setVisibility(View.GONE);
        this.progressBarLoadmore.setVisibility(View.GONE);
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        this.loading = false;
        // An empty or null page ends paging, and the lists and adapter stay as they were.
        if (list == null || list.size() == 0) {
            this.hasMore = false;
            return;
        }
        CategoryLiveAdapter categoryLiveAdapter = this.adapter;
        // After onRefresh nulls the adapter, a page still in flight is dropped here.
        if (categoryLiveAdapter == null) {
            return;
        }
        if (Box.getLiveBoxes(categoryLiveAdapter.context, list) != null) {
            categoryLiveAdapter.liveBoxes.addAll(Box.getLiveBoxes(categoryLiveAdapter.context, list));
        }
        List removeEmptyBoxes = Box.removeEmptyBoxes(list);
        if (removeEmptyBoxes != null) {
            categoryLiveAdapter.boxes.addAll(removeEmptyBoxes);
            // The start index is taken after addAll. With 5 rows and 3 new ones the count is 8, so
            // the inserted range starts at 5 and holds 3.
            categoryLiveAdapter.notifyItemRangeInserted(categoryLiveAdapter.getItemCount() - removeEmptyBoxes.size(), removeEmptyBoxes.size());
        }
    }

    /**
     * Asks the presenter for the boxes of the "id" argument; the parameter is not read, and true
     * is always passed on.
     */
    public final void loadBoxes(boolean z) {
        ((PackageItemClickListener) presenter).loadCategoryBoxes(true, getArguments().getInt("id"));
    }

    @Override
    public final void onLoadMoreFinished() {
        this.loading = false;
        this.progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final void onSelectionChanged() {
        // A selection change clears the flags in every box except the one at the selected tab
        // position.
        updateSelection(false);
    }

    // Marks the first content matching the current channel id as selected, or clears other boxes' selection
    public final void updateSelection(boolean z) {
        if (this.adapter != null) {
            HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
            // HomeBoxActivity.instance is read without a null check, so that activity must exist
            // when this runs.
            int currentChannelId = AppPrefs.getCurrentChannelId(homeBoxActivity);
            Integer num = null;
            if (!z) {
                // The tab position is compared with box indexes. With position 2, boxes 0, 1, 3
                // and later are cleared, and box 2 keeps its flags.
                int selectedTabPosition = HomeBoxActivity.instance.selectedTabPosition;
                for (int i = 0; i < this.adapter.boxes.size(); i++) {
                    if (i != selectedTabPosition) {
                        Box box = (Box) this.adapter.boxes.get(i);
                        if (box.getContents() != null) {
                            for (int i2 = 0; i2 < box.getContents().size(); i2++) {
                                ((Content) box.getContents().get(i2)).setSelected(false);
                            }
                        }
                    }
                }
            } else if (this.adapter != null) {
                if (this.adapter.boxes != null) {
                    int i3 = 0;
                    boolean z2 = false;
                    for (int i4 = 0; i4 < this.adapter.boxes.size(); i4++) {
                        Box box2 = (Box) this.adapter.boxes.get(i4);
                        for (int i5 = 0; i5 < box2.getContents().size(); i5++) {
                            Content content = (Content) box2.getContents().get(i5);
                            // Only the first match in row-then-item order is selected. If channel
                            // 7 is in boxes 1 and 3, box 1's item is selected, box 3's is cleared,
                            // and the scrolls target box 1.
                            if (content.getId() == currentChannelId) {
                                if (!z2) {
                                    i3 = Integer.valueOf(i4);
                                    num = Integer.valueOf(i5);
                                    content.setSelected(true);
                                    z2 = true;
                                } else {
                                    content.setSelected(false);
                                }
                            } else {
                                content.setSelected(false);
                            }
                        }
                    }
                    if (z2) {
                        // Handler() binds to the calling thread's looper. The row-index task runs
                        // after 200 ms and the item-index task after 400 ms, so the second follows
                        // the first.
                        new Handler().postDelayed(new ScrollToBoxRunnable(this, i3), 200);
                        new Handler().postDelayed(new ScrollToChannelRunnable(this, num), 400);
                    }
                }
            }
            // Both branches change flags without per-item notices, so every row is rebound here.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Presenter createPresenter() {
        return new LiveCategoryPresenter(this);
    }

    @Override
    public final void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Context.unregisterReceiver throws when the receiver is not registered, and swallowing
        // that lets onDestroy finish even if initViews never ran.
        try {
            ((HomeBoxActivity) getBaseActivity()).unregisterReceiver(this.homeReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onRefresh() {
        // When offline, a toast is shown and the spinner is stopped, and the current rows stay.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        // Dropping the adapter sends the next showBoxes down the rebuild path. The lists are
        // cleared first, so the list shows no rows in the meantime.
        if (this.adapter != null) {
            this.adapter.boxes.clear();
            this.adapter.liveBoxes.clear();
            this.adapter.notifyDataSetChanged();
            this.adapter = null;
        }
        this.btnRetry.setVisibility(View.GONE);
        this.noDataTv.setVisibility(View.GONE);
        loadBoxes(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        // The stored language is applied before the base class handles the view.
        LocaleHelper.setLocale(getBaseActivity(), AppPrefs.getLanguage(getBaseActivity()));
        super.onViewCreated(view, bundle);
        this.refreshLayout.setOnRefreshListener(this);
        // Has effect only if an adapter already exists, such as one kept from an earlier view.
        updateSelection(true);
    }

    @Override
    public final void initViews() {
        Class cls = CategoryLiveFragment.class;
        synchronized (cls) {
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        ((HomeBoxActivity) getBaseActivity()).registerReceiver(this.homeReceiver, intentFilter);
        this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent_red));
        this.mRecyclerView.setClipToPadding(false);
        this.mRecyclerView.setHasFixedSize(true);
        // One span makes each box a full-width row, and the same manager is handed to the
        // load-more and up-button helpers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setRecyclerListener(this);
        this.mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, gridLayoutManager));
        this.mUpButton.setOnClickListener(new ScrollUpClickListener(this, gridLayoutManager));
        ActionBar supportActionBar = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        // Sends the first request; loading is already true from its initializer.
        loadBoxes(true);
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry marks a request as open, hides the button and shows the main progress
                // bar until showBoxes or showError hides it.
                CategoryLiveFragment.this.loading = true;
                CategoryLiveFragment.this.loadBoxes(true);
                CategoryLiveFragment.this.btnRetry.setVisibility(View.GONE);
                CategoryLiveFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void hideLoading() {
    }
}
