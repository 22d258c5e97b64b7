/*
 * Shows the detail tabs beside the mini player for a film, a video or a live programme, and pages
 * more rows into them as the user scrolls. A setter stores the new detail, drops the old pager and
 * list state, and calls scheduleViewPagerSetup. That method builds the ViewPager in landscape
 * only, choosing the tab count and content type, then fills the episode and related tabs through
 * updateRelatedContent. loadData installs touch and scroll listeners on the NestedScrollView that
 * request more data. A drag or scroll back to the top loads the previous page of film parts, and
 * reaching the bottom loads the next film page, more live-tab items or more related items. The
 * shared loading flag holds back bottom-triggered requests, and any paging is skipped while
 * MiniPlayManager holds a search result.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.PartOfVideo;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import host.TopPlayerHost;

import text.StringHelper;

import app.player.detail.DetailPagerAdapter;

import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.FilmNextPageCallback;
import app.miniplay.callbacks.FilmPrevPageCallback;

import java.util.ArrayList;
import java.util.List;

public class AlticastRightPlayerFragmentFilm extends BasePagerPlayerFragment{
    public static AlticastRightPlayerFragmentFilm instance;

    /**
     * Declares no methods; onResume casts the host to TopPlayerHost to reach the player.
     */
    public interface PlayerHost {
    }


    @BindView(R.id.scroolView)
    public NestedScrollView scrollView;
    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;
    @BindView(R.id.all_content)
    public LinearLayout mLayoutContent;

    /**
     * Read only in onResume, and only when no detail has been set yet.
     */
    public PlayerHost host;
    /**
     * Null means the tabs have not been built; each setter nulls it so scheduleViewPagerSetup
     * builds a fresh one, and most callers check for null first.
     */
    public DetailPagerAdapter pagerAdapter;
    /**
     * Rows already loaded for the first programme tab; its size is the offset of the next request,
     * so after two pages of 24 the next call asks from offset 48.
     */
    public ArrayList liveTabOneItems = new ArrayList();
    /**
     * Same role as liveTabOneItems, for the second programme tab.
     */
    public ArrayList liveTabTwoItems = new ArrayList();
    public LiveDetail liveDetail;
    public VideoDetail videoDetail;
    public FilmDetail filmDetail;
    /**
     * Set true before a paging request and back to false in the callbacks; the bottom-of-scroll
     * branch starts nothing while it is true.
     */
    public boolean loading = false;
    /**
     * True only after setLiveDetail; it makes bottom-of-scroll paging target the programme tabs
     * instead of film parts or related items.
     */
    public boolean liveDetailLoaded;
    /**
     * Read from the fragment arguments in loadData; setupViewPager rewrites LIVE to VOD once a
     * programme with tabs is known.
     */
    public Box.Type contentType;
    /**
     * Index of the selected page; it is reset to 0 by setupViewPager and updated by the page
     * listener, and the scroll paging depends on it.
     */
    public int currentTab = 0;
    /**
     * 1 or 2 for films, or the size of the programme tab list for videos and live programmes.
     */
    public int tabCount = 1;
    /**
     * Lets setLiveDetail skip a rebuild when the same programme arrives again.
     */
    public int lastProgramId;
    /**
     * Time of the last accepted selection of page 1, used to ignore repeats within 100 ms.
     */
    public long lastPageChangeTime;
    /**
     * Passed to DetailPagerAdapter; it follows the downloaded state of the film or video detail
     * and is always false for a live programme.
     */
    public boolean fromDownload = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_player_film;
    }

    @Override
    public BasePagerPlayerFragment getSelf() {
        return instance;
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Builds the pager only when none exists and the screen is not in portrait, immediately while
     * a search result is shown and otherwise after a 2000 ms delay.
     */
    public final void scheduleViewPagerSetup() {
        boolean searchResultShowing = false;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().searchResult != null) {
            searchResultShowing = true;
        }
        if (searchResultShowing) {
            if (pagerAdapter == null) {
                // Reads the orientation from HomeBoxActivity.instance, so that activity must exist
                // when this runs.
                boolean isPortrait = HomeBoxActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                if (!isPortrait) {
                    setupViewPager();
                }
            }
        } else {
            // The Handler posts to the looper of the calling thread; the checks are repeated when
            // the delay ends, so a pager built in the meantime is not replaced and the orientation
            // at that moment decides.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pagerAdapter == null) {
                        boolean isPortrait = HomeBoxActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                        if (!isPortrait) {
                            setupViewPager();
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void loadData() {
        // The "content_type" argument must be present, because equals is called on it; an
        // unmatched value leaves contentType as it was, which is null the first time.
        String mType = getArguments().getString("content_type");
        if (mType.equals(Box.Type.VOD.name())) {
            contentType = Box.Type.VOD;
        } else if (mType.equals(Box.Type.FILM.name())) {
            contentType = Box.Type.FILM;
        } else if (mType.equals(Box.Type.LIVE.name())) {
            contentType = Box.Type.LIVE;
        }

        mLayoutContent.setVisibility(View.VISIBLE);

        // Tracks a single drag gesture and always returns false, so the scroll view still scrolls
        // normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            boolean gestureStarted;
            boolean atTop;
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        // The first MOVE of a gesture records whether it began at the top and
                        // where the finger was.
                        if (!gestureStarted) {
                            gestureStarted = true;
                            int scrollY = scrollView.getScrollY();
                            if (scrollY == 0) {
                                atTop = true;
                            }

                            startY = event.getY();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // a downward drag released at the top loads the previous page of episodes
                        if (atTop && startY < event.getY() && scrollView.getScrollY() == 0) {

                            // Needs the episode tab of a two-tab film whose previous page is above
                            // 1; with getCurrentPrevPage 3 it requests page 2, and at page 1
                            // nothing is loaded because there is nothing earlier.
                            if (// current tab is: Episode
                                    currentTab == 0
                                            && contentType == Box.Type.FILM
                                            && tabCount == 2
                                            && filmDetail.getFilm() != null
                                            && filmDetail.getFilm().getCurrentPrevPage() > 1

                                            && (MiniPlayManager.getInstance().searchResult == null)
                                    ) {
                                pagerAdapter.episodeFragment.showLoadMore();
                                loading = true;
                                String downloadItemGUID = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), "");
                                loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, downloadItemGUID);
                            }
                        }

                        // Cleared on every release, so the next gesture checks its start position
                        // again.
                        atTop = false;
                        gestureStarted = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }
        });

        // Catches a return to the top caused by a fling as well as by a drag, and also detects the
        // bottom of the content.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // if diff is zero, then the bottom has been reached
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // oldScrollY above 0 with scrollY at 0 means this scroll step has just reached the
                // top.
                if (oldScrollY > 0
                        && scrollY == 0
                        && currentTab == 0
                        && contentType == Box.Type.FILM
                        && tabCount == 2
                        && filmDetail.getFilm() != null
                        && filmDetail.getFilm().getCurrentPrevPage() > 1

                        && (MiniPlayManager.getInstance().searchResult == null)
                ) {
                    pagerAdapter.episodeFragment.showLoadMore();
                    loading = true;

                    String downloadItemGUID = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), "");
                    loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, downloadItemGUID);
                }

                // The last child's bottom minus the visible bottom edge; for example, a child
                // bottom of 2400 with a height of 800 and scrollY 1600 gives 0.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (diff == 0) {
                    // A live programme also passes here, because setupViewPager turns its
                    // contentType into VOD.
                    if (!loading
                            && (contentType == Box.Type.VOD || contentType == Box.Type.FILM)) {
                        // With a programme loaded, paging goes only to its two tabs, and the
                        // return keeps the film and related branches below from running.
                        if (liveDetailLoaded) {
                            if (currentTab == 0) {
                                if (pagerAdapter != null && pagerAdapter.episodeFragment != null && (MiniPlayManager.getInstance().searchResult == null)) {
                                    pagerAdapter.episodeFragment.showLoadMore();
                                    loadMoreLiveTabOne();
                                }
                            } else if (currentTab == 1) {
                                if (pagerAdapter != null && pagerAdapter.tabEpisodeFragment != null && (MiniPlayManager.getInstance().searchResult == null)) {
                                    pagerAdapter.tabEpisodeFragment.showLoadMore();
                                    loadMoreLiveTabTwo();
                                }
                            }
                            return;
                        }
                        // In a two-tab film, tab 0 holds episodes and tab 1 holds related items.
                        if (tabCount == 2) {
                            if (currentTab == 0 && contentType == Box.Type.FILM) {
                                // A total page count of 0 is still paged; otherwise paging stops
                                // at the last page, so next page 2 of 5 requests page 3 while 5 of
                                // 5 requests nothing.
                                if (filmDetail.getFilm() != null
                                        && pagerAdapter != null
                                        && (filmDetail.getFilm().getTotalPage() == 0
                                        || (filmDetail.getFilm().getTotalPage() > 0
                                        && filmDetail.getFilm().getCurrentNextPage() < filmDetail.getFilm().getTotalPage()))
                                ) {
                                    if ((MiniPlayManager.getInstance().searchResult == null)) {
                                        pagerAdapter.episodeFragment.showLoadMore();
                                    }
                                    if (!liveDetailLoaded && (MiniPlayManager.getInstance().searchResult == null)) {
                                        loading = true;
                                        String downloadItemGUID = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), "");
                                        loadMoreFilmParts(downloadItemGUID, filmDetail.getFilm().getCurrentNextPage() + 1);
                                    }
                                }
                            } else if (currentTab == 1) {
                                // firstTabVisible turns false when a related request returns
                                // nothing, which stops further related loads.
                                if (pagerAdapter != null && pagerAdapter.firstTabVisible && !liveDetailLoaded && (MiniPlayManager.getInstance().searchResult == null)) {
                                    loadRelatedItems();
                                }
                            }
                        } else if (tabCount == 1) {
                            // In a single-tab layout, tab 0 holds the related list.
                            if (currentTab == 0
                                    && pagerAdapter != null
                                    && pagerAdapter.firstTabVisible
                                    && (MiniPlayManager.getInstance().searchResult == null)
                            ) {
                                loadRelatedItems();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the "from_content_downloaed" argument is true; otherwise it asks for
     * related videos or films from the offset that filmRelatedFragment holds, using the adapter's
     * boxId.
     */
    public final void loadRelatedItems() {
        Bundle arg = getArguments();
        boolean setPlayer = arg.getBoolean("from_content_downloaed");
        if (setPlayer) {
            return;
        }

        if (contentType == Box.Type.VOD && pagerAdapter != null && pagerAdapter.filmRelatedFragment != null && pagerAdapter.filmRelatedFragment.videoAdapter != null) {
            pagerAdapter.filmRelatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
            loading = true;

            // The secondary list code is read from HomeBoxActivity.instance only when a
            // MiniPlayManager exists.
            String secondaryListCode = MiniPlayManager.getInstance() != null ? HomeBoxActivity.instance.getSecondaryListItem() : null;
            String headerListCode = MiniPlayManager.getInstance() != null ? MiniPlayManager.getInstance().headerListCode : null;

            // The RequestAPI record is created before the call and filled in onRequest with the
            // time, url, codes, message and refresh flag, then handed to HomeBoxActivity.
            RequestAPI requestAPI = new RequestAPI();
            OttVideoService service = ApiOutlines.startRequest(requestAPI);
            service.getRelatedVideos(pagerAdapter.boxId, pagerAdapter.filmRelatedFragment.loadOffset, secondaryListCode, headerListCode).enqueue(new BaseCallback<Box>() {
                @Override
                public void onResponse(Box response) {
                    loading = false;
                    pagerAdapter.filmRelatedFragment.hideLoadMore();

                    // A null or empty page marks the end of the related list, so the
                    // bottom-of-scroll branch stops asking.
                    if (response == null || response.getContents() == null || response.getContents().size() <= 0) {
                        pagerAdapter.firstTabVisible = false;
                    } else {
                        pagerAdapter.filmRelatedFragment.appendContents(response.getContents());
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (pagerAdapter != null && pagerAdapter.filmRelatedFragment != null) {
                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                    }

                    loading = false;
                }

                @Override
                public void onRequest(String url, String headerCode, String responseCode, String message, boolean needRefreshToken) {
                    super.onRequest(url, headerCode, responseCode, message, needRefreshToken);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(headerCode);
                        requestAPI.setRc(responseCode);
                        requestAPI.setMs(message);
                        requestAPI.setIrt(needRefreshToken);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                // Shows the message when there is one, closes any progress dialog and sends the
                // user to login.
                @Override
                public void onRefreshTokenFail(String msg) {
                    if (!StringHelper.isEmpty(msg)) {
                        DialogUtils.showMessage(getHostActivity(), msg);
                    }

                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(getHostActivity());
                }

                // Repeats the same request once the token has been refreshed.
                @Override
                public void onRefreshTokenSuccess() {
                    loadRelatedItems();
                }
            });

        } else if (contentType == Box.Type.FILM && pagerAdapter != null && pagerAdapter.filmRelatedFragment != null && pagerAdapter.filmRelatedFragment.filmAdapter != null) {
            // The film branch sends the primary list item code where the video branch sends the
            // secondary one.
            String primaryListItemCode = null;
            if (HomeBoxActivity.instance != null) {
                primaryListItemCode = HomeBoxActivity.instance.getPrimaryListItem();
            }
            String headerListCode = MiniPlayManager.getInstance() != null ? MiniPlayManager.getInstance().headerListCode : null;

            RequestAPI requestAPI = new RequestAPI();
            OttVideoService service = ApiOutlines.startRequest(requestAPI);
            service.getRelatedFilms(pagerAdapter.boxId, pagerAdapter.filmRelatedFragment.loadOffset, primaryListItemCode, headerListCode).enqueue(new BaseCallback<Box>() {
                @Override
                public void onResponse(Box response) {
                    loading = false;
                    pagerAdapter.filmRelatedFragment.hideLoadMore();

                    if (response == null || response.getContents() == null || response.getContents().size() <= 0) {
                        pagerAdapter.firstTabVisible = false;
                    } else {
                        pagerAdapter.filmRelatedFragment.appendContents(response.getContents());
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (pagerAdapter != null && pagerAdapter.filmRelatedFragment != null) {
                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                    }

                    loading = false;
                }

                @Override
                public void onRequest(String url, String headerCode, String responseCode, String message, boolean needRefreshToken) {
                    super.onRequest(url, headerCode, responseCode, message, needRefreshToken);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(headerCode);
                        requestAPI.setRc(responseCode);
                        requestAPI.setMs(message);
                        requestAPI.setIrt(needRefreshToken);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                @Override
                public void onRefreshTokenFail(String msg) {
                    if (!StringHelper.isEmpty(msg)) {
                        DialogUtils.showMessage(getHostActivity(), msg);
                    }

                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(getHostActivity());
                }

                @Override
                public void onRefreshTokenSuccess() {
                    loadRelatedItems();
                }
            });
        }
    }

    /**
     * Requests 24 more rows for the first programme tab, using that tab's id and the number of
     * rows already held as the offset; the programme must have at least one tab.
     */
    public final void loadMoreLiveTabOne() {
        if (liveDetail != null && liveDetail.getProgram() != null) {
            loading = true;
            RequestAPI requestAPI = new RequestAPI();
            ApiOutlines.startRequest(requestAPI).getMoreContent(liveDetail.getProgram().getId(), liveDetail.getProgram().getTabs().get(0).getId(), 24, liveTabOneItems.size()).enqueue(new BaseCallback<Box>() {
                @Override
                public void onResponse(Box response) {
                    if (pagerAdapter != null) {
                        pagerAdapter.episodeFragment.hideLoadMore();
                    }
                    loading = false;

                    // Appends to both the backing list and the fragment so the next offset grows
                    // with what is shown; a null list leaves the offset unchanged.
                    if (response != null && response.getContents() != null) {
                        liveTabOneItems.addAll(response.getContents());
                        episodeFragmentAdd(response.getContents());
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (pagerAdapter != null && pagerAdapter.episodeFragment != null) {
                        pagerAdapter.episodeFragment.hideLoadMore();
                    }

                    loading = false;
                }

                @Override
                public void onRequest(String url, String headerCode, String responseCode, String message, boolean needRefreshToken) {
                    super.onRequest(url, headerCode, responseCode, message, needRefreshToken);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(headerCode);
                        requestAPI.setRc(responseCode);
                        requestAPI.setMs(message);
                        requestAPI.setIrt(needRefreshToken);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                @Override
                public void onRefreshTokenFail(String msg) {
                    // This callback also runs the base handling before showing the message and
                    // redirecting to login.
                    super.onRefreshTokenFail(msg);
                    if (!StringHelper.isEmpty(msg)) {
                        DialogUtils.showMessage(getHostActivity(), msg);
                    }

                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(getHostActivity());
                }

                @Override
                public void onRefreshTokenSuccess() {
                    // Retries the same page after a successful token refresh.
                    loadMoreLiveTabOne();
                }
            });
        }
    }

    /**
     * Same as loadMoreLiveTabOne but for the tab at index 1, so the programme must have at least
     * two tabs.
     */
    public final void loadMoreLiveTabTwo() {
        if (liveDetail != null && liveDetail.getProgram() != null) {
            loading = true;
            RequestAPI requestAPI = new RequestAPI();
            ApiOutlines.startRequest(requestAPI).getMoreContent(liveDetail.getProgram().getId(), liveDetail.getProgram().getTabs().get(1).getId(), 24, liveTabTwoItems.size()).enqueue(new BaseCallback<Box>() {
                @Override
                public void onResponse(Box response) {
                    if (pagerAdapter != null && pagerAdapter.tabEpisodeFragment != null) {
                        pagerAdapter.tabEpisodeFragment.hideLoadMore();
                    }
                    loading = false;

                    if (response != null && response.getContents() != null) {
                        liveTabTwoItems.addAll(response.getContents());
                        tabEpisodeFragmentAdd(response.getContents());
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (pagerAdapter != null && pagerAdapter.tabEpisodeFragment != null) {
                        pagerAdapter.tabEpisodeFragment.hideLoadMore();
                    }

                    loading = false;
                }

                @Override
                public void onRequest(String url, String headerCode, String responseCode, String message, boolean needRefreshToken) {
                    super.onRequest(url, headerCode, responseCode, message, needRefreshToken);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(headerCode);
                        requestAPI.setRc(responseCode);
                        requestAPI.setMs(message);
                        requestAPI.setIrt(needRefreshToken);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                @Override
                public void onRefreshTokenFail(String msg) {
                    super.onRefreshTokenFail(msg);
                    if (!StringHelper.isEmpty(msg)) {
                        DialogUtils.showMessage(getHostActivity(), msg);
                    }

                    DialogUtils.dismissProgress();
                    LoginRedirect.redirectToLogin(getHostActivity());
                }

                @Override
                public void onRefreshTokenSuccess() {
                    loadMoreLiveTabTwo();
                }
            });
        }
    }

    /**
     * Appends to the episode list when its adapter exists; otherwise the first rows become a
     * PartOfVideo and the fragment builds its list with setupEpisodes as a VOD list.
     */
    private void episodeFragmentAdd(List<Content> contents) {
        if (pagerAdapter == null) {
            return;
        }
        final EpisodeFragment episodeFragment = pagerAdapter.episodeFragment;
        if (episodeFragment == null) {
            return;
        }
        EpisodeAdapter adapter = episodeFragment.adapter;
        if (adapter != null) {
            if (adapter != null) {
                adapter.appendContents(contents);
            }
        } else {
            PartOfVideo partOfVideo = new PartOfVideo();

            episodeFragment.boxType = Box.Type.VOD;
            partOfVideo.setContents(contents);
            episodeFragment.partOfVideo = partOfVideo;
            episodeFragment.setupEpisodes();
        }
    }

    /**
     * Skipped while a search result is shown; the start time is put on the request record, and
     * FilmPrevPageCallback receives this fragment and the page to merge the result.
     */
    public final void loadFilmParts(int page, String downloadItemGUID) {
        boolean searchResultShowing = false;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().searchResult != null) {
            searchResultShowing = true;
        }

        if (searchResultShowing) {
            return;
        }

        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        OttVideoService service = ServiceBuilder.getService();
        service.getMoreFilmParts(downloadItemGUID, page).enqueue(new FilmPrevPageCallback(this, page, requestAPI));
    }

    /**
     * Takes its arguments in the reverse order of loadFilmParts, identifier first, and hands the
     * result to FilmNextPageCallback.
     */
    private void loadMoreFilmParts(String downloadItemGUID, int page) {
        // Runs when there is no MiniPlayManager or it holds no search result, the same rule
        // loadFilmParts checks in the opposite form.
        if (MiniPlayManager.getInstance() == null || MiniPlayManager.getInstance().searchResult == null) {
            RequestAPI requestAPI = new RequestAPI();
            requestAPI.setRt(System.currentTimeMillis());
            OttVideoService service = ServiceBuilder.getService();
            service.getMoreFilmParts(downloadItemGUID, page).enqueue(new FilmNextPageCallback(this, page, requestAPI));
        }
    }

    /**
     * Same as episodeFragmentAdd, for the second episode tab.
     */
    private void tabEpisodeFragmentAdd(List<Content> contents) {
        if (pagerAdapter == null) {
            return;
        }
        final EpisodeFragment tabEpisodeFragment = pagerAdapter.tabEpisodeFragment;
        if (tabEpisodeFragment == null) {
            return;
        }
        EpisodeAdapter adapter = tabEpisodeFragment.adapter;
        if (adapter != null) {
            if (adapter != null) {
                adapter.appendContents(contents);
            }
        } else {
            PartOfVideo partOfVideo = new PartOfVideo();

            tabEpisodeFragment.boxType = Box.Type.VOD;
            partOfVideo.setContents(contents);
            tabEpisodeFragment.partOfVideo = partOfVideo;
            tabEpisodeFragment.setupEpisodes();
        }
    }

    /**
     * Builds the tab pager from the current detail; it stops early when the fragment is not
     * attached, since the child fragment manager is needed, and when a film has no detail, which
     * leaves pagerAdapter null.
     */
    public final void setupViewPager() {
        if (!isAdded()) {
            return;
        }

        currentTab = 0;

        LiveDetail.Program program = null;

        // A video takes its tab count from the programme tabs when they exist and falls back to
        // one tab.
        if (contentType == Box.Type.VOD) {
            if (liveDetail != null && liveDetail.getProgram() != null && liveDetail.getProgram().getTabs() != null) {
                program = liveDetail.getProgram();
                tabCount = liveDetail.getProgram().getTabs().size();
            } else {
                tabCount = 1;
            }
            if (videoDetail != null && videoDetail.isFromDownload()) {
                fromDownload = true;
            } else {
                fromDownload = false;
            }
        } else if (contentType == Box.Type.FILM) {
            if (filmDetail == null) {
                return;
            }
            tabCount = 1;
            // An attribute value of 1 keeps a single tab; any other value adds a second tab, which
            // updateRelatedContent fills with episodes.
            if (filmDetail.getFilmDetail().getAttribute() != 1) {
                tabCount = 2;
            }
            if (filmDetail.isFromDownload()) {
                fromDownload = true;
            } else {
                fromDownload = false;
            }
        } else if (contentType == Box.Type.LIVE) {
            // Without a programme tab list, contentType stays LIVE and tabCount keeps its previous
            // value.
            if (liveDetail != null && liveDetail.getProgram() != null && liveDetail.getProgram().getTabs() != null) {
                program = liveDetail.getProgram();
                tabCount = liveDetail.getProgram().getTabs().size();
                contentType = Box.Type.VOD;
                fromDownload = false;
            }
        }
        // Programme tabs are passed only when a programme was found above; otherwise the adapter
        // receives null.
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), getHostActivity(), tabCount, contentType, true, program != null ? program.getTabs() : null, fromDownload);


        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to 10 pages on each side alive so switching tabs does not destroy the episode
        // and related fragments.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);

        // With a programme of at least two tabs, the first page of both tabs is requested at once.
        if (liveDetailLoaded && liveDetail != null && liveDetail.getProgram() != null && liveDetail.getProgram().getTabs() != null && liveDetail.getProgram().getTabs().size() > 1) {
            loadMoreLiveTabOne();
            loadMoreLiveTabTwo();
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updated before the debounce check so scroll paging always targets the visible
                // tab.
                currentTab = position;
                if (position == 1) {
                    // ignore repeated selections within 100 ms
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastPageChangeTime < 100) {
                        return;
                    }
                    lastPageChangeTime = System.currentTimeMillis();

                    updateChangeTabRelated();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The related content is filled only when the video is not in full screen;
        // updateChangeTabRelated keeps the same guard.
        if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
            updateRelatedContent();
        }
    }

    /**
     * Fills the related and episode tabs from the stored detail and sets the box id that
     * loadRelatedItems sends with its requests.
     */
    public final void updateRelatedContent() {
        if (contentType == Box.Type.VOD) {
            FilmRelativeListFragment filmRelatedFragment1 = pagerAdapter.filmRelatedFragment;
            // When the related fragment is not ready and the media notification service has
            // stopped, pendingRelatedUpdate on MiniPlayManager is raised; once the fragment exists
            // both flags are cleared.
            if (filmRelatedFragment1 == null) {
                if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                    if ((MiniPlayManager.getInstance() != null)) {
                        MiniPlayManager.getInstance().pendingRelatedUpdate = true;
                    }
                }
                return;
            } else {
                if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                    if ((MiniPlayManager.getInstance() != null)) {
                        MiniPlayManager.getInstance().pendingRelatedUpdate = false;
                        MiniPlayManager.getInstance().relatedUpdateHandled = false;
                    }
                }
            }
            if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                pagerAdapter.boxId = videoDetail.getVideoDetail().getId();
                filmRelatedFragment1.vodId = videoDetail.getVideoDetail().getId();
            }

            if (videoDetail != null && videoDetail.getVodRelated() != null) {
                // A downloaded video or a shown search result passes true as the third argument,
                // unlike the normal case.
                if (videoDetail.getVideoDetail().isDownloaded() || (MiniPlayManager.getInstance().searchResult != null)) {
                    filmRelatedFragment1.loadRelatedContent(videoDetail.getVodRelated().getmContentRelated(), contentType, true);
                } else {
                    filmRelatedFragment1.loadRelatedContent(videoDetail.getVodRelated().getmContentRelated(), contentType);
                }
            } else {
                filmRelatedFragment1.loadRelatedContent(null, contentType);
            }
        } else if (contentType == Box.Type.FILM) {
            // Unlike the video branch, a missing related fragment does not end the method here, so
            // the episode tab is still filled.
            FilmRelativeListFragment filmRelatedFragment1 = pagerAdapter.filmRelatedFragment;
            if (filmRelatedFragment1 == null) {
                if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                    if ((MiniPlayManager.getInstance() != null)) {
                        MiniPlayManager.getInstance().pendingRelatedUpdate = true;
                    }
                }
            } else {
                if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                    if ((MiniPlayManager.getInstance() != null)) {
                        MiniPlayManager.getInstance().pendingRelatedUpdate = false;
                        MiniPlayManager.getInstance().relatedUpdateHandled = false;
                    }
                }
            }

            if (filmDetail != null) {
                pagerAdapter.boxId = filmDetail.getFilmDetail().getId();
                if (filmDetail.getFilmDetail() != null && filmRelatedFragment1 != null) {
                    filmRelatedFragment1.filmId = filmDetail.getFilmDetail().getId();
                }
            }

            // In the two-tab layout, the episode fragment gets the film parts, with their parent
            // id set to the film detail id as text, and the current film id.
            if (tabCount == 2) {
                final EpisodeFragment episodeFragment = pagerAdapter.episodeFragment;
                if (episodeFragment == null) {
                    return;
                }

                if (filmDetail != null && filmDetail.getParts() != null) {
                    filmDetail.getParts().setParentId("" + filmDetail.getFilmDetail().getId());
                }

                if (filmDetail != null) {
                    episodeFragment.partOfFilm = filmDetail.getParts();
                    episodeFragment.currentId = filmDetail.getFilm().getId();
                }

                episodeFragment.boxType = Box.Type.FILM;
                episodeFragment.setupEpisodes();

                // When the previous page equals the last page, more than one page exists and
                // TextOutlines.partCount gives fewer than 5, the page before is loaded too; with 4
                // pages, previous page 4 and 3 parts, page 3 is requested.
                if (filmDetail != null && filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() == filmDetail.getFilm().getTotalPage()
                        && filmDetail.getFilm().getTotalPage() > 1
                        && filmDetail.getParts().getContents() != null
                        && android.support.v4.media.TextOutlines.partCount(filmDetail) < 5) {
                    pagerAdapter.episodeFragment.showLoadMore();
                    loading = true;

                    String downloadItemGUID = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), "");
                    loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, downloadItemGUID);
                }
            }

            // In the two-tab layout the related tab is filled by updateChangeTabRelated when page
            // 1 is selected, so only the single-tab case is handled here.
            final FilmRelativeListFragment filmRelatedFragment = filmRelatedFragment1;
            if (filmRelatedFragment == null) {
                return;
            }

            if (tabCount == 1) {
                // Downloaded films pass true as the third argument; films with attribute 1 use
                // their own related list; every other case passes null.
                if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.isFromDownload() && filmDetail.getFilmRelated() != null) {
                    filmRelatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), contentType, true);
                } else if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getFilmRelated() != null) {
                    filmRelatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), contentType);
                } else {
                    filmRelatedFragment.loadRelatedContent(null, contentType);
                }
            }
        }
    }

    /**
     * Fills the related tab of a film when page 1 is selected, with the same rules as the
     * single-tab case of updateRelatedContent, and does nothing in full screen or before the tabs
     * exist.
     */
    private void updateChangeTabRelated() {
        if (DraggablePanel.getInstance() == null || DraggablePanel.getInstance().getIsVideoFullScreen()) {
            return;
        }

        if (pagerAdapter == null) {
            return;
        }
        FilmRelativeListFragment filmRelatedFragment = pagerAdapter.filmRelatedFragment;
        if (filmRelatedFragment == null) {
            return;
        }
        if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.isFromDownload() && filmDetail.getFilmRelated() != null) {
            filmRelatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM, true);
        } else if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getFilmRelated() != null) {
            filmRelatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM);
        } else {
            filmRelatedFragment.loadRelatedContent(null, Box.Type.FILM);
        }
    }

    /**
     * When a host is set but no detail has arrived yet, the player's current detail is passed to
     * the matching setter on its rightFragment, which rebuilds the tabs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (host != null && videoDetail == null && filmDetail == null) {
            AlticastTopPlayerFragmentBase player = (MiniPlayManager) ((TopPlayerHost) host).player;
            if (player.boxType == Box.Type.FILM) {
                ((AlticastRightPlayerFragmentFilm) player.rightFragment).setFilmDetail(player.filmDetail);
            }
            if (player.boxType == Box.Type.VOD) {
                ((AlticastRightPlayerFragmentFilm) player.rightFragment).setVideoDetail(player.videoDetail);
            }
            if (player.boxType == Box.Type.LIVE) {
                ((AlticastRightPlayerFragmentFilm) player.rightFragment).setLiveDetail(player.liveDetail);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Scrolls down by the height the episode fragment computes for its list, and does nothing when
     * the view, pager or fragment is absent.
     */
    public final void restoreScrollPosition() {
        if (scrollView != null) {
            if (pagerAdapter != null) {
                if (pagerAdapter.episodeFragment != null) {
                    scrollView.setScrollY(pagerAdapter.episodeFragment.computeListHeight());
                }
            }
        }
    }

    /**
     * Storing a film clears the programme state and both tab lists and drops the pager, so
     * scheduleViewPagerSetup builds tabs for the new film.
     */
    public final void setFilmDetail(FilmDetail filmDetail) {
        this.filmDetail = filmDetail;
        liveDetail = null;
        liveDetailLoaded = false;

        liveTabOneItems.clear();
        liveTabTwoItems.clear();
        pagerAdapter = null;

        scheduleViewPagerSetup();
    }

    /**
     * A null detail is ignored; the tabs and lists are rebuilt only when the programme id differs
     * from the last one, and the programme must be non-null.
     */
    public final void setLiveDetail(LiveDetail liveDetail) {
        if (liveDetail == null)
            return;
        this.liveDetail = liveDetail;
        liveDetailLoaded = true;
        if (lastProgramId != liveDetail.getProgram().getId()) {
            liveTabOneItems.clear();
            liveTabTwoItems.clear();
            pagerAdapter = null;

            scheduleViewPagerSetup();
        }
        // Recorded after the check so a later call with the same programme keeps the current tabs
        // and loaded rows.
        lastProgramId = liveDetail.getProgram().getId();
    }

    /**
     * Mirrors setFilmDetail for a video: the programme state and rows are cleared and the pager is
     * rebuilt.
     */
    public final void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
        liveDetail = null;
        liveDetailLoaded = false;

        liveTabOneItems.clear();
        liveTabTwoItems.clear();
        pagerAdapter = null;

        scheduleViewPagerSetup();
    }

}
