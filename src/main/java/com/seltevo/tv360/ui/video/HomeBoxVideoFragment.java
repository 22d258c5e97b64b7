/*
 * Shows a vertical list of content boxes from a HomeBox passed as JSON in the "DATA" argument,
 * then fills in recommendation boxes from a per-box SharedPreferences cache or through the
 * presenter. setupViews builds the list and calls showBoxes. showBoxes records the recommendation
 * boxes that are still empty in recommendIds and ends by calling loadRecommendBoxes, which either
 * injects a cached box through addBoxToAdapter or asks the presenter to fetch it. The loading flag
 * is set while a presenter load is pending and is cleared by showBoxes, appendBoxes, showError and
 * hideLoadMore. A receiver registered in onCreate and removed in onDestroy lets other screens
 * trigger a recommendation recheck or a full refresh.
 */
package com.seltevo.tv360.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import java.util.ArrayList;
import java.util.List;

import base.Presenter;

import homevideo.BaseVideoFragment;
import homevideo.BoxScrollListener;
import homevideo.HomeBoxPresenter;
import homevideo.HomeBoxPresenterImpl;
import homevideo.HomeBoxView;
import homevideo.UpClickListener;

import prefs.AppPrefs;

public class HomeBoxVideoFragment extends BaseVideoFragment implements HomeBoxView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.box_recycler_view_home) public RecyclerView mRecyclerView;
    @BindView(R.id.shimmer_view_container) public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore) public ProgressBar progressBarLoadmore;
    @BindView(R.id.tvNoContent) public TextView noDataTv;

    @BindView(R.id.btn_up) public ImageView mUpButton;

    @BindView(R.id.btn_error_connection_retry) public Button btnRetry;

    /**
     * Created lazily in showBoxes and set back to null by onRefresh, so the next showBoxes builds
     * a fresh one; while it is non-null, showBoxes leaves its box lists as they are.
     */
    public HomeBoxVideoAdapter adapter;

    /**
     * Ids, read as strings by loadRecommendBoxes, of RECOMMEND boxes with VOD item type that
     * arrived without contents; rebuilt on each showBoxes call and left null when that call gets a
     * null list.
     */
    public ArrayList recommendIds;

    /**
     * Starts true because the first content comes from setupViews; onRefresh ignores pulls while
     * it is true.
     */
    public boolean loading = true;
    /**
     * Set to false by appendBoxes when a page comes back null or empty.
     */
    public boolean hasMore = true;

    public HomeBoxVideoFragment() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final Presenter createPresenter() {
        return new HomeBoxPresenterImpl(this);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is handled by this fragment's own onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reacts to the "ACTION_HOME" int extra: 20 rechecks recommendation boxes against their cache
     * and 25 runs a full refresh; a missing extra reads as -1 and, like any other value, is
     * ignored.
     */
    public BroadcastReceiver boxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) return;
            int action = intent.getExtras().getInt("ACTION_HOME", -1);
            switch (action) {
                case 20:
                    loadRecommendBoxes(AppPrefs.getAppSettings(getBaseActivity()));
                    break;
                case 25:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public final void setupViews() {
        synchronized (HomeBoxVideoFragment.class) {}
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new BoxScrollListener(this, gridLayoutManager));
        mUpButton.setOnClickListener(new UpClickListener(this, gridLayoutManager));

        // The host must be a HomeBoxActivity; its action bar is shown each time this list is set
        // up.
        ActionBar actionBar = ((HomeBoxActivity)getBaseActivity()).getSupportActionBar();
        if(actionBar != null){
            actionBar.show();
        }

        // The shimmer stays until showBoxes or showError stops it, or a blank "DATA" below.
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        progressBar.setVisibility(View.GONE);

        // The argument holds a HomeBox serialized as JSON; an empty or missing value skips parsing
        // and shows the no-data text at once, clearing loading so a pull-to-refresh is accepted.
        String gsonBoxes = getArguments().getString("DATA");
        if(!StringOutlines.isEmpty(gsonBoxes)){
            HomeBox homeBox = (HomeBox) ApiOutlines.fromJson(gsonBoxes, HomeBox.class);
            List<Box> boxList = homeBox.getBoxs();
            showBoxes(boxList, false);
        }else{
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            loading = false;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }


        // Retry hides the list, restarts the shimmer and asks the presenter for a fresh load;
        // loading stays true until showBoxes or showError reports back.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = true;
                ((HomeBoxPresenter)presenter).loadBoxes(true);
                btnRetry.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
            }
        });
    }

    /**
     * Handles a full box list from setupViews or the presenter: it collects recommendation ids
     * first, then swaps the shimmer for the list, then fills a new adapter if none exists, and
     * finally runs loadRecommendBoxes.
     */
    @Override
    public final void showBoxes(List<Box> boxList, boolean reload) {
        // Example: a RECOMMEND box A with VOD item type and 3 contents has its stored
        // recommendation cleared, while a RECOMMEND box B with VOD item type and no contents goes
        // into recommendIds for loadRecommendBoxes to fill.
        recommendIds = null;
        if(boxList != null){
            recommendIds = new ArrayList();
            for(Box b : boxList){
                if(b.getType() == Box.Type.RECOMMEND){//Phim de xuat
                    if(Box.Type.VOD.name().equals(b.getItemType())){
                        if(b.getContents() != null && b.getContents().size() > 0) {
                            AppPrefs.clearRecommendBox(getBaseActivity(), b.getId());
                        }else{
                            recommendIds.add(b.getId());
                        }
                    }
                }
            }
        }

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // The no-data text shows when the list is null or empty, or when Box.removeEmptyBoxes
        // leaves nothing.
        if(boxList != null && boxList.size() > 0 && Box.removeEmptyBoxes(boxList).size() != 0){
            noDataTv.setVisibility(View.GONE);
        }else{
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }


        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loading = false;
        // Only a missing adapter gets filled from boxList; with an existing adapter the shown
        // boxes stay as they are and only the recommendation step below runs.
        if(adapter == null){
            if(adapter == null){
                adapter = new HomeBoxVideoAdapter(getBaseActivity(), HomeBoxVideoAdapter.LayoutMode.HORIZONTAL_SCROLL);
                adapter.contentListener = (HomeBoxActivity)getActivity();
            }


            if(reload){
                adapter.boxes.clear();
                adapter.vodBoxes.clear();
                adapter.notifyDataSetChanged();
                hasMore = true;
                mRecyclerView.removeAllViews();
            }

            // vodBoxes takes the result of Box.getVodBoxes, while boxes takes only what
            // Box.removeEmptyBoxes returns.
            adapter.boxes.clear();
            adapter.vodBoxes.clear();
            if(Box.getVodBoxes(adapter.context, boxList) != null){
                adapter.vodBoxes.addAll(Box.getVodBoxes(adapter.context, boxList));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxList);
            if(nonEmptyBoxes != null){
                adapter.boxes.addAll(nonEmptyBoxes);
            }
            mRecyclerView.setAdapter(adapter);
        }

        //reload recommend list
        loadRecommendBoxes(AppPrefs.getAppSettings(getBaseActivity()));
    }

    @Override
    public final void appendBoxes(List<Box> boxList) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loading = false;

        if(boxList != null && boxList.size() > 0){
            // vodBoxes receives the page's VOD boxes as they are, without the id check applied to
            // boxes below.
            if(Box.getVodBoxes(adapter.context, boxList) != null){
                adapter.vodBoxes.addAll(Box.getVodBoxes(adapter.context, boxList));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxList);
            if(nonEmptyBoxes != null){
                //add only boxes not yet in the adapter
                int insertStart = adapter.getItemCount();
                int insertedCount = 0;
                // Boxes whose id is already in adapter.boxes are skipped, so the insert range
                // counts only new ones: with 5 items and a page of 3, one of which is already
                // shown, 2 boxes are added and notifyItemRangeInserted(5, 2) follows.
                for(Box box : nonEmptyBoxes){
                    boolean isExist = false;
                    for(Box myBox : (ArrayList<Box>)adapter.boxes){
                        if(myBox.getId().equals(box.getId())){
                            isExist = true;
                        }
                    }
                    if(!isExist){
                        adapter.boxes.add(box);
                        insertedCount++;
                    }
                }
                adapter.notifyItemRangeInserted(insertStart, insertedCount);
            }
        }else{
            hasMore = false;
        }
    }

    @Override
    public final void addBoxToAdapter(Box box) {
        if(adapter == null) return;
        synchronized (adapter) {
            if(adapter != null){
                adapter.updateBoxContents(box);
            }
        }
    }

    @Override
    public final void showError(String message) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);

        if (!StringOutlines.isEmpty(message)) {
            Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
        }
        loading = false;
        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public final void hideLoadMore() {
        this.loading = false;
        this.progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK");
        ((HomeBoxActivity)getBaseActivity()).registerReceiver(boxReceiver, filter);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering, such as the receiver not being registered, are caught so
        // they do not leave onDestroy.
        try{
            if(boxReceiver != null)
                ((HomeBoxActivity)getBaseActivity()).unregisterReceiver(boxReceiver);
        }catch (Exception e){
        }
    }

    @Override
    public final void onRefresh() {
        if(!NetworkOutlines.isConnected(getBaseActivity())){
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            return;
        }
        if(loading) return;

        if(adapter != null){
            adapter.boxes.clear();
            adapter.vodBoxes.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        btnRetry.setVisibility(View.GONE);
        ((HomeBoxPresenter)presenter).loadBoxes(true);

        noDataTv.setVisibility(View.GONE);
    }

    /**
     * For each id in recommendIds, reuses the box cached under "vod_recommend" plus the id if it
     * was saved under "time_save_vod_recommend" plus the id less than timeCacheUser seconds ago;
     * every other case clears that id's cache and asks the presenter to load it.
     */
    public final void loadRecommendBoxes(AppSettings appSettings){
        if(adapter == null) return;
        if(recommendIds == null || recommendIds.size() == 0) return;
        for(String id : ((ArrayList<String>)recommendIds)){
            SharedPreferences timePreferences = AppPrefs.getPreferences(getBaseActivity());
            long saveTime = timePreferences != null ?
                    timePreferences.getLong("time_save_vod_recommend" + id, 0) : 0;
            long now = System.currentTimeMillis();
            long deltaTime = now - saveTime;

            Box box = null;
            SharedPreferences cachePreferences = AppPrefs.getPreferences(getBaseActivity());
            String jsonCache = cachePreferences != null ?
                    cachePreferences.getString("vod_recommend" + id, null) : null;
            if(jsonCache != null) {
                box = (Box) ApiOutlines.fromJson(jsonCache, Box.class);
            }

            if(box != null) {
                if(appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() != null){
                    // Example: a timeCacheUser of "600" allows 600000 ms, so a box saved 120000 ms
                    // ago is reused and one saved 700000 ms ago is refetched; a save time of 0
                    // refetches.
                    if(saveTime > 0 && deltaTime < Integer.parseInt(appSettings.getSetting().getTimeCacheUser()) * 1000L){
                        addBoxToAdapter(box);
                    }else{
                        //expire cache
                        AppPrefs.clearRecommendCache(getBaseActivity(), id);
                        ((HomeBoxPresenter)presenter).loadRecommendBox(id);
                    }
                }else{
                    AppPrefs.clearRecommendCache(getBaseActivity(), id);
                    ((HomeBoxPresenter)presenter).loadRecommendBox(id);
                }
            }else {
                AppPrefs.clearRecommendCache(getBaseActivity(), id);
                ((HomeBoxPresenter)presenter).loadRecommendBox(id);
            }
        }
    }
}
