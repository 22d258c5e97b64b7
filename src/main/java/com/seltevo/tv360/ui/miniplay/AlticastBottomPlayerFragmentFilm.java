/*
 * Fills the details panel under the mini player for a film, a plain video or a live event program,
 * and handles its actions. initData reads the fragment arguments and installs the scroll
 * listeners. loadContentArguments asks the MiniPlayManager tracker to play or open the item. Once
 * videoDetail, filmDetail or liveDetail is set, updateDetailViews fills the title, metadata and
 * like, watch-later, share and buy controls. setupViewPager builds a FilmPagerAdapter with one or
 * more tabs, which the scroll listeners page through using the shared isLoadingMore flag. Actions
 * that need an account store a pendingAction and call requireLogin, and onActivityResult replays
 * the action when login returns RESULT_OK.
 */
package com.seltevo.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import logging.AnalyticsLogger;

import detail.BaseDetailFragment;
import detail.FilmPartsCallback;
import detail.MoreFilmPartsCallback;
import detail.ShowKeyboardRunnable;
import detail.CommentsCallback;
import detail.AddCommentCallback;
import detail.ReplyCommentCallback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.seltevo.tv360.base.newDesign.episode.EpisodeFragment;
import com.seltevo.tv360.common.view.CircleImageView;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.seltevo.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.seltevo.tv360.network.OttVideoService;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.BuyItemRequestBody;
import com.seltevo.tv360.network.dto.CommentItem;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.CreateCommentBody;
import com.seltevo.tv360.network.dto.DataStream;
import com.seltevo.tv360.network.dto.FilmDetail;
import com.seltevo.tv360.network.dto.LikeComment;
import com.seltevo.tv360.network.dto.LiveDetail;
import com.seltevo.tv360.network.dto.PartOfVideo;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.ResponseListComments;
import com.seltevo.tv360.network.dto.UpdateLikeBody;
import com.seltevo.tv360.network.dto.VideoDetail;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.common.adapter.EpisodeAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.login.LoginActivity;
import com.seltevo.tv360.ui.miniplay.commentary.CommentaryAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import purchase.PurchaseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import util.DeviceUtils;
import util.DialogHelper;
import util.ImageLoader;
import util.ScreenUtils;
import util.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import player.AnalyticsTracker;
import player.FilmPagerAdapter;

import quality.QualitySettingHandler;

/**
 * getInstance returns the static instance field. onRefresh is the pull-to-refresh callback for the
 * comment list: with a network connection it reloads the first page of comments, without one it
 * shows a toast and stops the spinner.
 */
public class AlticastBottomPlayerFragmentFilm extends BaseDetailFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "eventStatus" argument in initData. The value 1 marks a live event: initData
     * then forces contentType to LIVE and parses the "content" JSON argument, the bottom-of-scroll
     * handler pages the event's episode tabs instead of film parts or related items, and
     * bindRelatedList returns at once.
     */
    public int eventStatus;

    /**
     * These three page callbacks are empty. The selected tab is tracked by the listener that
     * setupViewPager adds to mViewPager, which writes currentTabIndex.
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
     * Static reference shared by every instance of the class and returned by getInstance; the code
     * shown only reads it.
     */
    public static AlticastBottomPlayerFragmentFilm instance;

    @BindView(R.id.detail_viewpager)
    public DetailViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;

    @BindView(R.id.all_content)
    public LinearLayout mLayoutContent;
    @BindView(R.id.tv_detail_content_title)
    public TextView mTitleContent;
    @BindView(R.id.tv_detail_watched_times)
    public TextView mWatchedTimes;
    /**
     * Shown only for live programs, in the live branches of updateDetailViews; the plain video and
     * film branches hide it.
     */
    @BindView(R.id.tv_detail_see_description_container)
    public RelativeLayout seeDescriptionBtnContainer;
    @BindView(R.id.item_layout_ripple)
    public LinearLayout seeDescriptionBtnRipple;
    @BindView(R.id.item_film_description)
    public TextView mDescriptionTv;
    @BindView(R.id.item_film_categories)
    public TextView mCategoriesTv;
    @BindView(R.id.item_film_country)
    public TextView mCountryTv;
    @BindView(R.id.item_film_directors)
    public TextView mDirectorsTv;
    @BindView(R.id.item_film_actors)
    public TextView mActorsTv;
    @BindView(R.id.item_film_singers)
    public TextView mSingersTv;
    @BindView(R.id.tv_like)
    public TextView mLikeTv;
    @BindView(R.id.ivAddFavorite)
    public ImageView imgAddFavourite;
    @BindView(R.id.iv_like_video)
    public ImageView imgLike;
    @BindView(R.id.btnAddFavorite)
    public LinearLayout layoutAddFavourite;
    @BindView(R.id.btnLike)
    public LinearLayout layoutLike;
    @BindView(R.id.btn_share)
    public LinearLayout layoutShare;
    /**
     * Its weight sum is recomputed from the live program's comment and donation switches by
     * updateActionButtonWeights and onConfigurationChanged, so the visible buttons share the row's
     * width.
     */
    @BindView(R.id.group_action_btn)
    public LinearLayout groupActionBtn;
    /**
     * Visible only for a live program whose comments are enabled, and only in portrait on tablets;
     * landscape and the non-live branches hide it.
     */
    @BindView(R.id.btnComment)
    public LinearLayout btnComment;
    @BindView(R.id.btnDonate)
    public LinearLayout btnDonate;

    @BindView(R.id.message_notice_container)
    public LinearLayout messageNoticeContainer;
    @BindView(R.id.total_comment_text)
    public TextView totalCommentText;

    @BindView(R.id.message_notice)
    public TextView messageNotice;

    /**
     * Carries the touch and scroll listeners from initData that load earlier film parts when
     * pulled at the top and page the current tab when scrolled to the bottom.
     */
    @BindView(R.id.scroolView)
    public NestedScrollView scrollView;

    /**
     * Its look and visibility come from updateBuyButton, and its click handler in
     * updateDetailViews starts a purchase only when dataStream reports no access.
     */
    @BindView(R.id.btn_buy_part)
    public TextView btnBuyPart;

    @BindView(R.id.title_comment)
    public TextView titleCmt;

    /**
     * Set first from the "content_type" argument. setupViewPager and updateDetailViews later
     * rewrite LIVE to VOD, with isLiveMode set in both places, so code that tests for VOD also
     * covers live programs.
     */
    public Box.Type contentType;
    /**
     * Which of the three detail objects is read depends on contentType and isLiveMode. In the VOD
     * branches of updateDetailViews and refreshLikeState, a non-null liveDetail takes precedence
     * over videoDetail.
     */
    public VideoDetail videoDetail;
    public LiveDetail liveDetail;
    public FilmDetail filmDetail;
    /**
     * Gates for the like and watch-later click handlers; while a flag is false its click does
     * nothing at all, not even the analytics calls.
     */
    public boolean likeClickable = true, watchLaterClickable = true;
    /**
     * Null until setupViewPager builds it. The bottom-of-scroll listener returns while it is null,
     * and updateDetailViews uses a null value to decide that the pager still has to be built.
     */
    public FilmPagerAdapter pagerAdapter;
    /**
     * Action to replay after the login screen started by requireLogin returns. onActivityResult
     * switches on "like", "comment", "answerComment", "unlike" and "likeEvent", and sets this back
     * to null whatever the result.
     */
    public String pendingAction;
    /**
     * Comment and its row saved with a "like" or "unlike" pending action, so likeComment2 or
     * unlikeComment2 can run again on the same item after login; both are cleared after the
     * replay.
     */
    public CommentItem selectedComment;
    public CommentaryAdapter.ViewHolder selectedCommentHolder;
    /**
     * Set in setupViewPager and updateDetailViews when a LIVE content is turned into VOD. It
     * selects the live branches of like, share and the comment code.
     */
    public boolean isLiveMode = false;
    /**
     * Set to true before each paging request so the bottom-of-scroll handler does not start
     * another. The callbacks shown here set it back to false on success and on error. The
     * top-of-scroll handler for earlier film parts does not check it.
     */
    public boolean isLoadingMore = false;
    /**
     * Index of the selected pager tab. setupViewPager sets it to 0 and then updates it from the
     * page listener; the scroll handlers choose which list to page by it.
     */
    public int currentTabIndex = 0;
    /**
     * Last non-null stream state passed to updateBuyButton. The buy click reads its access flag
     * and invite type.
     */
    public DataStream dataStream;
    /**
     * True when the trailer button offers the trailer. doWatchTrailer flips it after acting,
     * showContentInfo resets it to true, and updateTrailerButtonText picks the label from it.
     */
    public boolean showingTrailer = true;

    // bottom sheet
    public BottomSheetBehavior commentSheetBehavior, donateSheetBehavior, descriptionSheetBehavior;
    public GridLayoutManager gridLayoutManager;
    /**
     * Its items list backs the comment sheet. loadComments prepends only the comments it does not
     * already hold, and loadMoreComments uses its item count as the paging offset.
     */
    public CommentaryAdapter commentaryAdapter;
    @BindView(R.id.bottom_comment_sheet)
    public ConstraintLayout bottomCommentSheet;
    @BindView(R.id.bottom_donate_sheet)
    public ConstraintLayout bottomDonateSheet;

    @BindView(R.id.line_bottom_sheet_description_title)
    public View lineBottomSheetDescriptionTitle;
    @BindView(R.id.bottom_description_sheet)
    public ConstraintLayout bottomDescriptionSheet;
    @BindView(R.id.close_description_sheet)
    public ImageView closeDescriptionSheet;
    @BindView(R.id.sheet_description_title)
    public TextView sheetDescriptionTitleText;
    @BindView(R.id.sheet_description_subtitle)
    public TextView sheetDescriptionSubtitleText;
    @BindView(R.id.sheet_description_content)
    public TextView sheetDescriptionContentText;

    @BindView(R.id.close_comment_sheet)
    public ImageView closeCommentSheet;
    @BindView(R.id.sheet_header)
    public RelativeLayout commentSheetHeader;
    @BindView(R.id.commentary_recycler_view)
    public RecyclerView commentaryRecyclerView;
    @BindView(R.id.container_text_input)
    public ConstraintLayout containerTextInput;
    @BindView(R.id.user_avatar_comment_input)
    public CircleImageView userAvatarCommentInput;
    @BindView(R.id.message_input)
    public EditText messageInput;
    @BindView(R.id.send_button)
    public ImageView sendButton;
    @BindView(R.id.progress_bar_loadmore_commentary)
    public ProgressBar pgLoadMoreCommentary;
    @BindView(R.id.progress_bar_commentary)
    public ProgressBar progressBarCommentary;
    @BindView(R.id.btn_error_connection_retry_commentary)
    public Button buttonRetryLoadCommentary;
    @BindView(R.id.tvNoContentCommentary)
    public TextView tvNoContentCommentary;
    @BindView(R.id.swipe_layout_commentary)
    public SwipeRefreshLayout swipeLayoutCommentary;

    @BindView(R.id.donate_button)
    public Button donateButton;
    @BindView(R.id.tv_watch_trailer)
    public TextView btnWatchTrailer;

    @BindView(R.id.donate_money)
    public TextView donateMoneyText;
    @BindView(R.id.close_donate_sheet)
    public RelativeLayout closeDonateSheet;
    @BindView(R.id.note_content)
    public TextView noteContentText;

    /**
     * Reply target set by replyToComment. postComment sends a top-level comment while
     * replyParentId is null and a reply otherwise. A failed or cancelled login clears
     * replyParentId, replyToName and replyAdapter.
     */
    public String replyParentId;
    public int replyPosition;

    public String replyToName;
    public CommentaryAdapter replyAdapter;

    /**
     * Time of the last accepted first-tab episode request. loadMoreFirstTabEpisodes ignores calls
     * that come within 100 ms of it.
     */
    public long lastLoadMoreTime = 0;
    /**
     * Copy of the "watch_now" argument: true makes loadContentArguments ask the tracker to play at
     * once, false asks it only to open the details.
     */
    public boolean watchNow = false;
    /**
     * Set by onConfigurationChanged before it calls loadContentArguments again when no detail has
     * arrived. It forces the open path rather than play, and the open path clears it and raises
     * the manager's isVodRequest or isFilmRequest flag.
     */
    public boolean forceReload = false;

    /**
     * Parsed from the total that loadComments receives; set to 0 when that text is not a whole
     * number.
     */
    public int commentTotal;
    /**
     * Number of pager tabs: 1 for a plain video, 2 for a film whose attribute is not 1 (parts plus
     * related) and 1 otherwise, and the size of content's tab list for a live event.
     */
    public int tabCount = 1;
    /**
     * Episodes already loaded for the live event's first and second tabs. Their sizes are the
     * offsets for the next page, and setupViewPager feeds them back into a rebuilt pager instead
     * of fetching them again.
     */
    public ArrayList firstTabContents = new ArrayList();
    public ArrayList secondTabContents = new ArrayList();

    /**
     * Parsed from the "content" JSON argument when eventStatus is 1, and left null if parsing
     * fails. It supplies the program id and tab list for live paging and the pager's tabs.
     * loadContentArguments declares a local Content with the same name for its tracking fields.
     */
    public Content content;

    @Override
    public final BaseDetailFragment getInstance() {
        return instance;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_bottom_player_film;
    }

    /**
     * Steps run in a fixed order: the content type and eventStatus are read, and content is
     * parsed, before loadContentArguments, because its live branch needs the parsed content. Only
     * then are the two scroll listeners installed. A content_type other than VOD or FILM leaves
     * contentType unchanged unless eventStatus is 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        String contentTypeString = getArguments().getString("content_type");

        if (contentTypeString.equals(Box.Type.VOD.name())) {
            contentType = Box.Type.VOD;
        } else if (contentTypeString.equals(Box.Type.FILM.name())) {
            contentType = Box.Type.FILM;
        }

        eventStatus = getArguments().getInt("eventStatus");

        // eventStatus 1 overrides the type string with LIVE. A parse failure is swallowed and
        // leaves content null, in which case the live branch of loadContentArguments does nothing.
        if (eventStatus == 1) {
            contentType = Box.Type.LIVE;
            try {
                Gson gson = new Gson();
                String contentStrData = getArguments().getString("content");
                content = gson.fromJson(contentStrData, Content.class);
            } catch (Exception ex) {

            }

        }

        mLayoutContent.setVisibility(View.VISIBLE);

        // On a tablet held in landscape the tabs and pager start hidden. updateDetailViews then
        // skips building the pager because mViewPager is not visible, and onConfigurationChanged
        // shows them again in portrait.
        if (DeviceUtils.isTablet(getAppContext()) && ScreenUtils.isLandscape(getAppContext())) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
        // Branch selection inside uses the "content_type" argument string, not the contentType
        // field set above, so its live branch runs only when that argument itself is LIVE.
        loadContentArguments();

        // Detects a downward drag that starts and ends at the top of the scroll view, to load the
        // previous page of film parts. The first ACTION_MOVE records whether scrollY was 0 and the
        // finger's Y. ACTION_UP acts when the drag began at the top, the finger ended lower and
        // the view is still at the top, then resets both flags. Returning false leaves normal
        // scrolling in place.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private boolean firstTouch = false;
            private boolean atTop = false;
            private float firstY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK removes the pointer index bits, so multi-touch variants
                // of the same action match these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        if (atTop && firstY < event.getY() && scrollView.getScrollY() == 0) {
                            // Only the parts tab (index 0) of a two-tab film has earlier pages.
                            // Example: currentPrevPage 3 requests page 2, and a value of 1
                            // requests nothing because page 1 is already the first.
                            if (currentTabIndex == 0 && contentType == Box.Type.FILM && tabCount == 2) {
                                if (filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() > 1) {
                                    pagerAdapter.firstTabFragment.showLoadMore();
                                    isLoadingMore = true;
                                    String idFilm = ApiOutlines.j(filmDetail, new StringBuilder(), "");
                                    loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, idFilm);
                                }
                            }
                        }
                        atTop = false;
                        firstTouch = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!firstTouch) {
                            firstTouch = true;
                            if (scrollView.getScrollY() == 0) {
                                atTop = true;
                            }
                            firstY = event.getY();
                        }
                        break;
                }

                return false;
            }
        });


        // Handles two edges. Coming back to the top after scrolling (oldScrollY above 0, scrollY
        // 0) loads earlier film parts like the touch listener. Reaching the bottom pages the
        // current tab: live episode tabs, further film parts, or related items.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {

                // The last child holds the content, so its bottom edge is where the scrollable
                // area ends.
                View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);

                if (pagerAdapter == null) {
                    return;
                }
                if (oldScrollY > 0 && scrollY == 0 && currentTabIndex == 0 && contentType == Box.Type.FILM && tabCount == 2) {
                    if (filmDetail.getFilm() != null && filmDetail.getFilm().getCurrentPrevPage() > 1) {
                        pagerAdapter.firstTabFragment.showLoadMore();
                        isLoadingMore = true;
                        String idFilm = ApiOutlines.j(filmDetail, new StringBuilder(), "");
                        loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, idFilm);
                    }
                }

                // Distance between the content's bottom and the visible bottom edge. Example:
                // bottom 2400, height 800 and scrollY 1600 give 0 and trigger paging, while
                // scrollY 1590 gives 10 and returns. Only an exact 0 counts.
                int diff = (view.getBottom()
                        - (scrollView.getHeight() + scrollView.getScrollY()));

                if (diff != 0) return;
                if (isLoadingMore) return;
                // A live program passes the VOD test too, because setupViewPager and
                // updateDetailViews rewrite its LIVE type to VOD.
                if (contentType == Box.Type.VOD || contentType == Box.Type.FILM) {

                    if (eventStatus == 1) {
                        if (currentTabIndex == 0) {
                            pagerAdapter.firstTabFragment.showLoadMore();
                            isLoadingMore = true;
                            loadMoreFirstTabEpisodes();
                        } else if (currentTabIndex == 1) {
                            pagerAdapter.secondTabFragment.showLoadMore();
                            isLoadingMore = true;
                            loadMoreSecondTabEpisodes();
                        }
                    } else {
                        // Outside live events, tab 0 of a two-tab film holds parts and tab 1 the
                        // related list. With one tab, tab 0 is the related list.
                        if (tabCount == 2) {
                            if (currentTabIndex == 0 && contentType == Box.Type.FILM) {
                                if (filmDetail.getFilm() != null && pagerAdapter != null) {
                                    // A totalPage of 0 is treated as unknown and always asks for
                                    // another page. Otherwise a page is requested only while
                                    // currentNextPage is below totalPage. Example: totalPage 5 and
                                    // currentNextPage 4 request page 5; at 5 nothing is requested.
                                    if (filmDetail.getFilm().getTotalPage() == 0 || (filmDetail.getFilm().getTotalPage() > 0 && filmDetail.getFilm().getCurrentNextPage() < filmDetail.getFilm().getTotalPage())) {
                                        pagerAdapter.firstTabFragment.showLoadMore();
                                        isLoadingMore = true;
                                        String idFilm = ApiOutlines.j(filmDetail, new StringBuilder(), "");
                                        int currentNextPage = filmDetail.getFilm().getCurrentNextPage() + 1;

                                        RequestAPI requestAPI = new RequestAPI();
                                        requestAPI.setRt(System.currentTimeMillis());
                                        OttVideoService service = ServiceBuilder.getService();
                                        // MoreFilmPartsCallback receives the requested page number
                                        // and the RequestAPI stamped with the request time.
                                        service.getMoreFilmParts(idFilm, currentNextPage)
                                                .enqueue(new MoreFilmPartsCallback(AlticastBottomPlayerFragmentFilm.this, currentNextPage, requestAPI));
                                    }
                                }

                            } else if (currentTabIndex == 1) {
                                if (pagerAdapter != null && pagerAdapter.relatedFragment != null) {
                                    pagerAdapter.relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                                    isLoadingMore = true;
                                    loadMoreRelated();
                                }
                            }
                        } else if (tabCount == 1) {
                            if (currentTabIndex == 0) {
                                if (pagerAdapter != null && pagerAdapter.relatedFragment != null) {
                                    pagerAdapter.relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                                    isLoadingMore = true;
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
     * Fields that are null leave the current title or description text in place. The trailer
     * button always returns to its "watch trailer" state.
     */
    public final void showContentInfo(Content content) {
        if (content.getName() != null) {
            mTitleContent.setText(content.getName());
        }
        if (content.getDescription() != null) {
            mDescriptionTv.setText(content.getDescription());
        }
        showingTrailer = true;
        updateTrailerButtonText();
    }

    /**
     * Builds a Content carrying the tracking arguments (page, zone, column, previous id, tab,
     * referrer). By content type it then asks the MiniPlayManager tracker either to play at once,
     * when watchNow is set, or to open the item's details. The live branch checks this.content for
     * its program id but passes the local tracking Content to playLive and openLive.
     */
    public final void loadContentArguments() {
        final Bundle arguments = getArguments();
        final int id = arguments.getInt("id");
        final String parentId = arguments.getString("parent_id");
        final String contentTypeString = arguments.getString("content_type");
        String vtPage = arguments.getString("vt_page");
        String vtZone = arguments.getString("vt_zone");
        String col = arguments.getString("col");
        String preId = arguments.getString("pre_id");
        String vt_tab = arguments.getString("vt_tab");
        String ref = arguments.getString("ref");
        String querry = arguments.getString("querry");

        watchNow = arguments.getBoolean("watch_now");

        // A reload started by onConfigurationChanged always takes the open path, even when the
        // original arguments asked to watch now.
        if (forceReload) {
            watchNow = false;
        }

        Content content = new Content();
        content.setVtPage(vtPage);
        content.setVtZone(vtZone);
        content.setCol(col);
        content.setPreId(preId);
        content.setVtTab(vt_tab);
        content.setRef(ref);
        // A search query marks the item as coming from a suggestion: it is stored and the zone is
        // replaced with "suggest".
        if (querry != null) {
            content.setQuerrySuggest(querry);
            content.setVtZone("suggest");
        }

        // The column name stored here is read back by loadMoreRelated when it pages the film
        // related list.
        if (MiniPlayManager.getInstance() != null) {
            MiniPlayManager.getInstance().columnName = col;
        }

        if (contentTypeString.equals(Box.Type.VOD.name())) {

            String bannerId = arguments.getString("bannerId");
            String programId = arguments.getString("programId");

            content.setBannerId(bannerId);
            // programId is converted only when non-empty; Integer.parseInt throws
            // NumberFormatException for text that is not a whole number.
            if (!StringOutlines.isEmpty(programId)) {
                content.setProgramId(Integer.parseInt(programId));
            }

            content.setId(id);

            MiniPlayManager.getInstance().currentContent = content;
            // Playing sets the manager's current id before playVod. Opening passes the device id
            // and the "WEB_ANDROID" platform string to openVod, along with the banner and program
            // ids.
            if (watchNow) {
                MiniPlayManager.getInstance().setCurrentId("" + id);
                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).playVod(ApiOutlines.g(id, ""), "vod", null, null);
            } else {
                if (forceReload) {
                    forceReload = false;
                    MiniPlayManager.getInstance().isVodRequest = true;
                }
                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).openVod(id, content, DeviceIdHelper.getDeviceId(getAppContext()), "WEB_ANDROID", bannerId, programId);
            }
        } else if (contentTypeString.equals(Box.Type.FILM.name())) {

            String bannerId = arguments.getString("bannerId");
            String programId = arguments.getString("programId");

            content.setBannerId(bannerId);
            if (!StringOutlines.isEmpty(programId)) {
                content.setProgramId(Integer.parseInt(programId));
            }
            content.setmParentId(parentId);
            content.setId(id);

            MiniPlayManager.getInstance().currentContent = content;

            // With a parent id, the film slot of playFilm and the third argument of openFilm
            // receive the parent value, and the item id moves to the following slot. Without one,
            // the item id takes the film slot and the next slot is null.
            if (parentId != null) {
                if (watchNow) {
                    MiniPlayManager.getInstance().setCurrentId("" + id);
                    ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).playFilm(ApiOutlines.o(parentId, ""), "film", null, ApiOutlines.g(id, ""), false);
                } else {
                    if (forceReload) {
                        forceReload = false;
                        MiniPlayManager.getInstance().isFilmRequest = true;
                    }

                    ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).openFilm(0, content, parentId, ApiOutlines.g(id, ""), bannerId, programId);
                }
            } else {
                if (watchNow) {
                    MiniPlayManager.getInstance().setCurrentId("" + id);
                    ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).playFilm(ApiOutlines.g(id, ""), "film", null, null, false);
                } else {
                    if (forceReload) {
                        forceReload = false;
                        MiniPlayManager.getInstance().isFilmRequest = true;
                    }
                    ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).openFilm(0, content, ApiOutlines.g(id, ""), null, bannerId, programId);
                }

            }
        } else if (contentTypeString.equals(Box.Type.LIVE.name())) {
            if (eventStatus == 1 && this.content != null) {
                int liveId = getArguments().getInt("id");

                HomeBoxActivity.instance.resetPlayerState(0, 0, liveId);
                MiniPlayManager.getInstance().setLiveChannel("" + liveId, false);
                MiniPlayManager.getInstance().setCurrentId("" + liveId);

                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).playLive(ApiOutlines.g(liveId, ""), "LIVE", null, getArguments().getString("bannerId"), this.content.getProgramId() == 0 ? null : "" + this.content.getProgramId(), content, ListOutlines.i(new StringBuilder(), eventStatus, ""));

                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).openLive(ApiOutlines.g(liveId, ""), "live", null, null, "live", vtPage, vt_tab, true, content);
            }
        }
    }

    /**
     * Loads the first 10 comments (offset 0) for the live program's event id; nothing happens
     * without a live program, or while the progress bar view is unbound. A pull-to-refresh passes
     * true, and the inline progress bar stays hidden because SwipeRefreshLayout shows its own
     * spinner.
     */
    public final void loadCommentary(boolean isRefresh) {
        if (liveDetail != null && liveDetail.getProgram() != null) {
            if (progressBarCommentary == null) return;

            int eventId = liveDetail.getProgram().getId();
            if (!isRefresh) {
                progressBarCommentary.setVisibility(View.VISIBLE);
            }

            ServiceBuilder.getServiceComment().getListCommentsAndTotal(eventId, "EVENT", null, 10, 0)
                    .enqueue(new CommentListCallback(this, isRefresh));

        }
    }

    /**
     * Pages 24 related items starting at the related list's current item count, so 48 shown items
     * fetch items 48 to 71. The category comes from MiniPlayManager, and the film request also
     * passes the column name. After a token refresh the same call is retried; a failed refresh
     * shows the message, dismisses dialogs and clears the session.
     */
    public final void loadMoreRelated() {
        if (contentType == Box.Type.VOD) {
            pagerAdapter.relatedFragment.getAdapterItemCount();

            final OttVideoService service = TrackingOutlines.c(new RequestAPI());

            // category
            String cat = null;
            if (MiniPlayManager.getInstance() != null) {
                cat = MiniPlayManager.getInstance().categoryId;
            }
            service.getMoreVideoRelated(pagerAdapter.contentId, 24, pagerAdapter.relatedFragment.getAdapterItemCount(), cat).enqueue(new BaseCallback() {
                @Override
                public void onError(String code, String message) {
                    pagerAdapter.relatedFragment.hideLoadMore();
                    isLoadingMore = false;
                }

                @Override
                public void onRefreshTokenSuccess() {
                    loadMoreRelated();
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);

                    if (!StringOutlines.isEmpty(message)) {
                        DialogHelper.showError(getAppContext(), message);
                    }

                    DialogHelper.dismissAll();
                    SessionHelper.clearSession(getAppContext());
                }

                @Override
                public void onResponse(Object response) {
                    Box box = (Box) response;
                    isLoadingMore = false;
                    pagerAdapter.relatedFragment.hideLoadMore();
                    // The video variant appends any non-null box, while the film variant below
                    // also requires a non-empty contents list.
                    if (box != null) {
                        pagerAdapter.relatedFragment.addItems(box.getContents());
                    }

                }
            });

        } else if (contentType == Box.Type.FILM) {


            // category
            String cat = null;
            if (MiniPlayManager.getInstance() != null) {
                cat = MiniPlayManager.getInstance().categoryId;
            }
            String columnName = null;
            if (MiniPlayManager.getInstance() != null) {
                columnName = MiniPlayManager.getInstance().columnName;
            }

            RequestAPI requestAPI = new RequestAPI();
            final OttVideoService service = TrackingOutlines.c(requestAPI);

            service.getMoreFilmRelated(pagerAdapter.contentId, 24, pagerAdapter.relatedFragment.getAdapterItemCount(), cat, columnName).enqueue(new BaseCallback() {

                @Override
                public void onError(String code, String message) {
                    pagerAdapter.relatedFragment.hideLoadMore();
                    isLoadingMore = false;
                }

                @Override
                public void onRefreshTokenSuccess() {
                    loadMoreRelated();
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);

                    if (!StringOutlines.isEmpty(message)) {
                        DialogHelper.showError(getAppContext(), message);
                    }

                    DialogHelper.dismissAll();
                    SessionHelper.clearSession(getAppContext());
                }

                @Override
                public void onResponse(Object response) {
                    Box box = (Box) response;
                    isLoadingMore = false;
                    pagerAdapter.relatedFragment.hideLoadMore();
                    if (box != null && box.getContents() != null && box.getContents().size() > 0) {
                        pagerAdapter.relatedFragment.addItems(box.getContents());
                    }

                }

                // Completes the RequestAPI record with the receive time, URL, request id and
                // status code, and logs it through HomeBoxActivity when that activity exists.
                @Override
                public void onRequest(String url, String requestID, String statusCode) {
                    super.onRequest(url, requestID, statusCode);

                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(requestID);
                        requestAPI.setRc(statusCode);
                        HomeBoxActivity.instance.logRequestApi(requestAPI);
                    }

                }
            });

        }
    }

    /**
     * Fetches the next 24 episodes of the live event's first tab. The offset is the number already
     * cached, so 24 cached items ask for items 24 to 47. A call within 100 ms of the last accepted
     * one returns at once.
     */
    public final void loadMoreFirstTabEpisodes() {

        long curr = System.currentTimeMillis();
        if (curr - lastLoadMoreTime < 100) return;

        lastLoadMoreTime = System.currentTimeMillis();

        int offset = firstTabContents.size();
        int programId = content.getProgramId();

        Content.Tab tab = content.getTabs().get(0);

        RequestAPI requestAPI = new RequestAPI();
        final OttVideoService service = TrackingOutlines.c(requestAPI);

        service.getMoreContent(programId, tab.getId(), 24, offset).enqueue(new BaseCallback() {
            @Override
            public void onError(String code, String message) {
                pagerAdapter.firstTabFragment.hideLoadMore();
                isLoadingMore = false;
            }

            @Override
            public void onRefreshTokenSuccess() {
                loadMoreFirstTabEpisodes();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);

                if (!StringOutlines.isEmpty(message)) {
                    DialogHelper.showError(getAppContext(), message);
                }

                DialogHelper.dismissAll();
                SessionHelper.clearSession(getAppContext());
            }

            @Override
            public void onResponse(Object response) {

                Box box = (Box) response;


                // A response that arrives while pagerAdapter is null is dropped entirely, and its
                // items are not added to the cache either.
                if (pagerAdapter != null) {
                    pagerAdapter.firstTabFragment.hideLoadMore();
                    isLoadingMore = false;
                    if (box != null && box.getContents() != null) {
                        // Adding to the cache first means the next request's offset counts these
                        // items; the tab's list is then extended with the same batch.
                        firstTabContents.addAll(box.getContents());
                        appendFirstTabEpisodes(box.getContents());
                    }
                }

            }

            @Override
            public void onRequest(String url, String requestID, String statusCode) {
                super.onRequest(url, requestID, statusCode);

                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(requestID);
                    requestAPI.setRc(statusCode);
                    HomeBoxActivity.instance.logRequestApi(requestAPI);
                }

            }
        });
    }

    /**
     * Same paging as the first tab, but for tab index 1 and its own cache, and without the 100 ms
     * throttle.
     */
    public final void loadMoreSecondTabEpisodes() {

        int offset = secondTabContents.size();
        int programId = content.getProgramId();

        Content.Tab tab = content.getTabs().get(1);

        RequestAPI requestAPI = new RequestAPI();
        final OttVideoService service = TrackingOutlines.c(requestAPI);

        service.getMoreContent(programId, tab.getId(), 24, offset).enqueue(new BaseCallback() {
            @Override
            public void onError(String code, String message) {
                pagerAdapter.secondTabFragment.hideLoadMore();
                isLoadingMore = false;
            }

            @Override
            public void onRefreshTokenSuccess() {
                loadMoreSecondTabEpisodes();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);

                if (!StringOutlines.isEmpty(message)) {
                    DialogHelper.showError(getAppContext(), message);
                }

                DialogHelper.dismissAll();
                SessionHelper.clearSession(getAppContext());
            }

            @Override
            public void onResponse(Object response) {

                Box box = (Box) response;


                if (pagerAdapter != null) {
                    pagerAdapter.secondTabFragment.hideLoadMore();
                    isLoadingMore = false;
                    if (box != null && box.getContents() != null) {
                        secondTabContents.addAll(box.getContents());
                        appendSecondTabEpisodes(box.getContents());
                    }
                }

            }

            @Override
            public void onRequest(String url, String requestID, String statusCode) {
                super.onRequest(url, requestID, statusCode);

                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(requestID);
                    requestAPI.setRc(statusCode);
                    HomeBoxActivity.instance.logRequestApi(requestAPI);
                }

            }
        });
    }

    /**
     * Fetches the newest 10 comments for the live program, only when comments are enabled, and
     * merges them at the top of the comment list. A response is used only when the HTTP code is
     * 200 and every comment view and the adapter are bound. An error code of "412" refreshes the
     * token once and calls loadComments again.
     */
    public final void loadComments() {

        if (liveDetail != null && liveDetail.getProgram() != null && liveDetail.isCommentEnabled()) {

            int eventId = liveDetail.getProgram().getId();

            ServiceBuilder.getServiceComment().getListCommentsAndTotal(eventId, "EVENT", null, 10, 0).enqueue(new Callback<ResponseListComments>() {
                @Override
                public void onResponse(Call<ResponseListComments> call, Response<ResponseListComments> response) {

                    if (response.code() == 200) {
                        ResponseListComments responseComments = response.body();
                        if (responseComments != null && progressBarCommentary != null && buttonRetryLoadCommentary != null && tvNoContentCommentary != null && commentaryAdapter != null && commentaryRecyclerView != null) {
                            if (responseComments.getErrorCode().equals("200")) {
                                progressBarCommentary.setVisibility(View.GONE);
                                buttonRetryLoadCommentary.setVisibility(View.GONE);

                                if (responseComments.getResult().size() == 0) {
                                    tvNoContentCommentary.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoContentCommentary.setVisibility(View.GONE);
                                    CommentaryAdapter adapter = commentaryAdapter;
                                    List<CommentItem> result = responseComments.getResult();
                                    // drop comments that are already shown, then prepend the rest
                                    int size = result.size();
                                    // Walks the result from the end so that removing an index
                                    // never shifts entries not yet checked. Example: result ids
                                    // [a, b, c] with b already shown: c stays, b is removed, a
                                    // stays, and [a, c] is inserted at position 0.
                                    while (--size >= 0) {
                                        for (CommentItem item : (ArrayList<CommentItem>) adapter.items) {
                                            if (item.getId().equals(result.get(size).getId())) {
                                                result.remove(size);
                                                break;
                                            }
                                        }
                                    }
                                    adapter.items.addAll(0, result);
                                    adapter.notifyItemRangeInserted(0, result.size());
                                    commentaryRecyclerView.getRecycledViewPool().clear();
                                    commentaryRecyclerView.invalidate();
                                }

                                // The total is shown as received, while commentTotal holds its
                                // parsed value, or 0 when it cannot be parsed.
                                if (responseComments.getTotal() != null) {
                                    try {
                                        commentTotal = Integer.parseInt(responseComments.getTotal());

                                    } catch (Exception ex) {
                                        commentTotal = 0;
                                    }
                                    totalCommentText.setVisibility(View.VISIBLE);
                                    totalCommentText.setText(responseComments.getTotal());
                                }

                            } else if (responseComments.getErrorCode().equals("412")) {
                                // Update token (Login again)
                                String token = AppPrefs.getRefreshToken(App.instance.getApplicationContext());

                                // Uses the stored refresh token and the device id. Only a
                                // successful response with error code "200" saves the new auth
                                // data and retries; every other outcome, including onFailure,
                                // stops without a message.
                                ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(token, DeviceIdHelper.getDeviceId(getAppContext()))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                    @Override
                                    public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                                        if (response == null || !response.isSuccessful() || response.body() == null
                                                || response.body().getErrorCode() == null) {
                                            return;
                                        }
                                        if (response.isSuccessful() && response.body() != null) {
                                            if (response.body().getErrorCode().equalsIgnoreCase("200")) {
                                                AuthenData authenData = response.body().getResult();
                                                AppPrefs.saveAuth(App.instance.getApplicationContext(), authenData);

                                                loadComments();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {

                                    }
                                });

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseListComments> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Requests one page of parts for the film id. FilmPartsCallback receives the page and the
     * timed RequestAPI. Both the top-of-scroll handlers and bindRelatedList call this with the
     * page before currentPrevPage.
     */
    public final void loadFilmParts(int page, String filmId) {
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        OttVideoService service = ServiceBuilder.getService();
        service.getMoreFilmParts(filmId, page).enqueue(new FilmPartsCallback(AlticastBottomPlayerFragmentFilm.this, page, requestAPI));
    }

    /**
     * Request code 111 is the one requireLogin uses. After a successful login in live mode, the
     * first comment page and the user's avatar are reloaded and the stored pendingAction is
     * replayed. Outside live mode the action is dropped. Any result other than RESULT_OK clears
     * the pending action and all reply state.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {

                if (isLiveMode) {

                    progressBarCommentary.setVisibility(View.VISIBLE);
                    loadCommentary(false);

                    ImageLoader.load(getContext(), AppPrefs.getAvatar(getContext()), userAvatarCommentInput);
                    // The quality handler keeps its own avatar view, so it is refreshed too when
                    // the manager's handler is a QualitySettingHandler.
                    if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().qualityHandler != null && MiniPlayManager.getInstance().qualityHandler instanceof QualitySettingHandler) {
                        QualitySettingHandler qualityHandler = (QualitySettingHandler) MiniPlayManager.getInstance().qualityHandler;
                        ImageLoader.load(qualityHandler.context.getBaseContext(), AppPrefs.getAvatar(qualityHandler.context.getBaseContext()), qualityHandler.avatarView);
                    }

                    if (pendingAction != null) {
                        switch (pendingAction) {
                            case "like": // doLike comment
                                likeComment2(selectedComment, selectedCommentHolder);
                                selectedComment = null;
                                selectedCommentHolder = null;
                                break;
                            // Both input-focus replays are posted 500 ms later on a new Handler,
                            // after the activity result has been delivered; the cursor, focus and
                            // soft keyboard are then shown on messageInput.
                            case "comment":
                                Handler handler3 = new Handler();
                                handler3.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageInput.setCursorVisible(true);
                                        messageInput.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getActivity()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                                        getActivity().getWindow().setSoftInputMode(
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    }
                                }, 500);

                                break;
                            case "answerComment":
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds the tag text from replyToName, puts it in the
                                        // input with a colored span over its whole length, and
                                        // places the cursor at the end. replyToName is cleared
                                        // only inside the delayed run, while pendingAction is
                                        // cleared at once.
                                        String tagName = ApiOutlines.finishWith(TrackingOutlines.n("@"), replyToName, " ");

                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5ead41"));
                                        messageInput.setText(tagName);
                                        messageInput.getText().setSpan(foregroundColorSpan, 0, tagName.length(), 0);
                                        messageInput.requestFocus();
                                        messageInput.setSelection(messageInput.getText().length());
                                        showKeyboard();
                                        replyToName = null;
                                    }
                                }, 500);

                                break;
                            case "unlike": // cancel doLike comment
                                unlikeComment2(selectedComment, selectedCommentHolder);
                                selectedComment = null;
                                selectedCommentHolder = null;
                                break;
                            // Replays the content like with the current contentType, so a live
                            // program still goes through the live branch of updateLike2.
                            case "likeEvent":
                                updateLike2(contentType);
                                break;
                        }
                    }
                }
                pendingAction = null;
            }
        } else {
            pendingAction = null;
            replyToName = null;
            replyAdapter = null;
            replyParentId = null;
        }
    }

    /**
     * Tablets reflow the panel. Portrait shows the tabs again, recomputes the action-button
     * weights for a live program and rebuilds the pager. Landscape hides the tabs, collapses the
     * comment sheet and hides the comment button. On every device, portrait reloads the arguments
     * when no detail has arrived for the current type.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (DeviceUtils.isTablet(getContext())) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // A reload is needed only when no detail object exists for the current type;
                // forceReload makes loadContentArguments take the open path rather than play.
                if (contentType == Box.Type.VOD) {
                    if (videoDetail != null || liveDetail != null) {
                    } else {
                        forceReload = true;
                        loadContentArguments();
                    }
                } else if (contentType == Box.Type.FILM) {
                    if (filmDetail != null) {
                    } else {
                        forceReload = true;
                        loadContentArguments();
                    }
                }
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);

                if (isLiveMode) {
                    if (liveDetail != null) {
                        // Weight trace: a base of 2, plus 1 when comments are enabled (which also
                        // shows the comment button), plus 1 when donations are enabled. Both
                        // enabled gives 4, neither gives 2.
                        int weightValue = 2;
                        if (liveDetail.isCommentEnabled()) {
                            btnComment.setVisibility(View.VISIBLE);
                            weightValue++;
                        }
                        if (liveDetail.isDonationEnabled()) {
                            weightValue++;
                        }
                        groupActionBtn.setWeightSum(weightValue);
                    }
                }

                // Each portrait change on a tablet builds a fresh FilmPagerAdapter and resets the
                // selected tab to 0.
                setupViewPager();
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                if (commentSheetBehavior != null) {
                    hideKeyboard();
                    messageInput.clearFocus();
                    commentSheetBehavior.setState(4);
                }

                // In landscape the comment button is always hidden, so only donations can raise
                // the weight from 2 to 3.
                if (isLiveMode) {
                    if (liveDetail != null) {
                        int weightValue = 2;
                        if (!liveDetail.isDonationEnabled()) {
                            weightValue = 2;
                        } else {
                            weightValue++;
                        }
                        btnComment.setVisibility(View.GONE);
                        groupActionBtn.setWeightSum(weightValue);
                    }
                }
            }
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (contentType == Box.Type.VOD) {
                    if (videoDetail != null || liveDetail != null) {
                    } else {
                        forceReload = true;
                        loadContentArguments();
                    }
                } else if (contentType == Box.Type.FILM) {
                    if (filmDetail != null) {
                    } else {
                        forceReload = true;
                        loadContentArguments();
                    }
                }
            }
        }


    }

    @Override
    public final void onRefresh() {
        // Without a network connection the pull-to-refresh is ended at once so the spinner does
        // not keep turning.
        if (!NetworkOutlines.isConnected(getAppContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();

            if (swipeLayoutCommentary != null && swipeLayoutCommentary.isRefreshing()) {
                swipeLayoutCommentary.setRefreshing(false);
            }

            return;
        }
        loadCommentary(true);
    }

    /**
     * Hides the soft keyboard for the window of the view that has focus. A NullPointerException,
     * for example when there is no activity or no focused view, is swallowed and nothing happens.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Adds a batch to the first episode tab. If the tab's adapter exists the batch is appended;
     * otherwise it is wrapped in a new PartOfVideo, the tab is marked VOD and bound, so the first
     * batch becomes the initial list. Nothing happens while the pager or the tab fragment is
     * missing.
     */
    public final void appendFirstTabEpisodes(List<Content> contents) {
        if (pagerAdapter != null) {
            EpisodeFragment fragment = pagerAdapter.firstTabFragment;
            if (fragment != null) {
                EpisodeAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    if (adapter != null) {
                        adapter.appendContents(contents);
                    }
                } else {
                    PartOfVideo partOfVideo = new PartOfVideo();
                    fragment.boxType = Box.Type.VOD;
                    partOfVideo.setContents(contents);
                    fragment.partOfVideo = partOfVideo;
                    fragment.bindEpisodes();
                }
            }
        }
    }

    /**
     * Mirror of appendFirstTabEpisodes for the second episode tab.
     */
    public final void appendSecondTabEpisodes(List<Content> contents) {
        if (pagerAdapter != null) {
            EpisodeFragment fragment = pagerAdapter.secondTabFragment;
            if (fragment != null) {
                EpisodeAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    if (adapter != null) {
                        adapter.appendContents(contents);
                    }
                } else {
                    PartOfVideo partOfVideo = new PartOfVideo();
                    fragment.boxType = Box.Type.VOD;
                    partOfVideo.setContents(contents);
                    fragment.partOfVideo = partOfVideo;
                    fragment.bindEpisodes();
                }
            }
        }
    }

    /**
     * Builds the pager for the current type and resets the selected tab. A plain video gets one
     * tab, a film gets two unless its attribute is 1, and a live event gets one tab per content
     * tab. A live event is rewritten to VOD with isLiveMode set. It returns early while the needed
     * detail or tab list is missing. The method is synchronized, so two callers never build
     * adapters at the same time.
     */
    public final synchronized void setupViewPager() {
        currentTabIndex = 0;
        if (contentType == Box.Type.VOD) {
            if (videoDetail == null && !isLiveMode) {
                return;
            }

            // In live mode the tab count comes from the parsed content's tab list, because live
            // programs reach this branch after their type has been rewritten to VOD.
            if (isLiveMode) {
                tabCount = content.getTabs().size();
            } else {
                tabCount = 1;
            }
        } else if (contentType == Box.Type.FILM) {

            if (filmDetail == null) {
                return;
            }
            tabCount = 1;

            // Example: attribute 0 gives 2 tabs (parts and related), attribute 1 keeps 1 tab
            // (related only).
            if (filmDetail.getFilmDetail().getAttribute() != 1) {
                tabCount = 2;
            }

        } else if (contentType == Box.Type.LIVE) {

            if (content == null || content.getTabs() == null) {
                return;
            }

            tabCount = content.getTabs().size();
            // in case live program
            contentType = Box.Type.VOD;
            isLiveMode = true;
        }

        pagerAdapter = new FilmPagerAdapter(getChildFragmentManager(), getAppContext(), tabCount, contentType, false, content == null ? null : content.getTabs());
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 10, the pager keeps up to 10 pages on each side of the current one
        // alive, so tab fragments and their loaded lists are not destroyed when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The related list is skipped while a game is launching or the video is full screen. When
        // the related fragment does not exist yet, binding is retried once after 200 ms, and
        // bindRelatedList returns quietly if it is still missing.
        if (!HomeBoxActivity.instance.isGameLaunching && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
            if (pagerAdapter.relatedFragment == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindRelatedList();
                    }
                }, 200);
            } else {
                bindRelatedList();
            }
        }

        // A live event with more than one tab fills both episode tabs from the caches when they
        // hold items; otherwise the first page of each is requested. A single-tab event loads no
        // episodes here.
        if (eventStatus == 1) {
            if (content != null && content.getTabs() != null && content.getTabs().size() > 1) {
                if (firstTabContents.size() > 0) {
                    appendFirstTabEpisodes(firstTabContents);
                } else {
                    loadMoreFirstTabEpisodes();
                }

                if (secondTabContents.size() > 0) {
                    appendSecondTabEpisodes(secondTabContents);
                } else {
                    loadMoreSecondTabEpisodes();
                }
            }
        }

    }

    /**
     * Live events have no related list and return at once. A plain video gets its related contents
     * with list mode 1. A film records its id as the content id and current page and, with two
     * tabs, binds its parts into the first tab. Only a film with attribute 1 and a related block
     * gets related data with mode 1; every other film gets null with mode 2.
     */
    public final void bindRelatedList() {

        if (eventStatus == 1) {
            return;
        }


        if (contentType == Box.Type.VOD) {
            FilmRelativeListFragment relatedFragment = pagerAdapter.relatedFragment;

            if (relatedFragment == null) {
                return;
            }

            if (videoDetail.getVideoDetail() != null) {
                pagerAdapter.contentId = videoDetail.getVideoDetail().getId();
            }

            videoDetail.getVideoDetail().getId();

            if (videoDetail.getVodRelated() != null) {
                relatedFragment.loadData(videoDetail.getVodRelated().getmContentRelated(), Box.Type.VOD, 1);
            } else {
                relatedFragment.loadData(null, Box.Type.VOD, 1);
            }

        } else if (contentType == Box.Type.FILM) {

            FilmRelativeListFragment relatedFragment = pagerAdapter.relatedFragment;

            if (relatedFragment == null) {
                return;
            }

            if (filmDetail != null) {
                pagerAdapter.contentId = filmDetail.getFilmDetail().getId();
                relatedFragment.currentPage = filmDetail.getFilmDetail().getId();
            }
            if (tabCount == 2) {
                if (filmDetail != null && pagerAdapter.firstTabFragment != null) {
                    if (filmDetail.getParts() != null) {
                        // The parts receive the film detail id as their parent id before binding,
                        // so the tab has the film id that the parts belong to.
                        filmDetail.getParts().setParentId(filmDetail.getFilmDetail().getId() + "");
                    }

                    pagerAdapter.firstTabFragment.partOfFilm = filmDetail.getParts();
                    pagerAdapter.firstTabFragment.boxType = Box.Type.FILM;
                    if (filmDetail.getFilm() != null) {
                        pagerAdapter.firstTabFragment.currentPosition = filmDetail.getFilm().getId();
                    }

                    pagerAdapter.firstTabFragment.bindEpisodes();

                    if (filmDetail.getFilm() != null) {
                        // When the last page of a multi-page list was loaded first and it holds
                        // fewer than 5 parts, the previous page is fetched at once. Example:
                        // totalPage 4, currentPrevPage 4 and 3 parts call loadFilmParts with page
                        // 3.
                        if (filmDetail.getFilm().getCurrentPrevPage() == filmDetail.getFilm().getTotalPage() && filmDetail.getFilm().getTotalPage() > 1) {

                            if (filmDetail.getParts().getContents() != null) {
                                if (filmDetail.getParts().getContents().size() < 5) {
                                    pagerAdapter.firstTabFragment.showLoadMore();
                                    isLoadingMore = true;
                                    String idFilm = ApiOutlines.j(filmDetail, new StringBuilder(), "");
                                    loadFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, idFilm);
                                }
                            }

                        }
                    }
                }
            }


            if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1) {
                if (filmDetail.getRelated() != null) {
                    relatedFragment.loadData(filmDetail.getRelated().getContentRelated(), Box.Type.FILM, 1);
                } else {
                    relatedFragment.loadData(null, Box.Type.FILM, 2);
                }
            } else {
                relatedFragment.loadData(null, Box.Type.FILM, 2);
            }
        }

    }

    /**
     * Refreshes the like and watch-later icons, builds the pager if it is still missing and
     * visible, and fills the title and metadata for the current type. It then replaces the click
     * handlers for like, watch later, share and buy, so calling it again rewires them rather than
     * stacking new ones.
     */
    public final void updateDetailViews() {

        refreshLikeState();

        if (pagerAdapter == null && mViewPager.getVisibility() == View.VISIBLE) {
            if (!(eventStatus == 1)) {
                setupViewPager();
            } else {
                // For a live event the pager is built only once the parsed content has at least
                // one tab.
                if (content.getTabs() != null && content.getTabs().size() > 0) {
                    setupViewPager();
                }
            }
        } else if (DeviceUtils.isTablet(requireActivity()) && ScreenUtils.isLandscape(requireActivity()) && contentType == Box.Type.LIVE) {
            if (content != null && content.getTabs() != null) {
                tabCount = content.getTabs().size();
                contentType = Box.Type.VOD;
                isLiveMode = true;
            }
        }


        // Within the VOD type, a non-null liveDetail marks a live program: only its program name
        // is shown, plus the description button. Otherwise the plain video's metadata is filled,
        // and the method returns early while videoDetail is null.
        if (contentType == Box.Type.VOD) {

            // in case live program
            if (liveDetail != null) {


                if (liveDetail.getProgram() != null) {

                    if (!StringOutlines.isEmpty(liveDetail.getProgram().getName())) {
                        mTitleContent.setText(liveDetail.getProgram().getName());
                        mTitleContent.setVisibility(View.VISIBLE);
                    }
                }

                seeDescriptionBtnContainer.setVisibility(View.VISIBLE);
            } else {

                if (videoDetail == null) {
                    return;
                }


                if (!StringOutlines.isEmpty(videoDetail.getVideoDetail().getName())) {
                    mTitleContent.setText(videoDetail.getVideoDetail().getName());
                    mTitleContent.setVisibility(View.VISIBLE);
                }
                if (!StringOutlines.isEmpty(videoDetail.getVideoDetail().getPlayTimes())) {
                    // The play count is shown followed by a space and the count_view string.
                    mWatchedTimes.setText(videoDetail.getVideoDetail().getPlayTimes() + " " + getContext().getString(R.string.count_view));
                    mWatchedTimes.setVisibility(View.VISIBLE);
                }

                if (!StringOutlines.isEmpty(videoDetail.getVideoDetail().getDescription())) {
                    mDescriptionTv.setText(videoDetail.getVideoDetail().getDescription());
                    mDescriptionTv.setVisibility(View.VISIBLE);
                } else {
                    mDescriptionTv.setVisibility(View.GONE);
                }

                // Categories are joined into one line: the first gets the types label and ": "
                // before it, and later ones are added after ", ". Example: categories A and B give
                // "<types>: A, B".
                if (videoDetail.getVideoDetail().getCategories() != null && videoDetail.getVideoDetail().getCategories().size() > 0) {
                    StringBuilder types = null;
                    for (Content.Category category : videoDetail.getVideoDetail().getCategories()) {
                        if (types == null) {
                            types = new StringBuilder(getString(R.string.types) + ": " + category.getName());
                        } else {
                            types.append(", ");
                            types.append(category.getName());
                        }
                    }
                    if (types != null) {
                        mCategoriesTv.setText(types.toString());
                        mCategoriesTv.setVisibility(View.VISIBLE);
                    }
                }

                // All four info lines are hidden first and shown again only when at least one
                // named entry of their type exists. Type 0 feeds the country line, 1 directors, 2
                // actors and 3 singers; other types and empty names are skipped. The country and
                // actor lines put names straight after their label string, while director and
                // singer add ": " first.
                mCountryTv.setVisibility(View.GONE);
                mDirectorsTv.setVisibility(View.GONE);
                mActorsTv.setVisibility(View.GONE);
                mSingersTv.setVisibility(View.GONE);
                if (videoDetail.getVideoDetail().getInfos() != null && videoDetail.getVideoDetail().getInfos().size() > 0) {
                    StringBuilder national = null, people = null, director = null, singer = null;
                    for (Content.Info info : videoDetail.getVideoDetail().getInfos()) {
                        if (StringOutlines.isEmpty(info.getName())) continue;
                        switch (info.getType()) {
                            case 0:
                                if (national == null) {
                                    national = new StringBuilder(getString(R.string.title_national) + info.getName());
                                } else {
                                    national.append(", ");
                                    national.append(info.getName());
                                }
                                break;
                            case 1:
                                if (director == null) {
                                    director = new StringBuilder(getString(R.string.director) + ": " + info.getName());
                                } else {
                                    director.append(", ");
                                    director.append(info.getName());
                                }
                                break;
                            case 2:
                                if (people == null) {
                                    people = new StringBuilder(getString(R.string.title_actor) + info.getName());
                                } else {
                                    people.append(", ");
                                    people.append(info.getName());
                                }
                                break;
                            case 3:
                                if (singer == null) {
                                    singer = new StringBuilder(getString(R.string.singer) + ": " + info.getName());
                                } else {
                                    singer.append(", ");
                                    singer.append(info.getName());
                                }
                                break;
                        }
                    }
                    if (national != null) {
                        mCountryTv.setText(national.toString());
                        mCountryTv.setVisibility(View.VISIBLE);
                    }
                    if (director != null) {
                        mDirectorsTv.setText(director.toString());
                        mDirectorsTv.setVisibility(View.VISIBLE);
                    }
                    if (people != null) {
                        mActorsTv.setText(people.toString());
                        mActorsTv.setVisibility(View.VISIBLE);
                    }
                    if (singer != null) {
                        mSingersTv.setText(singer.toString());
                        mSingersTv.setVisibility(View.VISIBLE);
                    }
                }

                // Plain videos have no description sheet, comments, donations or notice, so all
                // four are hidden.
                seeDescriptionBtnContainer.setVisibility(View.GONE);

                btnComment.setVisibility(View.GONE);
                btnDonate.setVisibility(View.GONE);
                messageNoticeContainer.setVisibility(View.GONE);
            }

        } else if (contentType == Box.Type.FILM) {
            // A film title comes from getFilm() when it has a name, then from getFilmDetail(), and
            // the title is hidden when neither has one. The description follows the same order.
            if (filmDetail == null) {
                return;
            }

            if (filmDetail.getFilm() != null && !StringOutlines.isEmpty(filmDetail.getFilm().getName())) {
                mTitleContent.setText(filmDetail.getFilm().getName());
                mTitleContent.setVisibility(View.VISIBLE);
            } else if (filmDetail.getFilmDetail() != null && !StringOutlines.isEmpty(filmDetail.getFilmDetail().getName())) {
                mTitleContent.setText(filmDetail.getFilmDetail().getName());
                mTitleContent.setVisibility(View.VISIBLE);
            } else {
                mTitleContent.setVisibility(View.GONE);
            }


            // Only attribute 0 shows the duration string, reusing the watched-times view.
            if (filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 0) {
                mWatchedTimes.setText(filmDetail.getFilmDetail().getDurationStr());
                mWatchedTimes.setVisibility(View.VISIBLE);
            }
            if (filmDetail.getFilm() != null && !StringOutlines.isEmpty(filmDetail.getFilm().getDescription())) {
                mDescriptionTv.setText(filmDetail.getFilm().getDescription());
                mDescriptionTv.setVisibility(View.VISIBLE);
            } else if (filmDetail.getFilmDetail() != null && !StringOutlines.isEmpty(filmDetail.getFilmDetail().getDescription())) {
                mDescriptionTv.setText(filmDetail.getFilmDetail().getDescription());
                mDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                mDescriptionTv.setVisibility(View.GONE);
            }

            if (filmDetail.getFilmDetail().getCategories() != null && filmDetail.getFilmDetail().getCategories().size() > 0) {
                StringBuilder types = null;
                for (Content.Category category : filmDetail.getFilmDetail().getCategories()) {
                    if (types == null) {
                        types = new StringBuilder(getString(R.string.types) + ": " + category.getName());
                    } else {
                        types.append(", ");
                        types.append(category.getName());
                    }
                }
                if (types != null) {
                    mCategoriesTv.setText(types.toString());
                    mCategoriesTv.setVisibility(View.VISIBLE);
                }
            }

            mCountryTv.setVisibility(View.GONE);
            mDirectorsTv.setVisibility(View.GONE);
            mActorsTv.setVisibility(View.GONE);
            mSingersTv.setVisibility(View.GONE);
            if (filmDetail.getFilmDetail().getInfos() != null && filmDetail.getFilmDetail().getInfos().size() > 0) {
                StringBuilder national = null, people = null, director = null, singer = null;
                for (Content.Info info : filmDetail.getFilmDetail().getInfos()) {
                    if (StringOutlines.isEmpty(info.getName())) continue;
                    switch (info.getType()) {
                        case 0:
                            if (national == null) {
                                national = new StringBuilder(getString(R.string.title_national) + info.getName());
                            } else {
                                national.append(", ");
                                national.append(info.getName());
                            }
                            break;
                        case 1:
                            if (director == null) {
                                director = new StringBuilder(getString(R.string.director) + ": " + info.getName());
                            } else {
                                director.append(", ");
                                director.append(info.getName());
                            }
                            break;
                        case 2:
                            if (people == null) {
                                people = new StringBuilder(getString(R.string.title_actor) + info.getName());
                            } else {
                                people.append(", ");
                                people.append(info.getName());
                            }
                            break;
                        case 3:
                            if (singer == null) {
                                singer = new StringBuilder(getString(R.string.singer) + ": " + info.getName());
                            } else {
                                singer.append(", ");
                                singer.append(info.getName());
                            }
                            break;
                    }
                }
                if (national != null) {
                    mCountryTv.setText(national.toString());
                    mCountryTv.setVisibility(View.VISIBLE);
                }
                if (director != null) {
                    mDirectorsTv.setText(director.toString());
                    mDirectorsTv.setVisibility(View.VISIBLE);
                }
                if (people != null) {
                    mActorsTv.setText(people.toString());
                    mActorsTv.setVisibility(View.VISIBLE);
                }
                if (singer != null) {
                    mSingersTv.setText(singer.toString());
                    mSingersTv.setVisibility(View.VISIBLE);
                }
            }

            seeDescriptionBtnContainer.setVisibility(View.GONE);

            btnComment.setVisibility(View.GONE);
            btnDonate.setVisibility(View.GONE);
            messageNoticeContainer.setVisibility(View.GONE);
        } else if (contentType == Box.Type.LIVE) {


            // description
            if (liveDetail != null) {
                if (liveDetail.getProgram() != null && !StringOutlines.isEmpty(liveDetail.getProgram().getName())) {
                    mTitleContent.setText(liveDetail.getProgram().getName());
                    mTitleContent.setVisibility(View.VISIBLE);
                }

                seeDescriptionBtnContainer.setVisibility(View.VISIBLE);
            }

        }

        // Analytics events are sent only when the click will add a like: for a video or film that
        // is not liked, or a channel whose favourite flag is 0. Then a logged-in user goes
        // straight to updateLike2, and anyone else gets the "likeEvent" pending action and the
        // login screen, which replays the like on success.
        layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeClickable) {
                    AnalyticsLogger.logEvent(null, "Click Like button");
                    if (contentType == Box.Type.VOD) {
                        if (!isLiveMode) {
                            if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                                if (!videoDetail.isLiked()) {
                                    if (HomeBoxActivity.instance != null) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("phim_name", videoDetail.getVideoDetail().getName());
                                        HomeBoxActivity.instance.trackInsiderEventWithParams("video_like_success", hashMap);

                                        HomeBoxActivity.instance.setInsiderUserAttribute("last_liked_video_name", videoDetail.getVideoDetail().getName());
                                    }

                                }
                            }
                        } else {

                            if (HomeBoxActivity.instance != null) {
                                if (liveDetail != null && liveDetail.getDetail() != null) {
                                    if (liveDetail.getDetail().getIsFavourite() == 0) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("channel_name", liveDetail.getDetail().getName());
                                        HomeBoxActivity.instance.trackInsiderEventWithParams("channel_like_success", hashMap);

                                        HomeBoxActivity.instance.setInsiderUserAttribute("last_liked_channel_name", liveDetail.getDetail().getName());
                                    }
                                }
                            }

                        }
                    } else {
                        if (contentType == Box.Type.FILM) {
                            if (!filmDetail.isLike()) {

                                if (HomeBoxActivity.instance != null) {
                                    if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("phim_name", filmDetail.getFilmDetail().getName());
                                        HomeBoxActivity.instance.trackInsiderEventWithParams("video_like_success", hashMap);

                                        HomeBoxActivity.instance.setInsiderUserAttribute("last_liked_video_name", filmDetail.getFilmDetail().getName());
                                    }
                                }

                            }
                        } else {
                            if (contentType == Box.Type.LIVE) {
                                if (HomeBoxActivity.instance != null) {
                                    if (liveDetail != null && liveDetail.getDetail() != null) {
                                        if (liveDetail.getDetail().getIsFavourite() == 0) {
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("channel_name", liveDetail.getDetail().getName());
                                            HomeBoxActivity.instance.trackInsiderEventWithParams("channel_like_success", hashMap);

                                            HomeBoxActivity.instance.setInsiderUserAttribute("last_liked_channel_name", liveDetail.getDetail().getName());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (AppPrefs.isLoggedIn(getAppContext())) { // If user has been login, update now.
                        updateLike2(contentType);
                    } else {
                        pendingAction = "likeEvent";
                        requireLogin();
                    }
                }
            }
        });

        // Analytics events and a user action are logged only when the item is not yet saved for
        // later. A logged-in user then toggles it through updateWatchLater; for a user who is not
        // logged in the session is cleared and no action is kept for replay.
        layoutAddFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchLaterClickable) {
                    AnalyticsLogger.logEvent(null, "Click xem sau buton");
                    if (contentType == Box.Type.VOD) {
                        if (!videoDetail.isWatched()) {

                            if (HomeBoxActivity.instance != null) {
                                if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("video_name", videoDetail.getVideoDetail().getName());
                                    HomeBoxActivity.instance.trackInsiderEventWithParams("xemsau_success", hashMap);

                                    HomeBoxActivity.instance.setInsiderUserAttribute("last_xemsau_video_name", videoDetail.getVideoDetail().getName());



                                    UserAction action = new UserAction();
                                    action.setAi("4014");
                                    action.setAt("page_action");
                                    action.setPt("page_video_detail");

                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("video_name", videoDetail.getVideoDetail().getName());
                                    jsonObject.addProperty("video_id", videoDetail.getVideoDetail().getId());
                                    action.setAp(jsonObject);

                                    HomeBoxActivity.instance.logUserAction2(action);
                                }
                            }

                        }
                    } else {
                        if (contentType == Box.Type.FILM) {
                            if (!filmDetail.isWatchLater()) {

                                if (HomeBoxActivity.instance != null) {
                                    if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("video_name", filmDetail.getFilmDetail().getName());
                                        HomeBoxActivity.instance.trackInsiderEventWithParams("xemsau_success", hashMap);

                                        HomeBoxActivity.instance.setInsiderUserAttribute("last_xemsau_video_name", filmDetail.getFilmDetail().getName());



                                        UserAction action = new UserAction();
                                        action.setAi("3015");
                                        action.setAt("page_action");
                                        action.setPt("page_movie_detail");

                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                                        jsonObject.addProperty("movie_id", filmDetail.getFilmDetail().getId());
                                        action.setAp(jsonObject);

                                        HomeBoxActivity.instance.logUserAction2(action);
                                    }
                                }

                            }
                        }
                    }
                    if (AppPrefs.isLoggedIn(getAppContext())) { // If user has been login, update now.
                        updateWatchLater(contentType);
                    } else {
                        SessionHelper.clearSession(getAppContext());
                    }
                }
            }
        });

        // Picks the link to share by type: the video link, the live channel link for a live
        // program or a LIVE type, and the film link otherwise. A user action is logged only for
        // video and film shares, and nothing is shared when the link is empty.
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent(null, "Click share button");
                if (contentType == Box.Type.VOD) {
                    if (!isLiveMode) {
                        if (videoDetail != null && !StringOutlines.isEmpty(videoDetail.getVideoDetail().getLink())) {
                            shareLink(videoDetail.getVideoDetail().getLink());

                            UserAction action = new UserAction();
                            action.setAi("4013");
                            action.setAt("page_action");
                            action.setPt("page_video_detail");

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("video_name", videoDetail.getVideoDetail().getName());
                            jsonObject.addProperty("video_id", videoDetail.getVideoDetail().getId());
                            action.setAp(jsonObject);

                            if (HomeBoxActivity.instance != null) {
                                HomeBoxActivity.instance.logUserAction2(action);
                            }
                        }
                    } else {
                        if (liveDetail != null && liveDetail.getDetail() != null && !StringOutlines.isEmpty(liveDetail.getDetail().getLink())) {
                            shareLink(liveDetail.getDetail().getLink());
                        }
                    }
                } else if (contentType == Box.Type.LIVE) {
                    if (liveDetail != null && liveDetail.getDetail() != null && !StringOutlines.isEmpty(liveDetail.getDetail().getLink())) {
                        shareLink(liveDetail.getDetail().getLink());
                    }
                } else {
                    if (filmDetail != null && !StringOutlines.isEmpty(filmDetail.getFilmDetail().getLink())) {
                        shareLink(filmDetail.getFilmDetail().getLink());

                        UserAction action = new UserAction();
                        action.setAi("3014");
                        action.setAt("page_action");
                        action.setPt("page_movie_detail");

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                        jsonObject.addProperty("movie_id", filmDetail.getFilmDetail().getId());
                        action.setAp(jsonObject);

                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.logUserAction2(action);
                        }
                    }
                }
            }
        });

        // Acts only when the stream reports no access. A logged-in user without a stored phone
        // number gets the account-mapping dialog and no purchase. Otherwise a purchase is sent
        // through the tracker with the token, the item id, content type "2" for a film or "1" for
        // a video, and the stream's invite type.
        btnBuyPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataStream != null && !dataStream.isAccess()) {

                    if (AppPrefs.isLoggedIn(getAppContext()) && StringOutlines.isEmpty(AppPrefs.getPhone(getAppContext()))) {

                        MappingAccountDialog dialog = new MappingAccountDialog();
                        dialog.setup(getAppContext(), getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                        dialog.showDialog(getChildFragmentManager());
                        return;

                    }

                    if (contentType == Box.Type.FILM) {
                        if (filmDetail != null) {
                            PurchaseApi tracker = (AnalyticsTracker) MiniPlayManager.getInstance().tracker;
                            String token = ScreenUtils.getToken();
                            String id = ApiOutlines.j(filmDetail, new StringBuilder(), "");
                            String contentTypeStr = "2";

                            int inviteType = dataStream.getInviteType();

                            tracker.buyItem(new BuyItemRequestBody(token, id, contentTypeStr, "APP", "SENT_OTP", null, inviteType));
                        }
                    } else if (contentType == Box.Type.VOD) {
                        if (videoDetail != null) {
                            PurchaseApi tracker = (AnalyticsTracker) MiniPlayManager.getInstance().tracker;
                            String token = ScreenUtils.getToken();
                            String id = "" + videoDetail.getVideoDetail().getId();
                            String contentTypeStr = "1";

                            int inviteType = dataStream.getInviteType();

                            tracker.buyItem(new BuyItemRequestBody(token, id, contentTypeStr, "APP", "SENT_OTP", null, inviteType));
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes like, watch later and share visible, then sets the icons for the current type. Live
     * programs take the like state from the channel's favourite flag (0 means not liked), hide
     * watch later and recompute the button weights. Films also show the trailer button only when
     * trailerId is above 0. A plain video returns early when its inner detail is null.
     */
    public final void refreshLikeState() {
        layoutLike.setVisibility(View.VISIBLE);
        layoutAddFavourite.setVisibility(View.VISIBLE);
        layoutShare.setVisibility(View.VISIBLE);

        if (contentType == Box.Type.VOD) {
            if (liveDetail != null) {

                if (liveDetail.getDetail().getIsFavourite() == 0) {
                    imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_video_detail));
                    mLikeTv.setText(getString(R.string.like));
                } else {
                    imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_liked_video_detail));
                    mLikeTv.setText(getString(R.string.liked));
                }

                layoutAddFavourite.setVisibility(View.GONE);

                updateActionButtonWeights();

                return;
            }


            if (videoDetail.getVideoDetail() == null) {
                return;
            }

            if (!videoDetail.isLiked()) {
                imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_video_detail));
                mLikeTv.setText(getString(R.string.like));
            } else {
                imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_liked_video_detail));
                mLikeTv.setText(getString(R.string.liked));
            }

            if (!videoDetail.isWatched()) {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_video_detail));
            } else {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_video_detail));
            }
        } else if (contentType == Box.Type.FILM) {
            if (filmDetail == null) {
                return;
            }

            if (!filmDetail.isLike()) {
                imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_video_detail));
                mLikeTv.setText(getString(R.string.like));
            } else {
                imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_liked_video_detail));
                mLikeTv.setText(getString(R.string.liked));
            }
            if (!filmDetail.isWatchLater()) {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_video_detail));
            } else {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_video_detail));
            }

            if (filmDetail.getFilmDetail().getTrailerId() > 0) {
                btnWatchTrailer.setVisibility(View.VISIBLE);
            } else {
                btnWatchTrailer.setVisibility(View.GONE);
            }

            updateTrailerButtonText();

        } else if (contentType == Box.Type.LIVE) {

            if (liveDetail != null) {

                if (liveDetail.getDetail().getIsFavourite() == 0) {
                    imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_video_detail));
                    mLikeTv.setText(getString(R.string.like));
                } else {
                    imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_liked_video_detail));
                    mLikeTv.setText(getString(R.string.liked));
                }

                updateActionButtonWeights();
            }


            layoutAddFavourite.setVisibility(View.GONE);
        }
    }

    /**
     * Label follows showingTrailer: the trailer text while the trailer is offered, the film text
     * after switching to it.
     */
    public final void updateTrailerButtonText() {
        if (showingTrailer) {
            btnWatchTrailer.setText(getString(R.string.watch_trailer));
        } else {
            btnWatchTrailer.setText(getString(R.string.watch_film));
        }
    }

    /**
     * Toggles between trailer and film. From the trailer state, the manager is marked
     * trailer-active, moved to position 0 and pointed at the trailer id, and playFilm is called
     * with that id and true; a user action is logged. From the film state, playback is reset and
     * the current id goes back to the film or part. The flag flips either way, even when nothing
     * could be played.
     */
    @OnClick(R.id.tv_watch_trailer)
    public void doWatchTrailer() {

        if (showingTrailer) {
            MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();

            if (miniPlayManager.filmDetail != null && miniPlayManager.filmDetail.getFilmDetail() != null) {

                miniPlayManager.isTrailerActive = true;
                miniPlayManager.setPosition(0);
                miniPlayManager.setCurrentId("" + miniPlayManager.filmDetail.getFilmDetail().getTrailerId());

                AnalyticsTracker tracker = (AnalyticsTracker) miniPlayManager.tracker;
                String id = "" + miniPlayManager.filmDetail.getFilmDetail().getTrailerId();
                tracker.playFilm(ApiOutlines.j(miniPlayManager.filmDetail, new StringBuilder(), ""), "film", null, id, true);

            }

            if (filmDetail != null && filmDetail.getFilmDetail() != null) {

                UserAction action = TrackingOutlines.userAction("3016", "page_action", "page_movie_detail");

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                jsonObject.addProperty("movie_id", filmDetail.getFilmDetail().getId());
                action.setAp(jsonObject);

                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.logUserAction2(action);
                }
            }
        } else {

            MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();

            filmDetail.getFilmDetail().getIsDrm();

            miniPlayManager.setPosition(0);
            MiniPlayManager.getInstance().isFilmRequest = false;

            MiniPlayManager.getInstance().resetPlayback();

            if (filmDetail.getFilm() != null && filmDetail.getFilm().getId() > 0) {

                if (filmDetail.getParts() != null && filmDetail.getParts().getContents() != null &&
                        filmDetail.getParts().getContents().size() != 0) {
                    // The part at the manager's currentPartIndex wins when its id differs from the
                    // film id. Example: index 2 holds part 501 and the film id is 500, so the
                    // current id becomes "501". With no parts the film id is used; with no film id
                    // above 0 the current id is left as it was.
                    if (filmDetail.getParts().getContents().get(MiniPlayManager.getInstance().currentPartIndex).getId() != filmDetail.getFilm().getId()) {
                        MiniPlayManager.getInstance().setCurrentId("" + filmDetail.getParts().getContents().get(MiniPlayManager.getInstance().currentPartIndex).getId());
                    } else {
                        MiniPlayManager.getInstance().setCurrentId("" + filmDetail.getFilm().getId());
                    }
                } else {
                    MiniPlayManager.getInstance().setCurrentId("" + filmDetail.getFilm().getId());
                }
            }
        }


        showingTrailer = !showingTrailer;
        updateTrailerButtonText();
    }

    /**
     * Only tablets change weights, starting from 2. Landscape hides the comment button and adds 1
     * for donations; portrait adds 1 for enabled comments, showing the button, and 1 for
     * donations. Callers in this class reach it only when liveDetail is set.
     */
    public final void updateActionButtonWeights() {
        if (DeviceUtils.isTablet(requireActivity())) {
            int weightValue = 2;

            if (ScreenUtils.isLandscape(requireActivity())) {

                if (liveDetail.isDonationEnabled()) {
                    weightValue++;
                }

                // in case landscape is true
                btnComment.setVisibility(View.GONE);

            } else {
                if (liveDetail.isCommentEnabled()) {
                    btnComment.setVisibility(View.VISIBLE);
                    weightValue++;
                }

                if (liveDetail.isDonationEnabled()) {
                    weightValue++;
                }
            }
            groupActionBtn.setWeightSum(weightValue);
        }
    }

    public final void shareLink(String link) {
        if (MiniPlayManager.getInstance() != null) {
            MiniPlayManager.getInstance().isSharing = true;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser lets the user pick any app that accepts plain text; the isSharing flag set
        // just above is stored on MiniPlayManager.
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }

    /**
     * Builds a like toggle for the given type and sends it. The flag sent is 1 when the item is
     * not liked yet and 0 otherwise; a live program uses its favourite flag, so isFavourite 0
     * sends 1. Live mode also checks login again and stores "likeEvent" for replay. Types other
     * than VOD, FILM and LIVE send nothing.
     */
    public final void updateLike2(Box.Type type) {
        UpdateLikeBody body;
        if (type == Box.Type.VOD) {
            if (isLiveMode) {
                if (liveDetail == null || liveDetail.getProgram() == null) {
                    return;
                }
                if (!AppPrefs.isLoggedIn(getAppContext())) {
                    pendingAction = "likeEvent";
                    requireLogin();
                    return;
                }
                body = new UpdateLikeBody(4, liveDetail.getProgram().getId(), liveDetail.getDetail().getIsFavourite() != 1 ? 1 : 0);
            } else {
                body = new UpdateLikeBody(1, videoDetail.getVideoDetail().getId(), !videoDetail.isLiked() ? 1 : 0);

                UserAction action = TrackingOutlines.userAction("4012", "page_action", "page_video_detail");

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("video_name", videoDetail.getVideoDetail().getName());
                jsonObject.addProperty("video_id", videoDetail.getVideoDetail().getId());
                action.setAp(jsonObject);

                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.logUserAction2(action);
                }
            }
        } else if (type == Box.Type.FILM) {
            body = new UpdateLikeBody(2, filmDetail.getFilmDetail().getId(), !filmDetail.isLike() ? 1 : 0);

            UserAction action = TrackingOutlines.userAction("3013", "page_action", "page_movie_detail");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("movie_name", filmDetail.getFilmDetail().getName());
            jsonObject.addProperty("movie_id", filmDetail.getFilmDetail().getId());
            action.setAp(jsonObject);

            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.logUserAction2(action);
            }
        } else {
            if (type != Box.Type.LIVE) {
                return;
            }
            body = new UpdateLikeBody(4, liveDetail.getProgram().getId(), liveDetail.getDetail().getIsFavourite() != 1 ? 1 : 0);
        }

        ServiceBuilder.getService().updateLike(body).enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String code, String message) {
                DialogHelper.showMessage(getAppContext(), message);
            }

            // The local state is flipped only here, when the server answers with a message;
            // onResponse does nothing. After the flip, a preference flag is stored and
            // refreshLikeState redraws the icons, so isFavourite 0 becomes 1 and the liked icon
            // shows.
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogHelper.showMessage(getAppContext(), message);
                if (type == Box.Type.VOD) {
                    if (!isLiveMode && videoDetail != null) {
                        videoDetail.setLiked(!videoDetail.isLiked());
                    } else if (liveDetail != null) {
                        liveDetail.getDetail().setIsFavourite(liveDetail.getDetail().getIsFavourite() != 1 ? 1 : 0);
                    }
                } else if (type == Box.Type.FILM) {
                    filmDetail.setLike(!filmDetail.isLike());
                } else if (type == Box.Type.LIVE) {
                    liveDetail.getDetail().setIsFavourite(liveDetail.getDetail().getIsFavourite() != 1 ? 1 : 0);
                }

                SharedPreferences preferences = AppPrefs.getPreferences(getAppContext());
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("check_content_click_love", true);
                    editor.apply();
                }
                refreshLikeState();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);

                if (!StringOutlines.isEmpty(message)) {
                    DialogHelper.showError(getAppContext(), message);
                }

                DialogHelper.dismissAll();
                SessionHelper.clearSession(getAppContext());
            }

            // After a successful token refresh the whole request is rebuilt and sent again from
            // the current state.
            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                updateLike2(type);
            }

            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                SessionHelper.clearSession(getAppContext());
            }

            @Override
            public void onResponse(Object response) {

            }
        });
    }

    /**
     * A VOD type builds the body from the video and every other type from the film, with flag 1
     * when the item is not saved yet and 0 otherwise. As with likes, the local flag flips only in
     * onMessage, which also stores a preference flag and redraws the icons.
     */
    public final void updateWatchLater(Box.Type type) {
        UpdateLikeBody body = type == Box.Type.VOD
                ? new UpdateLikeBody(1, videoDetail.getVideoDetail().getId(), !videoDetail.isWatched() ? 1 : 0)
                : new UpdateLikeBody(2, filmDetail.getFilmDetail().getId(), !filmDetail.isWatchLater() ? 1 : 0);

        ServiceBuilder.getService().updateWatch(body).enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String code, String message) {
                DialogHelper.showMessage(getAppContext(), message);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogHelper.showMessage(getAppContext(), message);
                if (type == Box.Type.VOD) {
                    videoDetail.setWatched(!videoDetail.isWatched());
                } else {
                    filmDetail.setWatchLater(!filmDetail.isWatchLater());
                }

                SharedPreferences preferences = AppPrefs.getPreferences(getAppContext());
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("check_content_click_watchlater", true);
                    editor.apply();
                }
                refreshLikeState();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);

                if (!StringOutlines.isEmpty(message)) {
                    DialogHelper.showError(getAppContext(), message);
                }

                DialogHelper.dismissAll();
                SessionHelper.clearSession(getAppContext());
            }

            @Override
            public void onRefreshTokenSuccess() {
                updateWatchLater(type);
            }

            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                SessionHelper.clearSession(getAppContext());
            }

            @Override
            public void onResponse(Object response) {

            }
        });
    }

    /**
     * Without login, the comment and row are kept with the "unlike" pending action for replay
     * after login. Otherwise a loading dialog covers the request, and the Integer response is the
     * new like total. A total of 0 hides the counter with placeholder text "1"; any other total is
     * shown. A failed token refresh also falls back to the login replay.
     */
    public final void unlikeComment2(CommentItem commentItem, CommentaryAdapter.ViewHolder holder) {
        if (!AppPrefs.isLoggedIn(getAppContext())) {
            selectedComment = commentItem;
            selectedCommentHolder = holder;
            pendingAction = "unlike";
            requireLogin();
        } else {
            LikeComment data = new LikeComment(commentItem.getId());
            DialogHelper.showLoading(getAppContext());
            ServiceBuilder.getServiceComment().unlikeComment(data).enqueue(new BaseCallback() {
                @Override
                public void onError(String code, String message) {
                    DialogHelper.hideLoading(getAppContext());
                    DialogHelper.showMessage(getAppContext(), message);
                }

                @Override
                public void onRefreshTokenSuccess() {
                    super.onRefreshTokenSuccess();
                    unlikeComment2(commentItem, holder);
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    DialogHelper.hideLoading(getAppContext());
                    selectedComment = commentItem;
                    selectedCommentHolder = holder;
                    pendingAction = "unlike";
                    requireLogin();
                }

                @Override
                public void onResponse(Object result) {
                    Integer response = (Integer) result;
                    DialogHelper.hideLoading(getAppContext());
                    commentItem.setIsLiked(0);
                    commentItem.setTotalLikes(response);
                    if (response == 0) {
                        holder.mLikeNumberText.setText("1");
                        holder.mLikeNumberText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLikeNumberText.setText(String.valueOf(response));
                        holder.mLikeNumberText.setVisibility(View.VISIBLE);

                    }

                    holder.mLikeButtonImage.setImageResource(R.drawable.ic_unlike_comment);
                }
            });
        }
    }

    /**
     * Mirror of unlikeComment2 that sets isLiked to 1, replays with the "like" pending action and
     * shows the liked icon.
     */
    public final void likeComment2(CommentItem commentItem, CommentaryAdapter.ViewHolder holder) {
        if (!AppPrefs.isLoggedIn(getAppContext())) {
            selectedComment = commentItem;
            selectedCommentHolder = holder;
            pendingAction = "like";
            requireLogin();
        } else {
            LikeComment data = new LikeComment(commentItem.getId());
            DialogHelper.showLoading(getAppContext());
            ServiceBuilder.getServiceComment().likeComment(data).enqueue(new BaseCallback() {
                @Override
                public void onError(String code, String message) {
                    DialogHelper.hideLoading(getAppContext());
                    DialogHelper.showMessage(getAppContext(), message);
                }

                @Override
                public void onRefreshTokenSuccess() {
                    super.onRefreshTokenSuccess();
                    likeComment2(commentItem, holder);
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    DialogHelper.hideLoading(getAppContext());
                    selectedComment = commentItem;
                    selectedCommentHolder = holder;
                    pendingAction = "like";
                    requireLogin();
                }

                @Override
                public void onResponse(Object result) {
                    Integer response = (Integer) result;
                    DialogHelper.hideLoading(getAppContext());
                    commentItem.setIsLiked(1);
                    commentItem.setTotalLikes(response);
                    if (response == 0) {
                        holder.mLikeNumberText.setText("1");
                        holder.mLikeNumberText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLikeNumberText.setText(String.valueOf(response));
                        holder.mLikeNumberText.setVisibility(View.VISIBLE);
                    }

                    holder.mLikeButtonImage.setImageResource(R.drawable.ic_liked_comment);
                }
            });
        }
    }

    /**
     * The adapter, parent id and position are stored before the login check, so they are still set
     * when the login result replays "answerComment". A logged-in user gets the tag text at once,
     * in a colored span over its whole length, with the cursor at the end and the keyboard shown.
     */
    @SuppressLint("SetTextI18n")
    public final void replyToComment(CommentaryAdapter adapter, String fullName, String replyId, int position) {
        replyAdapter = adapter;
        replyParentId = replyId;
        replyPosition = position;
        if (!AppPrefs.isLoggedIn(getAppContext())) {
            replyToName = fullName;
            pendingAction = "answerComment";
            requireLogin();
        } else {
            String tagName = TrackingOutlines.j("@", fullName, " ");

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5ead41"));
            messageInput.setText(tagName);
            messageInput.getText().setSpan(foregroundColorSpan, 0, tagName.length(), 0);
            messageInput.requestFocus();
            messageInput.setSelection(messageInput.getText().length());
            showKeyboard();
        }
    }

    /**
     * Request code 111 routes the login result back to onActivityResult, which replays
     * pendingAction.
     */
    public final void requireLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * The keyboard is shown by ShowKeyboardRunnable posted on messageInput 100 ms later; any
     * exception while posting is swallowed.
     */
    public final void showKeyboard() {
        try {
            messageInput.postDelayed(new ShowKeyboardRunnable(AlticastBottomPlayerFragmentFilm.this), 100);
        } catch (Exception ex) {

        }
    }

    /**
     * Static helper for the comment sheet's paging. It asks for 10 more comments starting at the
     * adapter's current count, so 20 shown comments request items 20 to 29, and shows the inline
     * progress bar. Nothing happens without a live program.
     */
    public static void loadMoreComments(AlticastBottomPlayerFragmentFilm fragment) {


        if (fragment.liveDetail != null && fragment.liveDetail.getProgram() != null) {
            int eventId = fragment.liveDetail.getProgram().getId();
            fragment.pgLoadMoreCommentary.setVisibility(View.VISIBLE);

            ServiceBuilder.getServiceComment().getListComments(eventId, "EVENT", null,
                    10, fragment.commentaryAdapter.getItemCount()).enqueue(new CommentsCallback(fragment));
        }

    }

    /**
     * Moves the outer scroll view to the offset the first tab reports, once the pager and that tab
     * exist.
     */
    public final void restoreScrollPosition() {
        if (scrollView != null && pagerAdapter != null && pagerAdapter.firstTabFragment != null) {
            scrollView.setScrollY(pagerAdapter.firstTabFragment.getScrollOffset());
        }
    }

    /**
     * Sends the message for the live program's event. A null replyParentId posts a top-level
     * comment handled by AddCommentCallback; otherwise the same call is a reply handled by
     * ReplyCommentCallback. Both receive the message text, and a loading dialog is shown first.
     */
    public static void postComment(AlticastBottomPlayerFragmentFilm fragment, String message) {
        if (fragment.liveDetail != null && fragment.liveDetail.getProgram() != null) {
            int eventId = fragment.liveDetail.getProgram().getId();

            CreateCommentBody body = new CreateCommentBody(eventId, "EVENT", message, fragment.replyParentId);
            DialogHelper.showLoading(fragment.getAppContext());
            if (fragment.replyParentId == null) {
                ServiceBuilder.getServiceComment().addComment(body).enqueue(new AddCommentCallback(fragment, message));
            } else {
                ServiceBuilder.getServiceComment().addComment(body).enqueue(new ReplyCommentCallback(fragment, message));
            }
        }
    }

    /**
     * A null stream changes nothing and keeps the previous dataStream. Without access, invite
     * types 1 and 2 show the button with the invite label on the ok background, and any other type
     * hides it. With access, a non-empty remaining-days text is shown on a gray background;
     * otherwise the button is hidden.
     */
    public final void updateBuyButton(DataStream dataStream) {

        if (dataStream == null) {
            return;
        }

        this.dataStream = dataStream;
        if (!dataStream.isAccess()) {
            if (dataStream.getInviteType() == 1 || dataStream.getInviteType() == 2) {
                btnBuyPart.setVisibility(View.VISIBLE);
                btnBuyPart.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
                btnBuyPart.setText(dataStream.getInviteLable());
            } else {
                btnBuyPart.setVisibility(View.GONE);
            }
        } else {
            if (!StringOutlines.isEmpty(dataStream.getRemainDays())) {
                btnBuyPart.setVisibility(View.VISIBLE);

                btnBuyPart.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
                btnBuyPart.setText(dataStream.getRemainDays());
            } else {
                btnBuyPart.setVisibility(View.GONE);
            }
        }
    }
}
