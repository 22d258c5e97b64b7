/*
 * Shows the tabbed list area beside the mini player for film, video-on-demand and live content,
 * and fetches more items into those tabs as the user scrolls. Each of setFilmDetail,
 * setVideoDetail and setLiveDetail stores its detail, empties the per-tab lists, drops the pager
 * adapter and calls setupPager, which picks the tab count from the content type, builds a
 * TabPagerAdapter and fills its child fragments. The touch and scroll listeners set up in
 * initViews decide when to fetch an earlier film-parts page at the top, or more parts, related
 * items or program-tab items at the bottom. The shared fields loadingMore, currentTab, tabCount,
 * liveReady and contentType steer every one of these choices.
 */
package com.seltevo.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import detail.BaseDetailFragment;
import detail.FilmPartsCallback;
import detail.LoadMoreFilmPartsCallback;
import detail.TabChangeListener;

import com.seltevo.tv360.R;
import com.seltevo.tv360.base.newDesign.episode.EpisodeFragment;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.seltevo.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.FilmDetail;
import com.seltevo.tv360.network.dto.LiveDetail;
import com.seltevo.tv360.network.dto.PartOfVideo;
import com.seltevo.tv360.network.dto.VideoDetail;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.common.adapter.EpisodeAdapter;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.tabs.TabLayout;
import com.useinsider.insider.StringOutlines;

import java.util.ArrayList;
import java.util.List;

import util.DialogHelper;
import util.SessionHelper;

import adapter.TabPagerAdapter;

import holder.ParentHolder;

public class AlticastRightPlayerFragmentFilm extends BaseDetailFragment {

    /**
     * Returned by getCurrentFragment as the detail fragment in use.
     */
    public static AlticastRightPlayerFragmentFilm instance;

    /**
     * onResume casts this host to ParentHolder to reach the top player and copy its detail into
     * this fragment.
     */
    public PlayerHost host;
    /**
     * Items fetched so far for program tab 0. The size of this list is the offset sent with the
     * next request, so it must be cleared whenever a new detail arrives.
     */
    public ArrayList<Content> firstTabContents = new ArrayList<>();
    /**
     * Items fetched so far for program tab 1, used in the same way as firstTabContents for the
     * second tab.
     */
    public ArrayList<Content> secondTabContents = new ArrayList<>();
    public VideoDetail videoDetail;
    public FilmDetail filmDetail;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;
    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;
    @BindView(R.id.all_content)
    public LinearLayout mLayoutContent;

    /**
     * Guard against duplicate requests at the bottom of the list. While it is true the scroll
     * listener starts no bottom load. The response and error callbacks in this class set it back
     * to false.
     */
    public boolean loadingMore = false;
    /**
     * Index of the tab whose list is extended on scroll. setupPager resets it to 0.
     */
    public int currentTab = 0;
    /**
     * Number of tabs shown in the pager
     */
    public int tabCount = 1;
    /**
     * True only after setLiveDetail has run. It sends bottom-of-scroll paging to the program-tab
     * loaders, and setupPager uses it to fetch the first page of both tabs. setFilmDetail clears
     * it.
     */
    public boolean liveReady;
    public LiveDetail liveDetail;
    /**
     * Id of the last live program applied. setLiveDetail rebuilds the pager only when a different
     * id arrives. It starts at 0.
     */
    public int programId;
    /**
     * Parsed from the "content_type" argument in initViews. setupPager rewrites LIVE to VOD when
     * the live program carries tabs.
     */
    public Box.Type contentType;
    @BindView(R.id.scroolView)
    public NestedScrollView scrollView;
    /**
     * A null value means the pager must be rebuilt. setupPager returns at once when this is
     * non-null, so each setter nulls it before calling setupPager.
     */
    public TabPagerAdapter pagerAdapter;

    @Override
    public final BaseDetailFragment getCurrentFragment() {
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initViews() {
        // Expects a "content_type" argument holding the name of VOD, FILM or LIVE. Any other name
        // leaves contentType unchanged.
        String type = getArguments().getString("content_type");
        if (type.equals(Box.Type.VOD.name())) {
            contentType = Box.Type.VOD;
        } else if (type.equals(Box.Type.FILM.name())) {
            contentType = Box.Type.FILM;
        } else if (type.equals(Box.Type.LIVE.name())) {
            contentType = Box.Type.LIVE;
        }
        mLayoutContent.setVisibility(View.VISIBLE);

        // Detects a pull-down while the list is already at its top. On the first move of a gesture
        // it records whether the scroll was at 0 and where the finger was. On release, a downward
        // drag that ends still at the top loads the previous film-parts page into the episodes
        // tab.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            private float startY = 0f;
            boolean started;
            boolean wasAtTop;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE: {
                        // Only the first MOVE event of a gesture records the start state; later
                        // moves are ignored until ACTION_UP resets the flags.
                        if (started) break;
                        started = true;
                        if (scrollView.getScrollY() == 0) {
                            wasAtTop = true;
                        }
                        startY = (event.getY());
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (wasAtTop) {
                            // A larger Y means the finger moved down. For example, a start at 200
                            // and a release at 350 counts as a pull-down.
                            if (startY < (event.getY())) {
                                if (scrollView.getScrollY() == 0) {
                                    if (currentTab == 0 && contentType == Box.Type.FILM && tabCount == 2) {
                                        // A previous page below the current one exists only when
                                        // getCurrentPrevPage is above 1. For example, a value of 3
                                        // requests page 2, while a value of 1 does nothing.
                                        if (filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() > 1) {
                                            pagerAdapter.firstTabFragment.showLoadMore();
                                            loadingMore = true;
                                            final StringBuilder sb = new StringBuilder();
                                            String partParentId = ApiOutlines.j(filmDetail, sb, "");
                                            loadFilmPage(filmDetail.getFilm().getCurrentPrevPage() - 1, partParentId);
                                        }
                                    }
                                }
                            }
                        }
                        // Both flags are reset on every release so that the next gesture records
                        // its own start.
                        wasAtTop = false;
                        started = false;
                        break;
                    }
                }
                // Returning false leaves the event to the NestedScrollView, so normal scrolling
                // still happens.
                return false;
            }
        });
        // Handles both ends of the scroll. Reaching the top loads earlier film parts, and reaching
        // the bottom loads the next items for the current tab.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the content whose bottom edge is compared with the visible
                // area.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Fires only on the move from a positive offset to 0, so resting at the top does
                // not repeat the request.
                if (oldScrollY > 0 && scrollY == 0) {//top of scroll view of recyclerview
                    if (currentTab == 0 && contentType == Box.Type.FILM && tabCount == 2) {
                        if (filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() > 1) {
                            pagerAdapter.firstTabFragment.showLoadMore();
                            loadingMore = true;
                            final StringBuilder sb = new StringBuilder();
                            String partParentId = ApiOutlines.j(filmDetail, sb, "");
                            loadFilmPage(filmDetail.getFilm().getCurrentPrevPage() - 1, partParentId);
                        }
                    }
                }
                // Distance from the bottom of the content to the bottom of the viewport. For
                // example, a bottom of 2000 with a height of 800 and scrollY 1200 gives 0, which
                // means the bottom has been reached.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));
                // Only an exact 0 counts as the bottom. Any other distance loads nothing.
                if (diff == 0) {
                    // reached the bottom

                    if (!loadingMore) {
                        if (contentType == Box.Type.VOD || contentType == Box.Type.FILM) {

                            //Load more content if needed
                            if (liveReady) {
                                // Live program tabs: the current tab, 0 or 1, chooses which
                                // program tab gets its next page.
                                loadingMore = true;
                                if (currentTab == 0) {
                                    if (pagerAdapter != null && pagerAdapter.firstTabFragment != null) {
                                        pagerAdapter.firstTabFragment.showLoadMore();
                                        loadMoreFirstTab();
                                    }
                                } else if (currentTab == 1) {
                                    if (pagerAdapter != null && pagerAdapter.secondTabFragment != null) {
                                        pagerAdapter.secondTabFragment.showLoadMore();
                                        loadMoreSecondTab();
                                    }
                                }
                            } else if (tabCount == 2) {
                                if (currentTab == 0 && contentType == Box.Type.FILM) {   //Film, load more parts
                                    if (filmDetail.getFilm() != null && pagerAdapter != null) {
                                        // A total page count of 0 is treated as unknown, so the
                                        // request goes out. Otherwise the request is made only
                                        // while the next page is below the total. For example,
                                        // next 2 of 5 requests page 3, while next 5 of 5 requests
                                        // nothing and loadingMore stays false.
                                        if (filmDetail.getFilm().getTotalPage() == 0 || (filmDetail.getFilm().getTotalPage() > 0
                                                && filmDetail.getFilm().getCurrentNextPage() < filmDetail.getFilm().getTotalPage())) {
                                            pagerAdapter.firstTabFragment.showLoadMore();
                                            loadingMore = true;
                                            if (!liveReady) {
                                                final StringBuilder sb = new StringBuilder();
                                                String partParentId = ApiOutlines.j(filmDetail, sb, "");
                                                // The page after the last loaded one. With
                                                // currentNextPage 2, page 3 is requested.
                                                int nextPage = filmDetail.getFilm().getCurrentNextPage() + 1;
                                                // Records the request time and passes it to
                                                // LoadMoreFilmPartsCallback together with the page
                                                // number.
                                                RequestAPI r = new RequestAPI();
                                                r.setRt(System.currentTimeMillis());
                                                ServiceBuilder.getService().getMoreFilmParts(partParentId, nextPage).enqueue(new LoadMoreFilmPartsCallback(AlticastRightPlayerFragmentFilm.this, nextPage, r));
                                            }
                                        }
                                    }
                                } else if (currentTab == 1) {
                                    if (pagerAdapter != null) {
                                        // The related tab shows its progress indicator directly
                                        // through pgLoadMore.
                                        pagerAdapter.relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                                        loadingMore = true;
                                        if (!liveReady) {
                                            loadMoreRelated();
                                        }
                                    }
                                }
                            } else if (tabCount == 1) {
                                // With a single tab, that tab holds the related list, so reaching
                                // the bottom pages related items.
                                if (currentTab == 0) {// load related
                                    pagerAdapter.relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                                    loadingMore = true;
                                    loadMoreRelated();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Pages the related list in steps of 24, using the number of items already in the related
     * adapter as the offset. VOD sends the top player's relatedQuery. FILM also sends
     * relatedTitleQuery. Any other content type requests nothing and leaves loadingMore as it was.
     */
    public final void loadMoreRelated() {
        if (contentType == Box.Type.VOD) {
            int items = pagerAdapter.relatedFragment.getAdapterItemCount();
            // This is null when no top player is current, and the request is then made without a
            // condition.
            String conditionQuery = AlticastTopPlayerFragment.getCurrent() != null ? AlticastTopPlayerFragment.getCurrent().relatedQuery : null;
            RequestAPI r = new RequestAPI();
            // The offset is the current item count. For example, with 48 related items shown, this
            // asks for 24 items starting at 48.
            TrackingOutlines.c(r).getMoreVideoRelated(pagerAdapter.contentId, 24, pagerAdapter.relatedFragment.getAdapterItemCount(), conditionQuery)
                    .enqueue(new BaseCallback<Box>() {
                        @Override
                        public void onRequest(String url, String hc, String rc) {
                            super.onRequest(url, hc, rc);
                            // The request is logged only while the home activity exists. The
                            // RequestAPI receives the start time, URL, hc and rc before it is
                            // handed to logRequestApi.
                            if (HomeBoxActivity.instance != null) {
                                r.setRst(System.currentTimeMillis());
                                r.setRu(url);
                                r.setHc(hc);
                                r.setRc(rc);
                                HomeBoxActivity.instance.logRequestApi(r);
                            }
                        }

                        @Override
                        public void onResponse(Box response) {
                            // Clearing the flag lets the next bottom hit request the following
                            // page.
                            loadingMore = false;
                            pagerAdapter.relatedFragment.hideLoadMore();
                            if (response != null) {
                                // The VOD branch adds whatever list arrives, while the FILM branch
                                // below first checks that the list is non-empty.
                                pagerAdapter.relatedFragment.addItems(response.getContents());
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            pagerAdapter.relatedFragment.hideLoadMore();
                            loadingMore = false;
                        }

                        @Override
                        public void onRefreshTokenSuccess() {
                            // Retries after a token refresh. The offset is recomputed from the
                            // adapter's item count at that moment.
                            loadMoreRelated();
                        }

                        @Override
                        public void onRefreshTokenFail(String errorMessage) {
                            // The error text is shown only when it is non-empty. The progress
                            // dialog is always dismissed and the session logged out.
                            if (!StringOutlines.isEmpty(errorMessage)) {
                                DialogHelper.showMessage(getHostContext(), errorMessage);
                            }
                            DialogHelper.dismiss();
                            SessionHelper.logout(getHostContext());
                        }
                    });
        } else if (contentType == Box.Type.FILM) {
            // Both query strings come from the current top player and are null when there is none.
            String condition = AlticastTopPlayerFragment.getCurrent() != null ? AlticastTopPlayerFragment.getCurrent().relatedQuery : null;
            String titleCondition = AlticastTopPlayerFragment.getCurrent() != null ? AlticastTopPlayerFragment.getCurrent().relatedTitleQuery : null;

            RequestAPI r = new RequestAPI();
            TrackingOutlines.c(r).getMoreFilmRelated(pagerAdapter.contentId, 24, pagerAdapter.relatedFragment.getAdapterItemCount(), condition, titleCondition)
                    .enqueue(new BaseCallback<Box>() {
                        @Override
                        public void onRequest(String url, String hc, String rc) {
                            super.onRequest(url, hc, rc);
                            if (HomeBoxActivity.instance != null) {
                                r.setRst(System.currentTimeMillis());
                                r.setRu(url);
                                r.setHc(hc);
                                r.setRc(rc);
                                HomeBoxActivity.instance.logRequestApi(r);
                            }
                        }

                        @Override
                        public void onResponse(Box response) {
                            loadingMore = false;
                            pagerAdapter.relatedFragment.hideLoadMore();
                            // An empty page adds nothing, but the flag is still cleared, so a
                            // later bottom hit asks again for the same offset.
                            if (response != null && response.getContents() != null && response.getContents().size() > 0) {
                                pagerAdapter.relatedFragment.addItems(response.getContents());
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            pagerAdapter.relatedFragment.hideLoadMore();
                            loadingMore = false;
                        }

                        @Override
                        public void onRefreshTokenSuccess() {
                            loadMoreRelated();
                        }

                        @Override
                        public void onRefreshTokenFail(String errorMessage) {
                            if (!StringOutlines.isEmpty(errorMessage)) {
                                DialogHelper.showMessage(getHostContext(), errorMessage);
                            }
                            DialogHelper.dismiss();
                            SessionHelper.logout(getHostContext());
                        }
                    });
        }
    }

    /**
     * Fetches the next 24 items of live program tab 0, offset by the number of items already held
     * in firstTabContents. For example, with 24 held, it asks for items starting at 24. Nothing
     * happens without a program, and the program's tab list must contain at least one entry.
     */
    public final void loadMoreFirstTab() {
        if (liveDetail == null || liveDetail.getProgram() == null) {
            return;
        }
        RequestAPI r = new RequestAPI();
        TrackingOutlines.c(r).getMoreContent(
                liveDetail.getProgram().getId(),
                ((Content.Tab) liveDetail.getProgram().getTabs().get(0)).getId(),
                24,
                firstTabContents.size())
                .enqueue(new BaseCallback<Box>() {

                    @Override
                    public void onRequest(String url, String hc, String rc) {
                        super.onRequest(url, hc, rc);
                        if (HomeBoxActivity.instance != null) {
                            r.setRst(System.currentTimeMillis());
                            r.setRu(url);
                            r.setHc(hc);
                            r.setRc(rc);
                            HomeBoxActivity.instance.logRequestApi(r);
                        }
                    }

                    @Override
                    public void onResponse(Box response) {


                        // The progress indicator is hidden before the result is checked, so it
                        // also disappears for a null response.
                        if (pagerAdapter != null) {
                            pagerAdapter.firstTabFragment.hideLoadMore();
                        }

                        loadingMore = false;
                        if (response != null && response.getContents() != null) {
                            // Keeping the running list makes the next request's offset grow by the
                            // number of items received.
                            firstTabContents.addAll(response.getContents());
                            List<Content> contentList = response.getContents();
                            if (pagerAdapter != null && pagerAdapter.firstTabFragment != null) {
                                EpisodeAdapter episodeAdapter = pagerAdapter.firstTabFragment.adapter;
                                // When the tab already has an adapter the items are appended. On
                                // the first page, a PartOfVideo typed VOD is built from them and
                                // bound to create the list.
                                if (episodeAdapter != null) {
                                    if (episodeAdapter != null) {
                                        episodeAdapter.appendContents(contentList);
                                    }
                                } else {
                                    PartOfVideo partOfVideo = new PartOfVideo();
                                    pagerAdapter.firstTabFragment.boxType = Box.Type.VOD;
                                    partOfVideo.setContents(contentList);
                                    pagerAdapter.firstTabFragment.partOfVideo = partOfVideo;
                                    pagerAdapter.firstTabFragment.bindEpisodes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Retries the same tab after a token refresh, using the current list size
                        // as the offset.
                        loadMoreFirstTab();
                    }

                    @Override
                    public void onRefreshTokenFail(String errorMessage) {
                        // Unlike loadMoreRelated, this calls the base handling first, then shows
                        // the message, dismisses the dialog and logs out.
                        super.onRefreshTokenFail(errorMessage);
                        if (!StringOutlines.isEmpty(errorMessage)) {
                            DialogHelper.showMessage(getHostContext(), errorMessage);
                        }
                        DialogHelper.dismiss();
                        SessionHelper.logout(getHostContext());
                    }

                    @Override
                    public void onError(String code, String message) {

                        // A failure clears the flag so the next bottom hit can try again.
                        pagerAdapter.firstTabFragment.hideLoadMore();
                        loadingMore = false;
                    }
                });
    }

    /**
     * Same as loadMoreFirstTab, but for program tab 1 and secondTabContents. The program must have
     * at least two tabs. setupPager calls it only when the tab list has more than one entry.
     */
    public final void loadMoreSecondTab() {
        if (liveDetail == null || liveDetail.getProgram() == null) {
            return;
        }
        RequestAPI r = new RequestAPI();
        TrackingOutlines.c(r).getMoreContent(
                liveDetail.getProgram().getId(),
                ((Content.Tab) liveDetail.getProgram().getTabs().get(1)).getId(),
                24,
                secondTabContents.size())
                .enqueue(new BaseCallback<Box>() {
                    @Override

                    public void onRequest(String url, String hc, String rc) {
                        super.onRequest(url, hc, rc);
                        if (HomeBoxActivity.instance != null) {
                            r.setRst(System.currentTimeMillis());
                            r.setRu(url);
                            r.setHc(hc);
                            r.setRc(rc);
                            HomeBoxActivity.instance.logRequestApi(r);
                        }
                    }

                    @Override
                    public void onResponse(Box response) {


                        if (pagerAdapter != null && pagerAdapter.secondTabFragment != null) {
                            pagerAdapter.secondTabFragment.hideLoadMore();
                        }
                        loadingMore = false;
                        if (response != null && response.getContents() != null) {
                            secondTabContents.addAll(response.getContents());
                            List<Content> contentList = response.getContents();
                            if (pagerAdapter != null && pagerAdapter.secondTabFragment != null) {
                                EpisodeAdapter episodeAdapter = pagerAdapter.secondTabFragment.adapter;
                                if (episodeAdapter != null) {
                                    if (episodeAdapter != null) {
                                        episodeAdapter.appendContents(contentList);
                                    }
                                } else {
                                    PartOfVideo partOfVideo = new PartOfVideo();
                                    pagerAdapter.secondTabFragment.boxType = Box.Type.VOD;
                                    partOfVideo.setContents(contentList);
                                    pagerAdapter.secondTabFragment.partOfVideo = partOfVideo;
                                    pagerAdapter.secondTabFragment.bindEpisodes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                        pagerAdapter.secondTabFragment.hideLoadMore();
                        loadingMore = false;
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        loadMoreSecondTab();
                    }

                    @Override
                    public void onRefreshTokenFail(String errorMessage) {
                        super.onRefreshTokenFail(errorMessage);
                        if (!StringOutlines.isEmpty(errorMessage)) {
                            DialogHelper.showMessage(getHostContext(), errorMessage);
                        }
                        DialogHelper.dismiss();
                        SessionHelper.logout(getHostContext());
                    }
                });
    }

    /**
     * Requests one specific film-parts page for the given parent id. The fragment, the page number
     * and a time-stamped RequestAPI are handed to FilmPartsCallback. Used for the earlier-page
     * loads from the top of the list and from setupPager.
     */
    public final void loadFilmPage(int page, String partParentId) {
        RequestAPI r = new RequestAPI();
        r.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().getMoreFilmParts(partParentId, page).enqueue(new FilmPartsCallback(this, page, r));
    }

    /**
     * Builds the tab pager once per detail. It sets the tab count for the content type, attaches
     * the adapter and tab layout, and starts the first loads. Then, unless the video is full
     * screen, it fills the related list and the film episodes tab.
     */
    public final void setupPager() {
        // The pager is built only once per detail. The setters null pagerAdapter so that this
        // method runs again.
        if (pagerAdapter != null) {
            return;
        }
        // A fragment that is not yet added has no usable child fragment manager. The return leaves
        // pagerAdapter null, so a later call can still build the pager.
        if (!isAdded()) {
            return;
        }

        currentTab = 0;
        LiveDetail.Program program = null;
        // VOD uses one tab per program tab when the live detail carries tabs, and a single tab
        // otherwise.
        if (contentType == Box.Type.VOD) {
            if (liveDetail != null && liveDetail.getProgram() != null) {// Check xem co bat tabs khong
                if (liveDetail.getProgram().getTabs() != null) {
                    program = liveDetail.getProgram();
                    tabCount = liveDetail.getProgram().getTabs().size();
                } else {
                    tabCount = 1;
                }
            } else {
                tabCount = 1;
            }
        } else if (contentType == Box.Type.FILM) {
            // A film with no detail yet builds nothing, and pagerAdapter stays null.
            if (filmDetail == null) {
                return;
            }
            // An attribute of 1 gives one tab, the related list. Any other value gives two tabs:
            // episodes first, related second.
            if (filmDetail.getFilmDetail().getAttribute() == 1) {

                tabCount = 1;
            } else {
                tabCount = 2;
            }
        } else if (contentType == Box.Type.LIVE) {
            // A live program with tabs is switched to VOD, because the scroll listener pages only
            // VOD and FILM. Live content without tabs keeps the previous tabCount.
            if (liveDetail != null && liveDetail.getProgram() != null) {// Check xem co bat tabs khong
                if (liveDetail.getProgram().getTabs() != null) {
                    program = liveDetail.getProgram();
                    tabCount = liveDetail.getProgram().getTabs().size();
                    contentType = Box.Type.VOD;
                }
            }
        }

        // Tab definitions are passed only when a program supplied them. Otherwise the adapter gets
        // null.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getHostContext(), tabCount, contentType, true, program == null ? null : program.getTabs());

        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to 10 pages on each side alive, so tab fragments hold on to their loaded lists
        // when the user switches tabs.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);

        // For live content with two or more program tabs, the first page of both tabs is fetched
        // right away instead of waiting for a scroll.
        if (liveReady) {
            if (liveDetail != null && liveDetail.getProgram() != null && liveDetail.getProgram().getTabs() != null &&
                    liveDetail.getProgram().getTabs().size() > 1) {
                loadMoreFirstTab();
                loadMoreSecondTab();
            }
        }

        // Tab changes are routed through TabChangeListener, which receives this fragment.
        mViewPager.addOnPageChangeListener(new TabChangeListener(this));

        // The related list and episode data are filled only when the video is not in full screen.
        if (!DraggablePanel.getInstance().getIsVideoFullScreen()) {
            if (contentType == Box.Type.VOD) {
                FilmRelativeListFragment relatedFragment = pagerAdapter.relatedFragment;
                if (relatedFragment != null) {
                    if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                        // contentId is the id that loadMoreRelated later sends for paging.
                        pagerAdapter.contentId = videoDetail.getVideoDetail().getId();
                        videoDetail.getVideoDetail().getId();
                    }
                    if (videoDetail != null && videoDetail.getVodRelated() != null) {
                        relatedFragment.loadData(videoDetail.getVodRelated().getmContentRelated(), Box.Type.VOD, 1);
                    } else {
                        relatedFragment.loadData(null, Box.Type.VOD, 1);
                    }
                }
            } else if (contentType == Box.Type.FILM) {
                FilmRelativeListFragment relatedFragment = pagerAdapter.relatedFragment;
                if (relatedFragment != null) {

                    if (filmDetail != null) {
                        pagerAdapter.contentId = filmDetail.getFilmDetail().getId();
                        if (filmDetail.getFilmDetail() != null) {
                            // For films, the related fragment's currentPage field receives the
                            // film id.
                            relatedFragment.currentPage = filmDetail.getFilmDetail().getId();
                        }
                    }
                    if (tabCount == 2) {
                        EpisodeFragment tab = pagerAdapter.firstTabFragment;
                        if (tab != null) {
                            if (filmDetail != null && filmDetail.getParts() != null) {
                                // The parts list gets the film detail id as its parent id, written
                                // as a string.
                                filmDetail.getParts().setParentId("" + filmDetail.getFilmDetail().getId());
                            }
                            if (filmDetail != null) {
                                tab.partOfFilm = filmDetail.getParts();
                                tab.currentPosition = filmDetail.getFilm().getId();
                            }
                            tab.boxType = Box.Type.FILM;
                            tab.bindEpisodes();
                            // When the first loaded parts page is the last page of several
                            // (currentPrevPage equals a totalPage above 1) and it holds fewer than
                            // 5 parts, the page before it is fetched at once to fill the list. For
                            // example, total 4, prev 4 and 3 parts requests page 3.
                            if (filmDetail != null && filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() == filmDetail.getFilm().getTotalPage() && filmDetail.getFilm().getTotalPage() > 1) {
                                if (filmDetail.getParts().getContents() != null && filmDetail.getParts().getContents().size() < 5) {
                                    pagerAdapter.firstTabFragment.showLoadMore();
                                    loadingMore = true;
                                    final StringBuilder sb = new StringBuilder();
                                    String partParentId = ApiOutlines.j(filmDetail, sb, "");
                                    loadFilmPage(filmDetail.getFilm().getCurrentPrevPage() - 1, partParentId);
                                }
                            }
                        }
                    }

                    // Single-tab films, with attribute 1, load the related items that came with
                    // the detail. Every other film starts the related fragment with null and 2.
                    if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getRelated() != null) {
                        relatedFragment.loadData(filmDetail.getRelated().getContentRelated(), Box.Type.FILM, 1);
                    } else {

                        relatedFragment.loadData(null, Box.Type.FILM, 2);
                    }
                }
            }
        }
    }

    /**
     * Moves the outer scroll view to the offset reported by the first tab fragment. It does
     * nothing until the pager and that tab exist.
     */
    public final void restoreScrollPosition() {
        if (scrollView != null && pagerAdapter != null && pagerAdapter.firstTabFragment != null) {
            scrollView.setScrollY(pagerAdapter.firstTabFragment.getScrollOffset());
        }
    }

    /**
     * Switches to a film. Clearing liveReady and liveDetail sends bottom-of-scroll paging to the
     * film-parts and related loaders instead of the program tabs.
     */
    public final void setFilmDetail(FilmDetail filmDetail) {
        this.filmDetail = filmDetail;
        this.liveDetail = null;
        this.liveReady = false;

        firstTabContents.clear();
        secondTabContents.clear();
        pagerAdapter = null;


        setupPager();
    }

    /**
     * A null detail is ignored. Otherwise the detail is stored and liveReady is set, and the
     * program it carries must be non-null.
     */
    public final void setLiveDetail(LiveDetail liveDetail) {
        if (liveDetail == null) {
            return;
        }
        this.liveDetail = liveDetail;
        this.liveReady = true;

        // The same program keeps the existing pager and lists. A different program id clears them
        // and rebuilds the pager.
        if (programId != liveDetail.getProgram().getId()) {
            firstTabContents.clear();
            secondTabContents.clear();
            pagerAdapter = null;

            setupPager();
        }
        // Saved after the comparison, so the next call compares against this program.
        programId = liveDetail.getProgram().getId();

    }

    /**
     * Switches to a video. liveDetail is cleared but liveReady is not reset here, unlike
     * setFilmDetail.
     */
    public final void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
        this.liveDetail = null;

        firstTabContents.clear();
        secondTabContents.clear();
        pagerAdapter = null;

        setupPager();
    }

    /**
     * On resume, with a host but no film or video detail yet, this copies the top player's detail
     * into the player's episode fragment, choosing the setter from the player's content type.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (host != null && videoDetail == null && filmDetail == null) {
            // The host must be a ParentHolder whose player is an AlticastTopPlayerFragment, or
            // these casts throw.
            AlticastTopPlayerFragmentBase topPlayer = (AlticastTopPlayerFragment) ((ParentHolder) host).player;
            AlticastTopPlayerFragment current = AlticastTopPlayerFragment.instance;
            if (topPlayer.contentType == Box.Type.FILM) {
                ((AlticastRightPlayerFragmentFilm) topPlayer.episodeFragment).setFilmDetail(topPlayer.filmDetail);
            }
            if (topPlayer.contentType == Box.Type.VOD) {
                ((AlticastRightPlayerFragmentFilm) topPlayer.episodeFragment).setVideoDetail(topPlayer.videoDetail);
            }
            if (topPlayer.contentType == Box.Type.LIVE) {
                ((AlticastRightPlayerFragmentFilm) topPlayer.episodeFragment).setLiveDetail(topPlayer.liveDetail);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // Layout bound by BindView for the tabs, the pager, the content area and the scroll view.
        return R.layout.fragment_bottom_player_film;
    }

    /**
     * This does nothing on pager events. Page changes are handled by the TabChangeListener added
     * in setupPager.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * An interface with no methods. onResume casts the host to ParentHolder to reach the player.
     */
    public interface PlayerHost {

    }
}
