/*
 * Runs the home screen's list of content boxes: it shows a shimmer placeholder, then fills a
 * single-column RecyclerView through HomeBoxAdapter, either from a JSON snapshot kept in shared
 * preferences or by asking the presenter. showBoxes is the central step: it notes which history
 * and recommend boxes arrived empty, builds or refills the adapter, and then runs the five
 * load...Cache methods. Those methods fill the empty boxes from per-id preference entries while
 * the entries are younger than the settings' user cache time; otherwise they clear the entry and
 * pass the id to the presenter. isLoading, contentState and the four id lists carry state between
 * showBoxes, the cache loaders and the refresh path. A broadcast receiver lives from onCreate to
 * onDestroy and lets other screens force a reload, replay the section caches or trigger a refresh.
 */
package com.jalrolix.tv360.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;

import app.base.Presenter;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.home.BaseMvpFragment;
import app.home.HomeBoxFragmentView;
import app.home.HomePresenter;
import app.home.HomeView;
import app.home.LoadMoreScrollListener;
import app.home.OpenFilmTabClickListener;
import app.home.RetryClickListener;
import app.home.ScrollToTopClickListener;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBoxFragment extends BaseMvpFragment<app.home.PresenterContract, HomeBoxActivity> implements HomeView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Loading placeholder, shown on the first load and again whenever a stale reload throws the
     * adapter away.
     */
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Pull-to-refresh container; its spinner is stopped by showBoxes, appendBoxes, showError and
     * the offline branch of onRefresh.
     */
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Hidden until showBoxes has data, and hidden again by showError and by reloads that drop the
     * adapter.
     */
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;

    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;

    /**
     * Clicks are routed through RetryClickListener with this fragment; showBoxes hides the button
     * once data arrives.
     */
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    /**
     * Scrolls the list back to the top through ScrollToTopClickListener, which shares the grid's
     * layout manager.
     */
    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    /**
     * Null means no list is built yet; onRefresh and stale reloads null it so the next showBoxes
     * builds a new one, and every show... and load...Cache method does nothing while it is null.
     */
    public HomeBoxAdapter adapter;
    /**
     * Shown while a follow-up page is requested because the first batch had fewer than six
     * non-empty boxes.
     */
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;

    /**
     * The list last passed to showBoxes, held by reference; appendBoxes adds unseen boxes to it,
     * and tablets replay it on configuration changes.
     */
    public List<Box> boxes;

    /**
     * Offline or error fallback that points the user to downloads; it is hidden again when boxes
     * are shown.
     */
    @BindView(R.id.layout_go_to_download)
    public LinearLayout layoutGoToDownload;
    /**
     * Visible only for logged-in users, checked each time the fallback is shown.
     */
    @BindView(R.id.layout_go_download_login)
    public LinearLayout layoutDownloadLogin;
    @BindView(R.id.tv_go_to_download)
    public TextView tvGoToDownload;

    /**
     * Ids of RECOMMEND boxes of each item type that arrived with no contents; showBoxes rebuilds
     * the four lists and each matching load...Cache method walks one of them.
     */
    public ArrayList filmRecommendIds;
    public ArrayList vodRecommendIds;
    public ArrayList liveRecommendIds;
    public ArrayList liveNowRecommendIds;

    /**
     * Starts true, so onRefresh ignores pulls until the first showBoxes or showError call clears
     * it.
     */
    public boolean isLoading = true;
    /**
     * Cleared when a page comes back empty or no collection boxes exist; reset to true by a
     * refreshing showBoxes.
     */
    public boolean hasMoreData = true;
    /**
     * Lets onResume skip the resume that follows creation and act only after a real pause.
     */
    public boolean wasPaused = false;
    /**
     * Only state 1 makes loadContinueWatchingCache look at the stored continue-watching box.
     */
    public int contentState = 0; //0 no history box, 1 history box empty, 2 history box filled

    /**
     * Puts the screen into its loading state: the list is hidden, the shimmer runs, and the
     * listeners are wired before any data arrives.
     */
    @Override
    public void initViews() {
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        btnRetry.setOnClickListener(new RetryClickListener(this));
        tvGoToDownload.setOnClickListener(new OpenFilmTabClickListener());

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);

        // A span count of 1 gives each box a full-width row; the same manager is shared with the
        // scroll and up-button listeners.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Registers onViewRecycled below, which does nothing.
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, mLayoutManager));

        mUpButton.setOnClickListener(new ScrollToTopClickListener(this, mLayoutManager));

        // The action bar may be missing, so it is shown only when the host provides one.
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if(actionBar != null){
            actionBar.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_home;
    }

    @Override
    public app.home.PresenterContract createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * On tablets, rebinds the stored boxes after a rotation or resize. With an adapter already
     * present this goes through showBoxes' clear-and-re-add branch and replays the section caches.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(LayoutSizes.isTablet(getHostActivity())) {
            showBoxes(boxes, false);
        }
    }

    /**
     * Pull-to-refresh handler, also reached through the receiver's refresh action.
     */
    @Override
    public void onRefresh() {
        // Ignores the pull while a load is in flight, so requests don't stack; note isLoading is
        // true until the first result arrives.
        if (isLoading) return;
        boolean isNetworkConnected = CommonUtils.isNetworkConnected(getHostActivity());

        // Offline: the current list stays on screen, the download fallback appears, and the
        // spinner is stopped because no request will finish it.
        if (!isNetworkConnected) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            layoutGoToDownload.setVisibility(View.VISIBLE);
            if(AppPrefs.isLoggedIn(getHostActivity())){
                layoutDownloadLogin.setVisibility(View.VISIBLE);
            }else {
                layoutDownloadLogin.setVisibility(View.GONE);
            }
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            return;
        }
        // Dropping the adapter makes the next showBoxes build a fresh one instead of swapping
        // contents in place.
        if(adapter != null) {
            adapter.clearBoxes();
            adapter = null;
        }
        ((HomeBoxFragmentView) presenter).showLoading(true);

    }

    /**
     * Receives broadcasts for the "ACTION_CLICK" action registered in onCreate and switches on the
     * int extra "ACTION_HOME"; the default of -1 matches no case, so intents without it are
     * ignored.
     */
    public BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getExtras() != null) {
                int action = intent.getExtras().getInt("ACTION_HOME", -1);
                switch (action) {
                    // Clears the user and recommend caches and refreshes the activity's user state
                    // when an instance exists, then schedules a full first-time request.
                    case 12: {
                        AppPrefs.clearUserCache(getHostActivity());
                        AppPrefs.clearRecommendCache(getHostActivity());
                        HomeBoxActivity activity = HomeBoxActivity.instance;
                        if (activity != null) {
                            activity.refreshUserState();
                        }
                        requestBoxes(true);
                        break;
                    }
                    // Replays all five section loaders with the current settings without fetching
                    // the box list again.
                    case 17:
                        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                        loadContinueWatchingCache(appSettings);
                        loadLiveRecommendCache(appSettings);
                        loadLiveNowCache(appSettings);
                        loadFilmRecommendCache(appSettings);
                        loadVodRecommendCache(appSettings);
                        break;
                    // Takes the same path as a pull, including the isLoading and offline checks.
                    case 25:
                        onRefresh();
                        break;
                }
            }
        }
    };

    /**
     * Replaces the loading and list views with the download fallback after a failed load.
     */
    @Override
    public void showError(String error) {
        // After detach the views and host activity can no longer be used, so the call is dropped.
        if(!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        layoutGoToDownload.setVisibility(View.VISIBLE);
        if(AppPrefs.isLoggedIn(getHostActivity())){
            layoutDownloadLogin.setVisibility(View.VISIBLE);
        }else {
            layoutDownloadLogin.setVisibility(View.GONE);
        }
        ReactiveUtils.isNullOrBlank(error);
        // Clearing isLoading lets onRefresh accept the next pull, which is how the user retries.
        isLoading = false;
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    /**
     * Ends a failed page request; hasMoreData is left alone, so a later scroll can ask again.
     */
    @Override
    public void showLoadMoreError() {
        isLoading = false;
        if(progressBarLoadmore != null)
            progressBarLoadmore.setVisibility(View.GONE);
    }

    /**
     * Shows a full box list. It first records which sections arrived empty, then updates the views
     * and adapter, and finally lets the cache loaders fill or re-request those sections.
     */
    @Override
    public void showBoxes(final List<Box> boxes, boolean isRefresh) {
        // Dereferences the static activity instance, so HomeBoxActivity must already be created.
        HomeBoxActivity.instance.isPaused = true;
        // Derived from the first HISTORY box only: none gives 0, empty contents give 1, and any
        // items give 2.
        contentState = 0;
        if (boxes != null) {
            for(Box box : boxes) {
                if(box.getType() == Box.Type.HISTORY) {
                    if(box.getContents() != null && box.getContents().size() > 0) {
                        contentState = 2;
                        // Fresh history data arrived from the source, so the stored
                        // continue-watching copy is discarded.
                        AppPrefs.clearContinueWatching(getHostActivity());
                    } else {
                        contentState = 1;
                    }
                    break;
                }
            }
        }
        // These stay null when boxes is null, so the id lists become null and every cache loader
        // skips its section.
        List<String> tempList = null;
        List<String> tempFilmList = null;
        List<String> tempVodList = null;
        List<String> tempLiveNowList = null;

        // Live recommend section
        if(boxes != null){
            // For example, a RECOMMEND box whose item type is "LIVE" with three items has its
            // cached entry cleared, while the same box with zero items has its id queued for a
            // cache lookup.
            tempList = new ArrayList<>();
            for(int i = 0; i < boxes.size(); i++){
                if(boxes.get(i).getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(boxes.get(i).getItemType())){
                    if(boxes.get(i).getContents() != null && boxes.get(i).getContents().size() > 0){
                        AppPrefs.clearLiveRecommend(getHostActivity(), boxes.get(i).getId());
                    }else {
                        tempList.add(boxes.get(i).getId());
                    }
                }
            }
        }

        // The raw cast lets the typed temporary list be stored in the untyped field.
        liveRecommendIds = (ArrayList) tempList;

        // Film recommend section
        if(boxes != null){
            // Same split for FILM-type recommend boxes, using the film cache keys.
            tempFilmList = new ArrayList<>();
            for(int i = 0; i < boxes.size(); i++){
                if(boxes.get(i).getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(boxes.get(i).getItemType())){
                    if(boxes.get(i).getContents() != null && boxes.get(i).getContents().size() > 0){
                        AppPrefs.clearFilmRecommendHome(getHostActivity(), boxes.get(i).getId());
                    }else {
                        tempFilmList.add(boxes.get(i).getId());
                    }
                }
            }
        }

        filmRecommendIds = (ArrayList) tempFilmList;

        // VOD recommend section
        if(boxes != null){
            // Same split for VOD-type recommend boxes.
            tempVodList = new ArrayList<>();
            for(int i = 0; i < boxes.size(); i++){
                if(boxes.get(i).getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(boxes.get(i).getItemType())){
                    if(boxes.get(i).getContents() != null && boxes.get(i).getContents().size() > 0){
                        AppPrefs.clearVodRecommend(getHostActivity(), boxes.get(i).getId());
                    }else {
                        tempVodList.add(boxes.get(i).getId());
                    }
                }
            }
        }

        vodRecommendIds = (ArrayList) tempVodList;

        // Live now recommend section
        if(boxes != null){
            // Same split for LIVE_NOW-type recommend boxes; a filled box's entry is cleared
            // through clearLiveRecommend.
            tempLiveNowList = new ArrayList<>();
            for(int i = 0; i < boxes.size(); i++){
                if(boxes.get(i).getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(boxes.get(i).getItemType())){
                    if(boxes.get(i).getContents() != null && boxes.get(i).getContents().size() > 0){
                        AppPrefs.clearLiveRecommend(getHostActivity(), boxes.get(i).getId());
                    }else {
                        tempLiveNowList.add(boxes.get(i).getId());
                    }
                }
            }
        }

        liveNowRecommendIds = (ArrayList) tempLiveNowList;

        // Stores the caller's list itself, so later appendBoxes calls add into that same list.
        this.boxes = boxes;

        mRecyclerView.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        layoutGoToDownload.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);

        // Cleared before any follow-up page request below, which sets it again if one is needed.
        isLoading = false;

        // Only a missing adapter is built here; if boxes is also null nothing is built, and the
        // loaders at the end return at once.
        if(adapter == null) {
            if(boxes != null) {
                if(adapter == null) {
                    // custom layout type
                    HomeBoxAdapter.LayoutMode currentLayoutType;

                    currentLayoutType = HomeBoxAdapter.LayoutMode.HORIZONTAL_SCROLL;

                    adapter = new HomeBoxAdapter(getHostActivity(), currentLayoutType);
                    // The host activity must be a HomeBoxActivity, which receives the adapter's
                    // listener events.
                    adapter.listener = (HomeBoxActivity) getActivity();
                }
                // A refresh also re-enables paging and drops stale child views before the new
                // adapter is attached.
                if(isRefresh){
                    adapter.clearBoxes();
                    hasMoreData = true;
                    mRecyclerView.removeAllViews();
                }
                // Six boxes count as loaded; the same count is what loadPage receives below.
                adapter.loadedCount = 6;
                // allBoxes holds the collection boxes from Box.getCollectionBoxes, and boxes holds
                // the non-empty ones from Box.removeEmptyBoxes; both are rebuilt from scratch.
                adapter.boxes.clear();
                adapter.allBoxes.clear();
                if (Box.getCollectionBoxes(adapter.context, boxes) != null)
                    adapter.allBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
                List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
                if (nonEmptyBoxes != null)
                    adapter.boxes.addAll(nonEmptyBoxes);
                int allBoxesSize;
                if(adapter.allBoxes == null){
                    allBoxesSize = 0;
                }else {
                    allBoxesSize = adapter.allBoxes.size();
                }
                // Without collection boxes there is nothing more to page through.
                if(allBoxesSize == 0){
                    hasMoreData = false;
                }
                mRecyclerView.setAdapter(adapter);
                // If too few boxes are visible, another page is requested at once. For example,
                // four non-empty boxes trigger loadPage(6), and isLoading stays true until
                // appendBoxes or showLoadMoreError runs.
                if(Box.removeEmptyBoxes(boxes).size() < 6) {
                    isLoading = true;
                    progressBarLoadmore.setVisibility(View.VISIBLE);
                    ((HomeBoxFragmentView) presenter).loadPage(adapter.loadedCount);
                }
            }
        } else {
            // With an adapter already present, its contents are replaced; a null or empty list
            // leaves the current rows unchanged.
            if(boxes != null && boxes.size() > 0) {
                adapter.clearBoxes();
                adapter.addBoxes(boxes);
            }
        }
        // With null settings, every loader that has ids finds the cache check failing, so it
        // clears each entry and asks the presenter for that section instead of showing cached
        // data.
        if(!isRefresh) {
            AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
            loadContinueWatchingCache(appSettings);
            loadLiveRecommendCache(appSettings);
            loadFilmRecommendCache(appSettings);
            loadVodRecommendCache(appSettings);
            loadLiveNowCache(appSettings);
        }else {
            loadContinueWatchingCache(null);
            loadFilmRecommendCache(null);
            loadLiveRecommendCache(null);
            loadVodRecommendCache(null);
            loadLiveNowCache(null);
        }
    }

    /**
     * Puts the given contents into the adapter's first HISTORY box and redraws the whole list; if
     * no HISTORY box exists, only the redraw happens.
     */
    @Override
    public void showContinueWatching(final Box box) {
        if (adapter == null) return;
        // Locks on the adapter object, then checks it again inside, so updates from different
        // callers to the same adapter do not interleave.
        synchronized(adapter) {
            if (adapter != null) {
                if (adapter.boxes != null) {
                    for (Box item : adapter.boxes) {
                        if (item.getType() == Box.Type.HISTORY) {
                            item.setContents(box.getContents());
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands a live recommend box to the adapter; it does nothing when no adapter exists.
     */
    @Override
    public void showLiveRecommend(final Box box) {
        if (adapter == null) return;
        synchronized(adapter) {
            if (adapter != null) {
                adapter.updateLiveBox(box);
            }
        }
    }

    /**
     * Hands a live-now recommend box to the adapter; it does nothing when no adapter exists.
     */
    @Override
    public void showLiveNowRecommend(final Box box) {
        if (adapter == null) return;
        synchronized(adapter) {
            if (adapter != null) {
                adapter.updateLiveNowBox(box);
            }
        }
    }

    /**
     * Hands a film recommend box to the adapter; it does nothing when no adapter exists.
     */
    @Override
    public void showFilmRecommend(final Box box) {
        if (adapter == null) return;
        synchronized(adapter) {
            if (adapter != null) {
                adapter.updateFilmBox(box);
            }
        }
    }

    /**
     * Hands a VOD recommend box to the adapter; it does nothing when no adapter exists.
     */
    @Override
    public void showVodRecommend(final Box box) {
        if (adapter == null) return;
        synchronized(adapter) {
            if (adapter != null) {
                adapter.updateVodBox(box);
            }
        }
    }

    /**
     * Adds a follow-up page. The raw list is treated as boxes, and a null or empty page ends
     * paging.
     */
    @Override
    public void appendBoxes(List boxes) {
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        isLoading = false;
        if(boxes == null || boxes.size() == 0) {
            hasMoreData = false;
            return;
        }
        // Only boxes not already present by equals are added to the stored list, and only when a
        // list exists; the adapter still receives the whole page as given.
        if(this.boxes != null){
            for(Box box : (List<Box>) boxes){
                if(!this.boxes.contains(box)){
                    this.boxes.add(box);
                }
            }
        }
        adapter.addBoxes(boxes);
    }

    /**
     * Registered in initViews; no per-holder cleanup is done.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The receiver is registered on the host activity before any view exists and stays registered
     * until onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK");
        getHostActivity().registerReceiver(homeReceiver, filter);

    }

    /**
     * The refresh listener is attached here, after the views are bound; loadHomeBoxes(true) then
     * either shows a fresh snapshot or schedules a request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        loadHomeBoxes(true);
    }

    /**
     * The first resume after creation returns early because wasPaused is still false. Later
     * resumes reload only when an adapter exists, the activity's castRetryCount equals
     * R.id.navigation_home and no dialog is showing; any exception is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(wasPaused){
            wasPaused = false;
        }else {
            return;
        }
        if(adapter != null) {
            try {
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if(activity != null && activity.castRetryCount == R.id.navigation_home && !activity.isDialogShowing()){
                    loadHomeBoxes(false);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, and that exception is ignored
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getHostActivity().unregisterReceiver(homeReceiver);
        }catch (Exception e){
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    /**
     * A result of RESULT_OK from a launched screen schedules a full first-time reload; other
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            requestBoxes(true);
        }
    }

    /**
     * Chooses between the stored snapshot under "home_boxs" and a new request. On the first call a
     * fresh snapshot is shown directly. On later calls a fresh snapshot only replays the section
     * caches, while a stale one resets the list and requests again.
     */
    public void loadHomeBoxes(boolean isFirstTime){
        List<Box> boxs = null;
        SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
        if(prefs != null){
            String homeBox = prefs.getString("home_boxs", null);
            if(homeBox != null){
                // If parsing yields null, the result is treated the same as having no snapshot.
                HomeBox homeBox1 = (HomeBox) ApiOutlines.parseJson(homeBox, HomeBox.class);
                if(homeBox1 != null){
                    boxs = homeBox1.getBoxs();
                }
            }
        }

        // Read only by the later-call branch, to skip cache replays while an account screen fills
        // the content frame.
        Fragment currentFragment = getHostActivity().getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        if(isFirstTime){
            // The snapshot is fresh only with a stored save time, settings present, and a positive
            // cache time in seconds. For example, a cache time of 600 gives 600000 ms; saved
            // 400000 ms ago it is shown, saved 700000 ms ago it is cleared and re-requested.
            if(boxs != null && AppPrefs.getHomeCacheTime(getHostActivity()) > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() > 0){
                long currentTime = System.currentTimeMillis();
                long timeCache = AppPrefs.getHomeCacheTime(getHostActivity());
                if((currentTime - timeCache) < (appSettings.getSetting().getTimeCache() * 1000L)){
                    showBoxes(boxs, false);
                }else {
                    AppPrefs.clearHomeCache(getHostActivity());
                    requestBoxes(false);
                }
            }else {
                AppPrefs.clearHomeCache(getHostActivity());
                requestBoxes(false);
            }
        }else {
            if(boxs != null && AppPrefs.getHomeCacheTime(getHostActivity()) > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCache() > 0){
                long currentTime = System.currentTimeMillis();
                long timeCache = AppPrefs.getHomeCacheTime(getHostActivity());
                if((currentTime - timeCache) < (appSettings.getSetting().getTimeCache() * 1000L)){
                    // Nothing is replayed while either account fragment is in front.
                    if(currentFragment instanceof AccountFragment || currentFragment instanceof AccountTabletFragment){

                    }else {
                        loadContinueWatchingCache(appSettings);
                        loadLiveRecommendCache(appSettings);
                        loadLiveNowCache(appSettings);
                        loadFilmRecommendCache(appSettings);
                        loadVodRecommendCache(appSettings);
                    }
                }else {
                    AppPrefs.clearHomeCache(getHostActivity());

                    // Without an adapter the stale cache is only cleared, and no request is made
                    // here.
                    if(adapter != null) {
                        adapter.clearBoxes();
                        adapter = null;
                        mRecyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.startShimmer();
                        requestBoxes(false);
                    }
                }
            }else {
                AppPrefs.clearHomeCache(getHostActivity());
                if(adapter != null) {
                    adapter.clearBoxes();
                    adapter = null;
                    mRecyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmer();
                    requestBoxes(false);
                }
            }
        }
    }

    /**
     * Acts only when an adapter exists and contentState is 1, that is, a history box arrived
     * without contents.
     */
    public void loadContinueWatchingCache(AppSettings appSettings){
        if(adapter != null) {
            if(contentState == 0 || contentState == 2){

            }else {
                long saveTime = 0;
                SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                if(prefs != null){
                    saveTime = prefs.getLong("time_save_continue_wactching", 0);
                }
                long currentTime = System.currentTimeMillis();
                long timeLoadCache = currentTime - saveTime;
                Box cacheBox = null;
                SharedPreferences cachePrefs = AppPrefs.getPrefs(getHostActivity());
                if(cachePrefs != null){
                    String cacheJson = cachePrefs.getString("continue_watching", null);
                    if(cacheJson != null){
                        cacheBox = (Box) ApiOutlines.parseJson(cacheJson, Box.class);
                    }
                }

                // A save time of 0 counts as missing, so the cache needs both a timestamp and a
                // positive user cache time. For example, a time of 120 gives 120000 ms; saved
                // 90000 ms ago the box is shown, otherwise it is cleared and the presenter is
                // asked again through showPageInfo.
                if(cacheBox != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && saveTime > 0){
                    if(timeLoadCache < (appSettings.getSetting().getTimeCacheUser() * 1000L)){
                        showContinueWatching(cacheBox);
                    }else {
                        AppPrefs.clearContinueWatching(getHostActivity());
                        ((HomeBoxFragmentView) presenter).showPageInfo(ScreenUtils.getHomeTitle(), 24, 0);
                    }
                }else {
                    AppPrefs.clearContinueWatching(getHostActivity());
                    ((HomeBoxFragmentView) presenter).showPageInfo(ScreenUtils.getHomeTitle(), 24, 0);
                }
            }


        }
    }

    /**
     * For each queued live recommend id, reads the timestamp and box stored under that id's keys
     * and applies the same freshness rule as the continue-watching loader.
     */
    public void loadLiveRecommendCache(AppSettings appSettings){
        if(adapter != null) {
            if(liveRecommendIds == null || liveRecommendIds.size() == 0){

            }else {
                for(int i  = 0; i < liveRecommendIds.size(); i++){
                    long saveTime = 0;
                    SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                    if(prefs != null){
                        saveTime = prefs.getLong("time_save_live_recommend" + liveRecommendIds.get(i), 0);
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeLoadCache = currentTime - saveTime;
                    Box cacheBox = null;
                    SharedPreferences cachePrefs = AppPrefs.getPrefs(getHostActivity());
                    if(cachePrefs != null){
                        String cacheJson = cachePrefs.getString("live_recommend" + liveRecommendIds.get(i), null);
                        if(cacheJson != null){
                            cacheBox = (Box) ApiOutlines.parseJson(cacheJson, Box.class);
                        }
                    }

                    if(cacheBox != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && saveTime > 0){
                        if(timeLoadCache < (appSettings.getSetting().getTimeCacheUser() * 1000L)){
                            showLiveRecommend(cacheBox);
                        }else {
                            // A stale or missing entry is cleared and its id is passed to the
                            // presenter's showSection.
                            AppPrefs.clearLiveRecommend(getHostActivity(), (String) liveRecommendIds.get(i));
                            ((HomeBoxFragmentView) presenter).showSection((String) liveRecommendIds.get(i));
                        }
                    }else {
                        AppPrefs.clearLiveRecommend(getHostActivity(), (String) liveRecommendIds.get(i));
                        ((HomeBoxFragmentView) presenter).showSection((String) liveRecommendIds.get(i));
                    }
                }
            }
        }
    }

    /**
     * Same per-id rule for live-now recommend ids, using the live_now keys.
     */
    public void loadLiveNowCache(AppSettings appSettings){
        if(adapter != null) {
            if(liveNowRecommendIds == null || liveNowRecommendIds.size() == 0){

            }else {
                for(int i  = 0; i < liveNowRecommendIds.size(); i++){
                    long saveTime = 0;
                    SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                    if(prefs != null){
                        saveTime = prefs.getLong("time_save_live_now_recommend" + liveNowRecommendIds.get(i), 0);
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeLoadCache = currentTime - saveTime;
                    Box cacheBox = null;
                    SharedPreferences cachePrefs = AppPrefs.getPrefs(getHostActivity());
                    if(cachePrefs != null){
                        String cacheJson = cachePrefs.getString("live_now_recommend" + liveNowRecommendIds.get(i), null);
                        if(cacheJson != null){
                            cacheBox = (Box) ApiOutlines.parseJson(cacheJson, Box.class);
                        }
                    }

                    if(cacheBox != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && saveTime > 0){
                        if(timeLoadCache < (appSettings.getSetting().getTimeCacheUser() * 1000L)){
                            showLiveNowRecommend(cacheBox);
                        }else {
                            // A stale or missing entry is cleared through clearLiveNowRecommend
                            // and its id is passed to the presenter's showError.
                            AppPrefs.clearLiveNowRecommend(getHostActivity(), (String) liveNowRecommendIds.get(i));
                            ((HomeBoxFragmentView) presenter).showError((String) liveNowRecommendIds.get(i));
                        }
                    }else {
                        AppPrefs.clearLiveNowRecommend(getHostActivity(), (String) liveNowRecommendIds.get(i));
                        ((HomeBoxFragmentView) presenter).showError((String) liveNowRecommendIds.get(i));
                    }
                }
            }
        }
    }

    /**
     * Same per-id rule for film recommend ids, using the film_recommend_home keys.
     */
    public void loadFilmRecommendCache(AppSettings appSettings){
        if(adapter != null) {
            if(filmRecommendIds == null || filmRecommendIds.size() == 0){

            }else {
                for(int i  = 0; i < filmRecommendIds.size(); i++){
                    long saveTime = 0;
                    SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                    if(prefs != null){
                        saveTime = prefs.getLong("time_save_film_recommend_home" + filmRecommendIds.get(i), 0);
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeLoadCache = currentTime - saveTime;
                    Box cacheBox = null;
                    SharedPreferences cachePrefs = AppPrefs.getPrefs(getHostActivity());
                    if(cachePrefs != null){
                        String cacheJson = cachePrefs.getString("film_recommend_home" + filmRecommendIds.get(i), null);
                        if(cacheJson != null){
                            cacheBox = (Box) ApiOutlines.parseJson(cacheJson, Box.class);
                        }
                    }

                    if(cacheBox != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && saveTime > 0){
                        if(timeLoadCache < (appSettings.getSetting().getTimeCacheUser() * 1000L)){
                            showFilmRecommend(cacheBox);
                        }else {
                            // A stale or missing entry is cleared and its id is passed to the
                            // presenter's showEmptyMessage.
                            AppPrefs.clearFilmRecommendHome(getHostActivity(), (String) filmRecommendIds.get(i));
                            ((HomeBoxFragmentView) presenter).showEmptyMessage((String) filmRecommendIds.get(i));
                        }
                    }else {
                        AppPrefs.clearFilmRecommendHome(getHostActivity(), (String) filmRecommendIds.get(i));
                        ((HomeBoxFragmentView) presenter).showEmptyMessage((String) filmRecommendIds.get(i));
                    }
                }
            }
        }
    }

    /**
     * Same per-id rule for VOD recommend ids, using the vod_recommend_home keys.
     */
    public void loadVodRecommendCache(AppSettings appSettings){
        if(adapter != null) {
            if(vodRecommendIds == null || vodRecommendIds.size() == 0){

            }else {
                for(int i  = 0; i < vodRecommendIds.size(); i++){
                    long saveTime = 0;
                    SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                    if(prefs != null){
                        saveTime = prefs.getLong("time_save_vod_recommend_home" + vodRecommendIds.get(i), 0);
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeLoadCache = currentTime - saveTime;
                    Box cacheBox = null;
                    SharedPreferences cachePrefs = AppPrefs.getPrefs(getHostActivity());
                    if(cachePrefs != null){
                        String cacheJson = cachePrefs.getString("vod_recommend_home" + vodRecommendIds.get(i), null);
                        if(cacheJson != null){
                            cacheBox = (Box) ApiOutlines.parseJson(cacheJson, Box.class);
                        }
                    }

                    if(cacheBox != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && saveTime > 0){
                        if(timeLoadCache < (appSettings.getSetting().getTimeCacheUser() * 1000L)){
                            showVodRecommend(cacheBox);
                        }else {
                            // A stale or missing entry is cleared through clearVodRecommendHome
                            // and its id is passed to the presenter's showTitle.
                            AppPrefs.clearVodRecommendHome(getHostActivity(), (String) vodRecommendIds.get(i));
                            ((HomeBoxFragmentView) presenter).showTitle((String) vodRecommendIds.get(i));
                        }
                    }else {
                        AppPrefs.clearVodRecommendHome(getHostActivity(), (String) vodRecommendIds.get(i));
                        ((HomeBoxFragmentView) presenter).showTitle((String) vodRecommendIds.get(i));
                    }
                }
            }
        }
    }

    /**
     * Asks the presenter to load after 500 ms. The no-argument Handler posts to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public void requestBoxes(final boolean isFirstTime){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomeBoxFragmentView) presenter).showLoading(isFirstTime);
            }
        }, 500L);
    }

}
