/*
 * Shows a single-column, swipe-refreshable list of home boxes for live TV and keeps the
 * highlighted channel in step with the selected content id stored in AppPrefs. Boxes come from the
 * JSON DATA argument in setupViews or from the presenter callbacks onBoxesLoaded and
 * onMoreBoxesLoaded. An adapter is built only when none exists, and later pages are appended to
 * it. Recommend boxes of live item type that arrive empty are gathered into boxIds, and
 * restoreCachedBoxes then fills each one from a timed SharedPreferences copy through updateBox, or
 * has the presenter load it again. A broadcast receiver, registered in setupViews and unregistered
 * in onDestroy, lets the host activity trigger selection updates, cache restores and refreshes.
 */
package com.seltevo.tv360.ui.livetv;

import livebox.BannerFallbackLoadListener;
import livebox.BannerLandscapeLoadListener;
import livebox.BannerPortraitLoadListener;
import livebox.BaseFragment;
import livebox.PackageItemClickListener;
import livebox.ScrollToContentRunnable;
import livebox.ScrollToPositionRunnable;
import livebox.UpButtonScrollListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import base.Presenter;

import prefs.AppPrefs;
import device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener and recycler listener; the loading and hasMoreData flags,
 * declared further down, are set by the load callbacks below.
 */
public class HomeBoxLiveFragment extends BaseFragment implements BannerFallbackLoadListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;

    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    public HomeBoxLiveAdapter adapter;
    /**
     * Starts true; only action 14 of actionReceiver overwrites it, from the FIRST_RENDER extra,
     * which reads as false when absent.
     */
    public boolean firstRender = true;

    // danh sách các live danh sách kênh yêu thích của khách
    public ArrayList boxIds;
    /**
     * Set only by action 18, after cached boxes are restored.
     */
    public boolean needsReload = false;

    /**
     * Broadcasts without extras are dropped; a missing ACTION_HOME reads as -1 and matches no
     * case.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null)
                return;

            Bundle bundle = intent.getExtras();
            int action = bundle.getInt("ACTION_HOME", -1);

            switch (action) {
                // Re-applies the highlight and its scroll before taking firstRender from the
                // intent.
                case 14:
                    updateSelection(true);
                    firstRender = bundle.getBoolean("FIRST_RENDER");
                    break;
                // Clears highlights outside the pending tab, without scrolling.
                case 15:
                    updateSelection(false);
                    break;
                // Restores cached live boxes against the stored app settings.
                case 18:
                    restoreCachedBoxes(AppPrefs.getAppSettings(getBaseActivity()));
                    needsReload = true;
                    break;
                // Same path as a swipe refresh, including its network check.
                case 25:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public final int getLayoutId() {

        // Requires arguments; a missing from_search flag reads as false and gives the default
        // layout.
        if (getArguments().getBoolean("from_search")) {
            return R.layout.fragment_box_home_live_no_bottombar;
        }
        return R.layout.fragment_box_home_live;
    }

    @Override
    public final void setupViews() {
        // The receiver is registered on the host activity, which must be a HomeBoxActivity, for
        // ACTION_CLICK broadcasts; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK");
        ((HomeBoxActivity) getBaseActivity()).registerReceiver(actionReceiver, filter);

        synchronized (HomeBoxLiveFragment.class) {
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // One span makes the grid a single column, and the same layout manager is handed to the
        // scroll listener and the up button so both act on this list's position.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new UpButtonScrollListener(this, layoutManager1));
        mUpButton.setOnClickListener(new PackageItemClickListener(this, layoutManager1));

        ActionBar supportActionBar = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.show();

        progressBar.setVisibility(View.GONE);
        String dataStr = getArguments().getString("DATA");
        // DATA is parsed only when StringOutlines.isEmpty returns false for it. Otherwise only the
        // no-data text is shown and no adapter is built.
        if (!StringOutlines.isEmpty(dataStr)) {
            HomeBox data = (HomeBox) ApiOutlines.fromJson(dataStr, HomeBox.class);

            // A positive id_playing resets the activity's player to that content unless
            // DeviceUtils says to skip auto play; a missing value reads as 0 and does nothing.
            int idPlaying = getArguments().getInt("id_playing");
            if (idPlaying > 0 && !DeviceUtils.shouldSkipAutoPlay(getBaseActivity()))
                HomeBoxActivity.instance.resetPlayerState(0, 0, idPlaying);

            List<Box> boxs = data.getBoxs();
            // Computed before the empty check; a null box list yields null boxIds, which
            // restoreCachedBoxes treats as nothing to restore.
            boxIds = (ArrayList) collectLiveBoxIds(boxs);

            if (boxs == null || boxs.size() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            // The argument path counts as a finished load, so loading is cleared just as in
            // onBoxesLoaded.
            loading = false;

            // An existing adapter is kept as it is, so these boxes are then not applied to it.
            if (adapter == null) {
                setupAdapter(boxs, false);
            }

            // Runs after the adapter exists, since restoreCachedBoxes returns at once without one.
            restoreCachedBoxes(AppPrefs.getAppSettings(getBaseActivity()));
        } else {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        btnRetry.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with false as first argument, where onRefresh passes true; the main
                // progress bar stays visible until onBoxesLoaded or showError hides it.
                loading = true;
                ((BannerLandscapeLoadListener) presenter).loadBoxes(false, 24);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final Presenter createPresenter() {
        // Calls below cast presenter to BannerLandscapeLoadListener, so the object built here has
        // to be of that type.
        return new BannerPortraitLoadListener(this);
    }

    @Override
    public final void onMoreBoxesLoaded(List boxes) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        loading = false;
        // An empty or null page records that nothing more is available; any other page is filtered
        // by Box.removeEmptyBoxes and then appended.
        if (boxes == null || boxes.size() == 0) {
            hasMoreData = false;
        } else {
            adapter.addBoxes(Box.removeEmptyBoxes(boxes));
        }
    }

    @Override
    public final void onBoxesLoaded(List<Box> boxes, boolean force) {
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        // boxIds is recomputed on every full load, and boxes that now have contents get their
        // stored cache cleared as a side effect.
        boxIds = (ArrayList) collectLiveBoxIds(boxes);
        if (boxes == null || boxes.size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        loading = false;

        // After onRefresh has dropped the adapter, a new one is built from this list; otherwise
        // the existing adapter keeps its boxes.
        if (adapter == null) {
            setupAdapter(boxes, force);
        }

        // Null settings sends every id in boxIds down the reload branch of restoreCachedBoxes, so
        // a forced load never reuses cached copies.
        if (force) {
            restoreCachedBoxes(null);
        } else {
            restoreCachedBoxes(AppPrefs.getAppSettings(getBaseActivity()));
        }
    }

    @Override
    public final void showError(String message) {
        // Shows retry instead of progress; an empty message skips the toast, but the loading state
        // is still reset.
        btnRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(android.view.View.GONE);
        if (!StringOutlines.isEmpty(message))
            Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
        loading = false;
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * loading stays true until the first result or error; hasMoreData turns false on an empty page
     * and back to true on a forced setupAdapter.
     */
    public boolean loading = true;
    public boolean hasMoreData = true;

    /**
     * Lấy ra danh sách box có type = live mà không có item
     */
    public final List<String> collectLiveBoxIds(List<Box> boxes) {
        if (boxes == null)
            return null;

        ArrayList<String> boxIds = new ArrayList<>();
        for (Box box : boxes) {
            // Only RECOMMEND boxes whose item type text equals LIVE count, and a box that has
            // contents gets its stored cache cleared instead of being listed. Example: boxes A
            // (RECOMMEND, LIVE, 2 contents), B (RECOMMEND, LIVE, none) and C (another type) give a
            // list holding only B's id and clear A's cache.
            if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box.getItemType())) {
                if (box.getContents() != null && box.getContents().size() > 0)
                    AppPrefs.clearLiveBoxCache(getBaseActivity(), box.getId());
                else
                    boxIds.add(box.getId());
            }
        }
        return boxIds;
    }

    public final void setupAdapter(List<Box> boxs, boolean force) {
        btnRetry.setVisibility(View.GONE);

        if (adapter == null) {
            adapter = new HomeBoxLiveAdapter(getBaseActivity());
        }

        // force wipes the adapter and the recycler's views and restarts paging before the new list
        // is set.
        if (force) {
            adapter.clear();
            hasMoreData = true;
            mRecyclerView.removeAllViews();
        }
        adapter.setBoxes(boxs);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void onLoadMoreEnd() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final void updateBox(Box newBox) {
        // Locks on the fragment while the adapter swaps in the box's contents; the selection is
        // re-applied afterwards so the highlight and scroll follow the new contents.
        synchronized (this) {
            if (adapter != null) {
                adapter.updateBoxContents(newBox);
            }
        }
        updateSelection(true);
    }

    @Override
    public final void onRefresh() {
        // Without a connection the current list and adapter stay, and only the spinner stops.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            return;
        }

        // Dropping the adapter makes onBoxesLoaded build a fresh one from the new result.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);

        ((BannerLandscapeLoadListener) presenter).loadBoxes(true, 24);
    }

    /**
     * hien thij lai kenh yeu thich da luu enr may
     */
    public final void restoreCachedBoxes(AppSettings settings) {
        // Needs both the adapter, which updateBox writes into, and at least one id.
        if (adapter == null)
            return;

        if (boxIds == null || boxIds.size() == 0)
            return;

        // Each id has a JSON copy under live_favourite plus the id and a save time in milliseconds
        // under time_save_live_favourite plus the id; a missing time reads as 0.
        for (String boxId : (ArrayList<String>) boxIds) {
            SharedPreferences preferences = AppPrefs.getPreferences(getBaseActivity());
            Box box = null;
            if (preferences != null) {
                String json = preferences.getString("live_favourite" + boxId, null);
                if (json != null) {
                    box = (Box) ApiOutlines.fromJson(json, Box.class);
                }
            }
            SharedPreferences preferences1 = AppPrefs.getPreferences(getBaseActivity());
            long timeSave;
            if (preferences1 != null) {
                timeSave = preferences1.getLong("time_save_live_favourite" + boxId, 0L);
            } else {
                timeSave = 0L;
            }

            // With no cached copy or no timeCacheUser setting, the cache is dropped and the box is
            // requested from the presenter instead.
            if (box == null || settings == null || settings.getSetting() == null || settings.getSetting().getTimeCacheUser() == null) {
                // clear box Id khỏi cache;
                AppPrefs.removeLiveBoxCache(getBaseActivity(), boxId);
                ((BannerLandscapeLoadListener) presenter).loadBox(boxId);
                continue;
            }

            if (timeSave <= 0) {
                AppPrefs.removeLiveBoxCache(getBaseActivity(), boxId);
                // gọi load lại danh sách favorites để cập nhật thay đổi mới nhất
                ((BannerLandscapeLoadListener) presenter).loadBox(boxId);
                continue;
            }

            // Chỉ hiện lại favourite list trước đó trong settings.timeCacheUser giây
            long currentTime = System.currentTimeMillis();
            // timeCacheUser holds seconds as text and is scaled to milliseconds: with "300" the
            // window is 300000 ms, so a copy saved 120 s ago is shown through updateBox, while one
            // saved 400 s ago is dropped and reloaded. Non-numeric text throws
            // NumberFormatException out of this method.
            if (currentTime - timeSave < Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L) {
                // Update box contents
                updateBox(box);
            } else {
                // clear content and trigger request again
                AppPrefs.removeLiveBoxCache(getBaseActivity(), boxId);
                // gọi load lại danh sách favorites để cập nhật thay đổi mới nhất
                ((BannerLandscapeLoadListener) presenter).loadBox(boxId);
            }
        }
    }

    /**
     * Catch event update selected content
     */
    public final void updateSelection(boolean enable) {
        // With enable true, only the first match in display order is selected, and every other
        // content, later duplicates included, is deselected.
        int channelId = AppPrefs.getSelectedContentId(HomeBoxActivity.instance);
        boolean isFounded = false;
        Integer boxIndex = null;
        Integer contentIndex = null;

        if (enable) {
            if (adapter != null && adapter.displayBoxes != null) {
                for (int i = 0; i < adapter.displayBoxes.size(); i++) {
                    Box box = (Box) adapter.displayBoxes.get(i);
                    if (box.getContents() != null) {
                        for (int j = 0; j < box.getContents().size(); j++) {
                            Content content = (Content) box.getContents().get(j);
                            if (content.getId() == channelId) {
                                if (!isFounded) {
                                    isFounded = true;
                                    boxIndex = i;
                                    contentIndex = j;
                                    content.setSelected(true);
                                } else {
                                    content.setSelected(false);
                                }
                            } else {
                                content.setSelected(false);
                            }
                        }
                    }
                }
            }

            if (isFounded) {
                Handler handler = new Handler();
                // The box row is scrolled to after 200 ms and the content inside it after 400 ms,
                // so the inner scroll runs after the outer one.
                handler.postDelayed(new ScrollToPositionRunnable(this, boxIndex), 200);
                Handler handler2 = new Handler();
                handler2.postDelayed(new ScrollToContentRunnable(this, contentIndex, boxIndex), 400);
            }
        } else {
            // With enable false, the box at index pendingTab is skipped and contents whose id
            // equals the selected id keep their flag; only other contents are cleared, and nothing
            // scrolls.
            int tabId = HomeBoxActivity.instance.pendingTab;
            for (int i = 0; adapter != null && adapter.displayBoxes != null && i < adapter.displayBoxes.size(); i++) {
                if (tabId != i) {
                    Box box = (Box) adapter.displayBoxes.get(i);
                    if (box.getContents() != null) {
                        for (int j = 0; j < box.getContents().size(); j++) {
                            Content content = (Content) box.getContents().get(j);
                            if (content.getId() != channelId) {
                                content.setSelected(false);
                            }
                        }
                    }
                }
            }
        }

        if (adapter != null) {
            // Rebinds every row so the changed selected flags show.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the registration from setupViews; any exception from unregistering is
            // ignored.
            if (actionReceiver != null)
                ((HomeBoxActivity) getBaseActivity()).unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh goes to onRefresh, the same path as action 25.
        refreshLayout.setOnRefreshListener(this);
    }
}
