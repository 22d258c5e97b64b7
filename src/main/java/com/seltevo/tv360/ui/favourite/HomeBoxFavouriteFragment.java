/*
 * Shows the favourite boxes screen: a one-column list of HomeBoxFavouriteAdapter rows with
 * pull-to-refresh, a retry button, a no-data text and a back-to-top button. initView sets up the
 * list, then either rebuilds it from boxes saved in preferences while the user cache is fresh, or
 * asks the presenter to load them. The presenter answers through onDataLoaded or onError. The
 * loading flag stays true until the first result or cached build, and onRefresh ignores pulls
 * while it is set. An adapter is built only when none exists, so a refresh drops the old adapter
 * before loading again.
 */
package com.seltevo.tv360.ui.favourite;

import android.content.Intent;
import android.os.Bundle;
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
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import mvp.Presenter;

import java.util.List;

import prefs.AppPrefs;
import favouritebox.BackToTopClickListener;
import favouritebox.BaseFragment;
import favouritebox.BoxScrollListener;
import favouritebox.BoxView;
import favouritebox.FavouriteLoader;
import favouritebox.PackageItemClickListener;

import android.support.v4.media.ApiOutlines;

public class HomeBoxFavouriteFragment extends BaseFragment implements BoxView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    public HomeBoxFavouriteAdapter adapter;
    /**
     * Starts true so a pull made before the first load finishes is ignored by onRefresh.
     */
    public boolean loading = true;

    @Override
    public final void onError(String str) {
        // Hides the spinner and offers retry; loading is cleared so a later pull can reload.
        this.progressBar.setVisibility(View.GONE);
        this.btnRetry.setVisibility(View.VISIBLE);
        // The toast appears only when StringOutlines.isEmpty returns false for the message.
        if (!StringOutlines.isEmpty(str)) {
            Toast.makeText(getActivityContext(), str, Toast.LENGTH_SHORT).show();
        }
        this.loading = false;
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onDataLoaded(List<Box> listF, boolean z) {
        this.progressBar.setVisibility(View.GONE);
        // The no-data text appears when the list is null, empty, or has no boxes left after
        // removeEmptyBoxes.
        if (listF == null || listF.size() == 0 || Box.removeEmptyBoxes(listF).size() == 0) {
            this.noDataTv.setText(R.string.no_data);
            this.noDataTv.setVisibility(View.VISIBLE);
        } else {
            this.noDataTv.setVisibility(View.GONE);
        }
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        this.loading = false;
        // Only a result that arrives with no adapter builds the list, so later results show only
        // after onRefresh has set adapter to null.
        if (this.adapter == null) {
            setupAdapter(listF, z);
        }
    }

    public final void loadData(boolean z) {
        // The presenter must be a FavouriteLoader or this cast fails; the flag is passed through
        // unchanged.
        this.progressBar.setVisibility(View.VISIBLE);
        ((FavouriteLoader) presenter).loadBoxes(z);
    }

    /**
     * Called from onDataLoaded with fresh data and from initView with cached boxes. The adapter is
     * created once, in horizontal-scroll layout, with the host activity as its listener, so the
     * host must be a HomeBoxActivity.
     */
    public final void setupAdapter(List<Box> list, boolean z) {
        if (this.adapter == null) {
            HomeBoxFavouriteAdapter homeBoxFavouriteAdapter = new HomeBoxFavouriteAdapter(getActivityContext(), HomeBoxFavouriteAdapter.LayoutType.HORIZONTAL_SCROLL);
            this.adapter = homeBoxFavouriteAdapter;
            homeBoxFavouriteAdapter.listener = (HomeBoxActivity) getActivity();
        }
        // With z set, the old rows are cleared and the change is announced before the new lists
        // are filled.
        if (z) {
            HomeBoxFavouriteAdapter homeBoxFavouriteAdapter2 = this.adapter;
            homeBoxFavouriteAdapter2.boxes.clear();
            homeBoxFavouriteAdapter2.collectionBoxes.clear();
            homeBoxFavouriteAdapter2.notifyDataSetChanged();
            this.mRecyclerView.removeAllViews();
        }
        HomeBoxFavouriteAdapter homeBoxFavouriteAdapter3 = this.adapter;
        homeBoxFavouriteAdapter3.boxes.clear();
        homeBoxFavouriteAdapter3.collectionBoxes.clear();
        // Both lists are cleared and refilled in every case: collection boxes come from
        // Box.getCollectionBoxes when it returns non-null, and display boxes come from
        // removeEmptyBoxes.
        if (Box.getCollectionBoxes(homeBoxFavouriteAdapter3.context, list) != null) {
            homeBoxFavouriteAdapter3.collectionBoxes.addAll(Box.getCollectionBoxes(homeBoxFavouriteAdapter3.context, list));
        }
        List<Box> listF1 = Box.removeEmptyBoxes(list);
        if (listF1 != null) {
            homeBoxFavouriteAdapter3.boxes.addAll(listF1);
        }
        // No notify call follows the refill, so setting the adapter here is what makes the list
        // show the new boxes.
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public final Presenter createPresenter() {
        return new PackageItemClickListener(this);
    }

    @Override
    public final void onActivityResult(int i2, int i3, @Nullable Intent intent) {
        super.onActivityResult(i2, i3, intent);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Without a network the pull is cancelled with a toast and no load starts.
        if (!NetworkOutlines.isConnected(getActivityContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        // A pull during a load is dropped, and the refresh spinner stays until that load ends in
        // onDataLoaded or onError.
        if (this.loading) {
            return;
        }
        HomeBoxFavouriteAdapter homeBoxFavouriteAdapter = this.adapter;
        if (homeBoxFavouriteAdapter != null) {
            homeBoxFavouriteAdapter.boxes.clear();
            homeBoxFavouriteAdapter.collectionBoxes.clear();
            homeBoxFavouriteAdapter.notifyDataSetChanged();
            // Nulling the adapter lets the next onDataLoaded build a fresh one from the new data.
            this.adapter = null;
        }
        this.btnRetry.setVisibility(View.GONE);
        AppPrefs.clearCache(getActivityContext());
        loadData(true);
        this.noDataTv.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void initView() {
        synchronized (HomeBoxFavouriteFragment.class) {}
        this.mRecyclerView.setClipToPadding(false);
        this.mRecyclerView.setHasFixedSize(true);
        // One-column grid; its layout manager is also handed to the back-to-top listener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setRecyclerListener(this);
        this.mRecyclerView.addOnScrollListener(new BoxScrollListener());
        this.mUpButton.setOnClickListener(new BackToTopClickListener(this, gridLayoutManager));
        ActionBar supportActionBar = ((HomeBoxActivity) getActivityContext()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        // Save time of the cached favourites in milliseconds. It stays 0 when no preferences
        // exist, which forces a load.
        long jLongValue = 0;
        if (AppPrefs.getPreferences(getActivityContext()) != null) {
            jLongValue = AppPrefs.getPreferences(getActivityContext()).getLong("time_save_love_box", 0L);
        }
        // A true check_content_click_love also forces a load even while the cache is fresh.
        boolean z = AppPrefs.getPreferences(getActivityContext()) != null ? AppPrefs.getPreferences(getActivityContext()).getBoolean("check_content_click_love", false) : false;
        long jCurrentTimeMillis = System.currentTimeMillis() - jLongValue;
        AppSettings settings = AppPrefs.getSettings(getActivityContext());
        // The saved favourite boxes are reused only while the user cache time has not run out
        if (settings == null || settings.getSetting() == null || settings.getSetting().getTimeCacheUser() == null || jLongValue <= 0 || jCurrentTimeMillis >= (Integer.valueOf(settings.getSetting().getTimeCacheUser()).intValue() * 1000) || z) {
            // A load happens when a setting is missing, no save time exists, or elapsed time
            // reaches timeCacheUser seconds. With timeCacheUser "300" and boxes saved 400 s ago,
            // 400000 >= 300000, so the cache is cleared and reloaded; saved 100 s ago, the cached
            // JSON is used. A non-numeric timeCacheUser makes Integer.valueOf throw.
            AppPrefs.clearCache(getActivityContext());
            loadData(false);
        } else {
            // Missing JSON, a null HomeBox or no non-empty boxes all fall back to a load.
            String json = AppPrefs.getPreferences(getActivityContext()) != null ? AppPrefs.getPreferences(getActivityContext()).getString("love_boxs", null) : null;
            List<Box> boxs = null;
            if (json != null) {
                HomeBox homeBox = (HomeBox) ApiOutlines.fromJson(json, HomeBox.class);
                if (homeBox != null) {
                    boxs = homeBox.getBoxs();
                }
            }
            List<Box> listF = Box.removeEmptyBoxes(boxs);
            if (listF != null && listF.size() != 0) {
                setupAdapter(listF, false);
                // No presenter call happens on this path, so loading must be cleared here or later
                // pulls would be ignored.
                this.loading = false;
            } else {
                loadData(false);
            }
        }
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Marks a load in progress so pulls are ignored until it ends.
                HomeBoxFavouriteFragment.this.loading = true;
                HomeBoxFavouriteFragment.this.loadData(true);
                HomeBoxFavouriteFragment.this.btnRetry.setVisibility(View.GONE);
                HomeBoxFavouriteFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_box_home_video;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.RecyclerListener
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
    }
}
