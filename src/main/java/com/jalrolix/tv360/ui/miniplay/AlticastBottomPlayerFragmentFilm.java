/*
 * Drives the detail panel shown under the mini player for films, VOD videos and live events.
 * loadData reads the fragment arguments and asks the shared session's detailView to fetch and
 * start the item. Loaded details enter through showFilmDetail and showVideoDetail, which reset
 * per-item state, drop pagerAdapter and run displayDetail; that fills the texts, wires the like,
 * watch-later, share, download and buy buttons, and rebuilds the tab pager through setupViewPager
 * and bindContentDetail. The scroll listeners set up in loadData page in episodes and related
 * items, using pageLoading, currentTabPosition and tabCount as shared guards. A download goes from
 * the button through getDownloadStatus to startDownload, which checks permissions, a five-minute
 * result cache and the server before startDownloadPlayback hands a stream URL to the player
 * controller, while event likes and comments that need a login go through requireLogin and are
 * replayed by onActivityResult from pendingAction.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;

import common.ActionLogger;
import app.network.CommonUtils;

import contract.payment.PurchasePresenterContract;

import app.player.detail.DetailPagerAdapter;
import app.player.detail.DetailView;

import app.helper.DialogUtils;
import app.helper.ImageUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;

import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BottomSheetStateCallback;
import app.miniplay.callbacks.BottomSheetToggleListener;
import app.miniplay.callbacks.CommentClickListener;
import app.miniplay.callbacks.CommentFocusChangeListener;
import app.miniplay.callbacks.DonateClickListener;
import app.miniplay.callbacks.SecondarySheetCollapseListener;
import app.miniplay.callbacks.SecondarySheetStateCallback;
import app.miniplay.callbacks.SendCommentClickListener;
import app.miniplay.callbacks.SheetCollapseClickListener;
import app.miniplay.callbacks.CommentPostCallback;
import app.miniplay.callbacks.FocusMessageInputRunnable;
import app.miniplay.callbacks.NextEpisodesCallback;
import app.miniplay.callbacks.PrevEpisodesCallback;
import app.miniplay.callbacks.ReplyPostCallback;

import player.PlayerController;

import popup.PopupAction;

import app.prefs.AppPrefs;

import app.text.ReactiveUtils;

import app.analytics.DeviceIdentity;
import app.analytics.DownloadUtils;

import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.common.view.CircleImageView;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.CreateCommentBody;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.DownloadCache;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LikeComment;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.PartOfVideo;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.ResponseListComments;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.network.dto.UpdateLikeBody;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.miniplay.commentary.CommentaryAdapter;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlticastBottomPlayerFragmentFilm extends BasePagerPlayerFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static handle returned by getSelf() and read by getDownloadStatus for its showTrailerButton
     * flag. This class reads it but does not assign it, so it holds whatever fragment was stored
     * there when the fragment was created.
     */
    public static AlticastBottomPlayerFragmentFilm instance;
    /**
     * Action to replay after the login screen returns OK. onActivityResult handles "unlike",
     * "likeEvent", "like", "comment" and "answerComment", and clears it after request code 111
     * whether or not it was used; a cancelled login also clears it.
     */
    public String pendingAction;
    /**
     * Comment whose like or unlike waits for login; used together with pendingCommentViewHolder
     * and cleared once the replayed call has been made.
     */
    public CommentItem pendingComment;
    /**
     * View row to update when the deferred like or unlike finishes, so the count and icon change
     * without rebinding the list.
     */
    public CommentaryAdapter.ViewHolder pendingCommentViewHolder;
    /**
     * Adapter of the comment list being replied to, recorded by replyToComment and cleared when
     * the login screen returns without RESULT_OK.
     */
    public CommentaryAdapter pendingCommentaryAdapter;
    /**
     * Parent comment id for the next post. postComment sends it in the body and picks
     * ReplyPostCallback when it is set, CommentPostCallback when it is null.
     */
    public String replyParentId;
    public String replyUserName;
    /**
     * Position of the comment being replied to, recorded by replyToComment together with
     * replyParentId.
     */
    public int replyPosition;
    /**
     * Comment total parsed by fetchComments from the server's text total; a value that cannot be
     * parsed stores 0.
     */
    public int totalComments;
    /**
     * Time of the last accepted switch to tab 1; a second switch within 100 ms is ignored so the
     * related list is not loaded twice.
     */
    public long lastPageChangeTime;
    /**
     * Episode last given to showContent. updateBuyButton shows quality badges from a stream only
     * when that stream's child id equals this content's id.
     */
    public Content currentContent;
    /**
     * VOD detail set by showVideoDetail; displayDetail, refreshActionButtons, toggleLike and the
     * download path read its inner getVideoDetail() object.
     */
    public VideoDetail videoDetail;
    /**
     * Film detail set by showFilmDetail. getFilm() is the selected episode and getFilmDetail() the
     * film itself; several methods use both.
     */
    public FilmDetail filmDetail;
    /**
     * Event detail. When it is not null, the VOD branches of displayDetail and
     * refreshActionButtons render event fields (program name, isFavourite) instead of video
     * fields.
     */
    public LiveDetail liveDetail;
    /**
     * Last stream info passed to updateBuyButton. The download click reads its child id and DRM
     * flag, and the buy click its access and invite type, so both assume it has been set.
     */
    public DataStream dataStream;
    /**
     * Tab pager adapter; null means displayDetail must build a new one through setupViewPager.
     * showFilmDetail and showVideoDetail set it to null for that reason.
     */
    public DetailPagerAdapter pagerAdapter;
    public CommentaryAdapter commentaryAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Same object as commentSheetBehavior (see initViews); onConfigurationChanged moves it to
     * state 4 when a tablet turns to landscape.
     */
    public BottomSheetBehavior sheetBehavior;
    public BottomSheetBehavior commentSheetBehavior;
    public BottomSheetBehavior donateSheetBehavior;
    /**
     * Item kind read from the "content_type" argument. setupViewPager and displayDetail turn LIVE
     * into VOD for events, so later code sees VOD with liveEventMode set.
     */
    public Box.Type contentType;
    /**
     * Event content parsed from the "content" JSON argument when eventStatus is 1; its tab list
     * decides how many tabs the pager has and which ids loadMoreTab0 and loadMoreTab1 page
     * through.
     */
    public Content liveContent;
    /**
     * Copied from the "eventStatus" argument. The value 1 makes loadData treat the item as LIVE,
     * loads the event tabs in setupViewPager, and makes bindContentDetail return early;
     * showFilmDetail and showVideoDetail reset it to 0.
     */
    public int eventStatus;
    /**
     * Gates the like button's click handler; both flags start true and this class does not change
     * them.
     */
    public boolean likeEnabled = true;
    public boolean favouriteEnabled = true;
    /**
     * Set when setupViewPager() or displayDetail() turns LIVE content into VOD with event tabs.
     * From then on, like and share use the liveDetail data instead of videoDetail.
     */
    public boolean liveEventMode = false;
    /**
     * True while a page request started by the scroll listener is in flight; the bottom-of-list
     * check skips new requests until a callback sets it back to false.
     */
    public boolean pageLoading = false;
    /**
     * Tab the pager shows, updated by the page listener and reset to 0 whenever setupViewPager
     * runs; the scroll handlers use it to pick episodes (0) or related items (1).
     */
    public int currentTabPosition = 0;
    /**
     * True while the trailer button offers "watch trailer"; doWatchTrailer flips it after
     * switching streams, and getDownloadStatus also matches film-level downloads by parent id
     * while it is true.
     */
    public boolean showTrailerButton = true;
    /**
     * Event items already loaded for tabs 0 and 1. Their sizes are the offsets of the next page
     * request, and setupViewPager replays them into a rebuilt pager instead of fetching again.
     */
    public ArrayList tab0Contents = new ArrayList<>();
    public ArrayList tab1Contents = new ArrayList<>();
    /**
     * Lets one tablet rotation to portrait skip the reload that a missing detail would trigger;
     * the skipped reload resets it to false.
     */
    public boolean suppressReload = false;
    /**
     * Set by onConfigurationChanged when a rotation finds no detail loaded. The next loadData or
     * reloadContent then clears watchNow and sets resumeVod or resumeFilm once before clearing
     * this flag.
     */
    public boolean needsReload = false;
    /**
     * When true, loadData calls reloadContent instead of reading the launch arguments itself, and
     * clears the flag first.
     */
    public boolean restartPending = false;
    /**
     * Number of pager tabs: 1 or 2 for films (2 when the film's attribute is not 1), 1 for plain
     * VOD, and the tab list size for events.
     */
    public int tabCount = 1;
    /**
     * Copied from the detail's isFromDownload() in setupViewPager and passed to DetailPagerAdapter
     * so the tabs are built for offline content.
     */
    public boolean isFromDownload = false;
    /**
     * Time of the last loadMoreTab0 request; calls within 200 ms of it return without a request.
     */
    public long lastLoadMoreTime = 0L;
    /**
     * Copied from the "watch_now" argument. While true, loadData opens the player at once and
     * reloadContent requests nothing for VOD or films; the show*Detail methods and needsReload set
     * it to false.
     */
    public boolean watchNow = false;

    /**
     * Player Content
     */
    @BindView(com.seltevo.tv360.R.id.scroolView)
    public NestedScrollView scrollView;
    @BindView(com.seltevo.tv360.R.id.tv_detail_content_title)
    public TextView mTitleContent;
    @BindView(com.seltevo.tv360.R.id.tv_detail_watched_times)
    public TextView mWatchedTimes;
    @BindView(com.seltevo.tv360.R.id.tv_label)
    public TextView mTvContentFilter;
    @BindView(com.seltevo.tv360.R.id.tv_like)
    public TextView mLikeTv;
    /**
     * Pager holding the episode and related tabs; setupViewPager replaces its adapter, and tablet
     * landscape hides it together with mTabLayout.
     */
    @BindView(com.seltevo.tv360.R.id.detail_viewpager)
    public DetailViewPager mViewPager;
    @BindView(com.seltevo.tv360.R.id.all_content)
    public LinearLayout mLayoutContent;
    @BindView(com.seltevo.tv360.R.id.sliding_tabs)
    public TabLayout mTabLayout;
    /**
     * Bottom View
     */
    @BindView(com.seltevo.tv360.R.id.bottom_view)
    public ConstraintLayout layoutBottomView;
    @BindView(com.seltevo.tv360.R.id.btnLike)
    public LinearLayout layoutLike;
    @BindView(com.seltevo.tv360.R.id.ivAddFavorite)
    public ImageView imgAddFavourite;
    @BindView(com.seltevo.tv360.R.id.btnAddFavorite)
    public LinearLayout layoutAddFavourite;
    @BindView(com.seltevo.tv360.R.id.iv_like_video)
    public ImageView imgLike;
    @BindView(com.seltevo.tv360.R.id.btn_share)
    public LinearLayout layoutShare;
    @BindView(com.seltevo.tv360.R.id.iv_download)
    public ImageView imgDownload;
    /**
     * Shows the running download's percent; the polling runnables in showContent and
     * refreshActionButtons update it once per second.
     */
    @BindView(com.seltevo.tv360.R.id.progress_download)
    public ProgressBar progressDownload;
    @BindView(com.seltevo.tv360.R.id.btn_download)
    public LinearLayout layoutDownload;
    @BindView(com.seltevo.tv360.R.id.tv_download)
    public TextView tvDownload;
    @BindView(com.seltevo.tv360.R.id.message_input)
    public EditText messageInput;
    @BindView(com.seltevo.tv360.R.id.tv_watch_trailer)
    public TextView btnWatchTrailer;
    @BindView(com.seltevo.tv360.R.id.send_button)
    public ImageView sendButton;
    @BindView(com.seltevo.tv360.R.id.img_vision)
    public ImageView imgVision;
    @BindView(com.seltevo.tv360.R.id.img_atmos)
    public ImageView imgAtmos;
    @BindView(com.seltevo.tv360.R.id.img_atmos_vision)
    public ImageView imgAtmosVision;
    @BindView(com.seltevo.tv360.R.id.message_notice)
    public TextView messageNotice;
    @BindView(com.seltevo.tv360.R.id.message_notice_container)
    public LinearLayout messageNoticeContainer;
    @BindView(com.seltevo.tv360.R.id.sheet_description_title)
    public TextView sheetDescriptionTitleText;
    @BindView(com.seltevo.tv360.R.id.sheet_description_subtitle)
    public TextView sheetDescriptionSubtitleText;
    @BindView(com.seltevo.tv360.R.id.sheet_description_content)
    public TextView sheetDescriptionContentText;
    @BindView(com.seltevo.tv360.R.id.close_description_sheet)
    public ImageView closeDescriptionSheet;
    @BindView(com.seltevo.tv360.R.id.line_bottom_sheet_description_title)
    public View lineBottomSheetDescriptionTitle;
    @BindView(com.seltevo.tv360.R.id.bottom_comment_sheet)
    public ConstraintLayout bottomCommentSheet;
    @BindView(com.seltevo.tv360.R.id.bottom_description_sheet)
    public ConstraintLayout bottomDescriptionSheet;
    @BindView(com.seltevo.tv360.R.id.bottom_donate_sheet)
    public ConstraintLayout bottomDonateSheet;
    @BindView(com.seltevo.tv360.R.id.close_comment_sheet)
    public ImageView closeCommentSheet;
    @BindView(com.seltevo.tv360.R.id.btnComment)
    public LinearLayout btnComment;
    @BindView(com.seltevo.tv360.R.id.commentary_recycler_view)
    public RecyclerView commentaryRecyclerView;
    /**
     * Pull-to-refresh of the comment list; this fragment is its OnRefreshListener and onRefresh
     * reloads the first page.
     */
    @BindView(com.seltevo.tv360.R.id.swipe_layout_commentary)
    public SwipeRefreshLayout swipeLayoutCommentary;
    @BindView(com.seltevo.tv360.R.id.btn_error_connection_retry_commentary)
    public Button buttonRetryLoadCommentary;
    @BindView(com.seltevo.tv360.R.id.progress_bar_commentary)
    public ProgressBar progressBarCommentary;
    @BindView(com.seltevo.tv360.R.id.progress_bar_loadmore_commentary)
    public ProgressBar pgLoadMoreCommentary;
    @BindView(com.seltevo.tv360.R.id.btnDonate)
    public LinearLayout btnDonate;
    @BindView(com.seltevo.tv360.R.id.tvNoContentCommentary)
    public TextView tvNoContentCommentary;
    @BindView(com.seltevo.tv360.R.id.container_text_input)
    public ConstraintLayout containerTextInput;
    @BindView(com.seltevo.tv360.R.id.sheet_header)
    public RelativeLayout commentSheetHeader;
    @BindView(com.seltevo.tv360.R.id.user_avatar_comment_input)
    public CircleImageView userAvatarCommentInput;
    @BindView(com.seltevo.tv360.R.id.title_comment)
    public TextView titleCmt;
    @BindView(com.seltevo.tv360.R.id.total_comment_text)
    public TextView totalCommentText;
    @BindView(com.seltevo.tv360.R.id.item_film_description)
    public TextView mDescriptionTv;
    @BindView(com.seltevo.tv360.R.id.item_film_directors)
    public TextView mDirectorsTv;
    @BindView(com.seltevo.tv360.R.id.item_film_actors)
    public TextView mActorsTv;
    @BindView(com.seltevo.tv360.R.id.item_film_singers)
    public TextView mSingersTv;
    @BindView(com.seltevo.tv360.R.id.donate_money)
    public TextView donateMoneyText;
    @BindView(com.seltevo.tv360.R.id.item_film_categories)
    public TextView mCategoriesTv;
    @BindView(com.seltevo.tv360.R.id.donate_button)
    public Button donateButton;
    /**
     * Buy or invite button; updateBuyButton decides its visibility, background and text from the
     * current stream's access state.
     */
    @BindView(com.seltevo.tv360.R.id.btn_buy_part)
    public TextView btnBuyPart;
    @BindView(com.seltevo.tv360.R.id.close_donate_sheet)
    public RelativeLayout closeDonateSheet;
    @BindView(com.seltevo.tv360.R.id.item_film_country)
    public TextView mCountryTv;
    @BindView(com.seltevo.tv360.R.id.item_layout_ripple)
    public LinearLayout seeDescriptionBtnRipple;
    @BindView(com.seltevo.tv360.R.id.tv_detail_see_description_container)
    public RelativeLayout seeDescriptionBtnContainer;
    @BindView(com.seltevo.tv360.R.id.note_content)
    public TextView noteContentText;
    /**
     * Row of action buttons whose weight sum is set to the number of visible buttons (4 for films
     * and videos, 2 to 4 for events) so they share the width evenly.
     */
    @BindView(com.seltevo.tv360.R.id.group_action_btn)
    public LinearLayout groupActionBtn;

    /**
     * Requests the next page of event comments: page size 10 and offset equal to the number of
     * comments already in the adapter, so with 20 shown the request starts at 20. Without an event
     * program nothing is requested and the footer spinner stays as it was.
     */
    public static void loadMoreComments(AlticastBottomPlayerFragmentFilm fragment) {
        LiveDetail liveDetail = fragment.liveDetail;
        if (liveDetail != null && liveDetail.getProgram() != null) {
            int eventMetaId = fragment.liveDetail.getProgram().getId();
            fragment.pgLoadMoreCommentary.setVisibility(View.VISIBLE);
            ServiceBuilder.getServiceComment()
                    .getListComments(eventMetaId, "EVENT", null, 10, fragment.commentaryAdapter.getItemCount())
                    .enqueue(new app.miniplay.callbacks.CommentListCallback(fragment));
        }
    }

    /**
     * Posts a comment or reply to the current event's program. Without an event program it does
     * nothing and shows no loading dialog.
     */
    public static void postComment(AlticastBottomPlayerFragmentFilm fragment, String message) {
        LiveDetail liveDetail = fragment.liveDetail;
        if (liveDetail != null && liveDetail.getProgram() != null) {
            int eventMetaId = fragment.liveDetail.getProgram().getId();
            // The body carries the program id, the "EVENT" target type, the text and
            // replyParentId, which is null for a top-level comment.
            CreateCommentBody body = new CreateCommentBody(eventMetaId, "EVENT", message, fragment.replyParentId);
            DialogUtils.showLoading(fragment.getHostActivity());
            // Top-level posts and replies share the same endpoint and body; only the callback that
            // handles the result differs.
            if (fragment.replyParentId == null) {
                ServiceBuilder.getServiceComment().addComment(body).enqueue(new CommentPostCallback(fragment, message));
            } else {
                ServiceBuilder.getServiceComment().addComment(body).enqueue(new ReplyPostCallback(fragment, message));
            }
        }
    }

    /**
     * Returns the static instance rather than this, so the base class works with whatever fragment
     * was stored there.
     */
    @Override
    public final BasePagerPlayerFragment getSelf() {
        return instance;
    }

    @Override
    public final int getLayoutId() {
        return com.seltevo.tv360.R.layout.fragment_bottom_player_film;
    }

    /**
     * An event's comment and donate buttons open their sheets; the comment sheet's input sends.
     * sheetBehavior and commentSheetBehavior are both the comment sheet's.
     */
    @Override
    public void initViews() {
        sheetBehavior = commentSheetBehavior = BottomSheetBehavior.from(bottomCommentSheet);
        donateSheetBehavior = BottomSheetBehavior.from(bottomDonateSheet);
        commentSheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback(this));
        donateSheetBehavior.addBottomSheetCallback(new SecondarySheetStateCallback(this));
        btnComment.setOnClickListener(new BottomSheetToggleListener(this));
        closeCommentSheet.setOnClickListener(new SheetCollapseClickListener(this));
        messageInput.setOnClickListener(new CommentClickListener(this));
        messageInput.setOnFocusChangeListener(new CommentFocusChangeListener(this));
        sendButton.setOnClickListener(new SendCommentClickListener(this));
        btnDonate.setOnClickListener(new DonateClickListener(this));
        closeDonateSheet.setOnClickListener(new SecondarySheetCollapseListener(this));
        super.initViews();
    }

    /**
     * Starts loading for the launch arguments: restores the item kind and event state, then either
     * replays reloadContent or asks the session's detailView to show, play or fetch the VOD, film
     * episode, film or live event, and finally installs the scroll listeners that page episodes
     * and related items.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void loadData() {
        // The "content_type" argument must be present; any value other than VOD or FILM leaves
        // contentType as it was before this call.
        String contentTypeString = getArguments().getString("content_type");
        if (contentTypeString.equals(Box.Type.VOD.name()))
            contentType = Box.Type.VOD;
        else if (contentTypeString.equals(Box.Type.FILM.name()))
            contentType = Box.Type.FILM;
        // An eventStatus of 1 overrides contentType to LIVE whatever the content_type argument
        // said.
        eventStatus = getArguments().getInt("eventStatus");
        if (eventStatus == 1) {
            contentType = Box.Type.LIVE;
            try {
                // A content string that fails to parse is ignored, leaving liveContent unchanged;
                // with liveContent still null the LIVE branch further down starts nothing.
                this.liveContent = new Gson().fromJson(getArguments().getString("content"), Content.class);
            } catch (Exception e) {
            }
        }
        mLayoutContent.setVisibility(View.VISIBLE);
        // In tablet landscape the tabs and pager are hidden because the episode and related lists
        // are not shown in this panel in that layout.
        if (LayoutSizes.isTablet(getHostActivity()) && ScreenUtils.isLandscape(getHostActivity())) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
        // A pending restart skips the argument parsing below entirely; reloadContent reads the
        // same arguments itself.
        if (restartPending) {
            restartPending = false;
            reloadContent();
        } else {
            Bundle b = getArguments();
            long id = b.getLong("id");
            final String parentId = b.getString("parent_id");
            String type = b.getString("content_type");
            // The key "from_content_downloaed" is spelled this way wherever it is read here;
            // loadMoreRelated reads the same key, so both must be renamed together.
            boolean isDownload = b.getBoolean("from_content_downloaed");
            String boxType = b.getString("box_type");
            String vtPage = b.getString("vt_page");
            String vtZone = b.getString("vt_zone");
            String col = b.getString("col");
            String preId = b.getString("pre_id");
            String vtTab = b.getString("vt_tab");
            String ref = b.getString("ref");
            String querrySuggest = b.getString("querry");
            boolean fromNotify = b.getBoolean("from_notify");
            int attribute = b.getInt("attribute");
            // A reload after rotation must resume the current item rather than restart it
            // immediately, so needsReload overrides the "watch_now" request.
            watchNow = b.getBoolean("watch_now");
            if (needsReload) {
                watchNow = false;
            }
            // This Content carries the tracking fields (page, zone, tab, source, box type) to the
            // presenter; it is not the item being shown.
            Content content = new Content();
            content.setVtPage(vtPage);
            content.setVtZone(vtZone);
            content.setCol(col);
            content.setPreId(preId);
            content.setVtTab(vtTab);
            content.setRef(ref);
            content.setBoxType(boxType);
            content.setFromNotify(fromNotify);
            content.setAttribute(attribute);
            // A search suggestion relabels the zone as "suggest" after vtZone was copied above, so
            // the suggestion value wins.
            if (querrySuggest != null) {
                content.setQuerrySuggest(querrySuggest);
                content.setVtZone("suggest");
            }
            // The column value is also kept in the session because loadMoreRelated reads it from
            // there when requesting more related items.
            if (AppSession.getInstance() != null) {
                AppSession.getInstance().col = col;
            }
            // Plain VOD: either open the player straight away, play a downloaded copy, or fetch
            // the video and its related list.
            if (type.equals(Box.Type.VOD.name())) {
                content.setBannerId(b.getString("bannerId"));
                // A non-blank programId must be numeric or parseInt throws; a blank or missing one
                // leaves programId unset.
                if (!ReactiveUtils.isNullOrBlank(b.getString("programId")))
                    content.setProgramId(Integer.parseInt(b.getString("programId")));
                content.setId(id);
                // Stored in the session before any presenter call so the request context is
                // available while the load runs.
                AppSession.getInstance().requestContent = content;
                // Immediate play shows the player notice for this id and skips fetching related
                // content here.
                if (watchNow) {
                    content.setFromNotify(false);
                    AppSession.getInstance().setPlayingId("" + id);
                    AppSession.getInstance().detailView
                            .showNotice("" + id, "vod", null, null);
                } else {
                    // A reload after rotation asks the session to resume playback instead of
                    // starting from the start; needsReload is consumed here.
                    if (needsReload) {
                        needsReload = false;
                        AppSession.getInstance().resumeVod = true;
                    }
                    // Offline start: search the current profile's VOD boxes for a download whose
                    // stored detail has this id.
                    if (isDownload) {
                        ContentDownload content1 = null;
                        for (BoxDownload box : AppPrefs.getDownloadBoxes(getHostActivity())) {
                            if (box.getType() == Box.Type.VOD && box.getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                                for (ContentDownload contentDownload : box.getContentDownloads()) {
                                    // The stored detail is a generic map from the saved JSON, so
                                    // it is turned back into a VideoDetail before its id can be
                                    // compared.
                                    if (((VideoDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject(
                                                    (LinkedTreeMap) contentDownload.getContentDetail()),
                                            VideoDetail.class)).getVideoDetail().getId() == id) {
                                        content1 = contentDownload;
                                        break;
                                    }
                                }
                            }
                        }
                        // If no download matched, content1 is still null when it is passed on.
                        AppSession.getInstance().playDownloadedVod(content1);
                    } else {
                        // getLink tells the presenter whether to request a stream link along with
                        // the detail; it is set only where the player notice is also shown.
                        boolean getLink = false;

                        // Notification launches always fetch the link and show the player notice.
                        if (fromNotify) {
                            getLink = true;
                            AppSession.getInstance().setPlayingId("" + id);
                            AppSession.getInstance().detailView
                                    .showNotice("" + id, "vod", null, null);
                        } else {
                            // Banner and event boxes leave getLink false and show no notice; other
                            // boxes fetch the link.
                            if ("banner".equalsIgnoreCase(boxType) || "event".equalsIgnoreCase(boxType)) {

                            } else {
                                getLink = true;
                                AppSession.getInstance().setPlayingId("" + id);
                                AppSession.getInstance().detailView
                                        .showNotice("" + id, "vod", null, null);
                            }

                        }
                        // Records the id with the home activity before the related-content request
                        // starts.
                        HomeBoxActivity.instance.addQueuedTag("" + id);

                        content.setGetLink(getLink);
                        AppSession.getInstance().detailView
                                .loadRelatedContent(id, DeviceIdentity.getDeviceDrmId(getHostActivity()), "WEB_ANDROID",
                                        b.getString("bannerId"), b.getString("programId"), content);
                    }
                }
            } else if (type.equals(Box.Type.FILM.name())) {
                // Films: parentId set means an episode of a series (id is the episode); parentId
                // null means the film itself.
                content.setBannerId(b.getString("bannerId"));
                if (!ReactiveUtils.isNullOrBlank(b.getString("programId")))
                    content.setProgramId(Integer.parseInt(b.getString("programId")));
                content.setmParentId(parentId);
                content.setId(id);
                AppSession.getInstance().requestContent = content;
                // Episode path: the player panel is opened with the series id as the first
                // argument and the episode id as the fourth.
                if (parentId != null) {
                    if (watchNow) {
                        content.setFromNotify(false);
                        AppSession.getInstance().setPlayingId("" + id);
                        AppSession.getInstance().detailView
                                .showPlayerPanel(android.support.v4.media.AdapterOutlines.concat(parentId, ""), "film", null, "" + id, false);
                    } else {
                        if (needsReload) {
                            needsReload = false;
                            AppSession.getInstance().resumeFilm = true;
                        }
                        if (isDownload) {
                            List<BoxDownload> cacheDownload = AppPrefs.getDownloadBoxes(getHostActivity());
                            // First looks the download up through DownloadUtils; the manual scan
                            // of the profile's FILM boxes below runs only if that returns null.
                            ContentDownload content1 = DownloadUtils.findDownload(getHostActivity(), id, Box.Type.FILM);
                            if (content1 == null) {
                                for (BoxDownload box : cacheDownload) {
                                    if (box.getType() == Box.Type.FILM && box.getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                                        for (ContentDownload contentDownload : box.getContentDownloads()) {
                                            if (((FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject(
                                                            (LinkedTreeMap) contentDownload.getContentDetail()),
                                                    FilmDetail.class)).getFilm().getId() == id) {
                                                content1 = contentDownload;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // content1 may still be null here if neither lookup found the episode.
                            AppSession.getInstance().playDownloadedFilm(content1, false);
                        } else {
                            boolean getLink = false;
                            if (fromNotify) {
                                getLink = true;
                                AppSession.getInstance().setPlayingId("" + id);
                                AppSession.getInstance().detailView
                                        .showPlayerPanel(android.support.v4.media.AdapterOutlines.concat(parentId, ""), "film", null, "" + id, false);
                            }

                            // playEpisode gets the series id and the episode id; getLink is true
                            // only for notification launches in this branch.
                            HomeBoxActivity.instance.addQueuedName(parentId);
                            content.setGetLink(getLink);
                            AppSession.getInstance().detailView
                                    .playEpisode(parentId, "" + id, 0, b.getString("bannerId"),
                                            b.getString("programId"), content);
                        }
                    }
                } else {
                    // Standalone film: same choices as the episode path, but the film id is used
                    // as both the panel id and the playEpisode id.
                    if (watchNow) {
                        content.setFromNotify(false);
                        AppSession.getInstance().setPlayingId("" + id);
                        AppSession.getInstance().detailView
                                .showPlayerPanel("" + id, "film", null, null, false);
                    } else {
                        if (needsReload) {
                            needsReload = false;
                            AppSession.getInstance().resumeFilm = true;
                        }
                        if (isDownload) {
                            ContentDownload content1 = null;
                            for (BoxDownload box : AppPrefs.getDownloadBoxes(getHostActivity())) {
                                if (box.getType() == Box.Type.FILM && box.getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                                    for (ContentDownload contentDownload : box.getContentDownloads()) {
                                        if (((FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject(
                                                        (LinkedTreeMap) contentDownload.getContentDetail()),
                                                FilmDetail.class)).getFilm().getId() == id) {
                                            content1 = contentDownload;
                                            break;
                                        }
                                    }
                                }
                            }
                            AppSession.getInstance().playDownloadedFilm(content1, false);
                        } else {
                            boolean getLink = false;
                            if (fromNotify) {
                                getLink = true;
                                AppSession.getInstance().setPlayingId("" + id);
                                AppSession.getInstance().detailView.showPlayerPanel("" + id, "film", null, null, false);
                            } else {
                                // Besides banner and event boxes, a film whose attribute argument
                                // is 0 (also the default when the argument is absent) skips the
                                // link request and the player panel here.
                                if ("banner".equalsIgnoreCase(boxType) || "event".equalsIgnoreCase(boxType) || content.getAttribute() == 0) {

                                } else {
                                    getLink = true;
                                    AppSession.getInstance().setPlayingId("" + id);
                                    AppSession.getInstance().detailView.showPlayerPanel("" + id, "film", null, null, false);
                                }

                            }
                            HomeBoxActivity.instance.addQueuedName("" + id);
                            content.setGetLink(getLink);
                            AppSession.getInstance().detailView
                                    .playEpisode("" + id, null, 0,
                                            b.getString("bannerId"), b.getString("programId"), content);
                        }
                    }
                }
            } else if (type.equals(Box.Type.LIVE.name()) && eventStatus == 1 && liveContent != null) {
                long liveId = getArguments().getLong("id");
                // The player screen is opened and the live stream prepared before the detail and
                // video calls that follow.
                HomeBoxActivity.instance.openPlayerScreen(0, liveId, 0);
                AppSession.getInstance().prepareLive("" + liveId, false);
                AppSession.getInstance().setPlayingId("" + liveId);
                // A program id of 0 is sent as null; eventStatus is passed as its text form.
                AppSession.getInstance().detailView
                        .playContent("" + liveId, "LIVE", null, getArguments().getString("bannerId"),
                                liveContent.getProgramId() == 0 ? null : "" + liveContent.getProgramId(), content,
                                android.support.v4.media.TextOutlines.appendWithSuffix(new StringBuilder(), eventStatus, ""));
                content.setGetLink(true);
                // playVideo gets the same Content object, which now has getLink set to true.
                AppSession.getInstance().detailView
                        .playVideo("" + liveId, "live", null, null, "live", vtPage, vtTab, true, content,
                                null, null);
            }
        }
        // Pulling down at the top of the list loads the previous page of episodes
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // True once the first ACTION_MOVE of a gesture has recorded its start; cleared on
            // ACTION_UP.
            boolean isTracking;
            // Whether the gesture began with the list scrolled to the very top; a pull only counts
            // when this is true.
            boolean atTop;
            // Y of the first move event; a larger Y on release means the finger moved down.
            float startY = 0.0F;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index bits so multi-touch events still match the plain
                // action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        // Only the first move of a gesture records its start point and top state;
                        // later moves leave them alone.
                        if (!isTracking) {
                            isTracking = true;
                            if (scrollView.getScrollY() == 0) {
                                atTop = true;
                            }
                            startY = event.getY();
                        }
                        break;
                    // Release: a downward pull that started and ended at the top, on the episode
                    // tab of a two-tab film whose earliest loaded page is above 1, loads the page
                    // before it. For example currentPrevPage 3 requests page 2.
                    case MotionEvent.ACTION_UP:
                        if (atTop) {
                            // Unlike the bottom check, these paths do not test pageLoading, so a
                            // pull can start a request while another is in flight.
                            if (startY < event.getY()) {
                                if (scrollView.getScrollY() == 0) {
                                    if (currentTabPosition == 0) {
                                        if (contentType == Box.Type.FILM) {
                                            if (tabCount == 2) {
                                                if (filmDetail.getFilm() != null) {
                                                    if (filmDetail.getFilm().getCurrentPrevPage() > 1) {
                                                        pagerAdapter.episodeFragment.showLoadMore();
                                                        pageLoading = true;
                                                        StringBuilder builder = new StringBuilder();
                                                        String filmId = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, builder, "");
                                                        loadMoreFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, filmId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Cleared so the next gesture has to establish its own top state.
                            atTop = false;
                        }
                        // Ends tracking for any release, whether or not a page was requested.
                        isTracking = false;
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view handle the touch normally; this listener
                // only observes.
                return false;
            }
        });
        // Handles both ends of the scroll view: reaching the top from below loads an earlier
        // episode page, reaching the bottom loads the next page of the visible tab.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the content whose bottom marks the end of scrolling.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Before a pager exists there are no tabs to page, so both checks are skipped.
                if (pagerAdapter == null)
                    return;
                // Same previous-page rule as the pull gesture, triggered by scrolling or flinging
                // back to the top rather than by a release.
                if (oldScrollY > 0 && scrollY == 0 && currentTabPosition == 0 && contentType == Box.Type.FILM
                        && tabCount == 2 && filmDetail.getFilm() != null
                        && filmDetail.getFilm().getCurrentPrevPage() > 1) {
                    if (pagerAdapter != null) {
                        if (pagerAdapter.episodeFragment != null)
                            pagerAdapter.episodeFragment.showLoadMore();
                    }
                    pageLoading = true;
                    StringBuilder builder = new StringBuilder();
                    String filmId = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, builder, "");
                    loadMoreFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, filmId);
                }
                // Zero means the bottom is reached. Example: child bottom 2400, view height 800,
                // scrollY 1600 gives 2400 - (1600 + 800) = 0.
                int diff = view.getBottom() - (scrollView.getScrollY() + scrollView.getHeight());
                if (diff == 0) {
                    // Prevents a second request while a page is still loading; the callbacks set
                    // pageLoading back to false.
                    if (!pageLoading) {
                        if (contentType == Box.Type.VOD || contentType == Box.Type.FILM) {
                            // Events page their own two tab lists and skip the film and related
                            // logic below.
                            if (eventStatus == 1) {
                                if (currentTabPosition == 0) {
                                    if (pagerAdapter != null) {
                                        if (pagerAdapter.episodeFragment != null)
                                            pagerAdapter.episodeFragment.showLoadMore();
                                    }
                                    pageLoading = true;
                                    loadMoreTab0();
                                } else if (currentTabPosition == 1) {
                                    pagerAdapter.tabEpisodeFragment.showLoadMore();
                                    pageLoading = true;
                                    loadMoreTab1();
                                }
                                // Events are done here whether or not a request was sent.
                                return;
                            }
                            // Two tabs: tab 0 holds episodes for films, tab 1 the related list.
                            if (tabCount == 2) {
                                if (currentTabPosition == 0 && contentType == Box.Type.FILM) {
                                    if (filmDetail.getFilm() != null) {
                                        // No episode paging once the film reports its full episode
                                        // list.
                                        if (pagerAdapter != null && !filmDetail.getFilm().isFullEpisode()) {
                                            // Downloaded films get no footer spinner but still
                                            // mark pageLoading.
                                            if (!filmDetail.isFromDownload()) {
                                                if (pagerAdapter != null) {
                                                    if (pagerAdapter.episodeFragment != null)
                                                        pagerAdapter.episodeFragment.showLoadMore();
                                                }
                                            }
                                            pageLoading = true;
                                            StringBuilder builder = new StringBuilder();
                                            String filmId = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, builder, "");
                                            // The next page follows the last one loaded:
                                            // currentNextPage 2 requests page 3.
                                            int nextPage = filmDetail.getFilm().getCurrentNextPage() + 1;
                                            // No request is sent while offline content is playing.
                                            if (AppSession.getInstance() == null || AppSession.getInstance().offlineContent == null) {
                                                RequestAPI api = new RequestAPI();
                                                api.setRt(System.currentTimeMillis());
                                                ServiceBuilder.getService().getMoreFilmParts(filmId, nextPage)
                                                        .enqueue(new NextEpisodesCallback(AlticastBottomPlayerFragmentFilm.this, nextPage, api));
                                            }
                                        }
                                    }
                                } else if (currentTabPosition == 1) {
                                    // Related paging stops once an empty page has set
                                    // hasMoreRelated to false.
                                    if (pagerAdapter != null && pagerAdapter.hasMoreRelated && pagerAdapter.filmRelatedFragment != null) {
                                        loadMoreRelated();
                                    }
                                }
                            } else if (tabCount == 1 && currentTabPosition == 0) {
                                if (pagerAdapter != null && pagerAdapter.hasMoreRelated && pagerAdapter.filmRelatedFragment != null) {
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
     * The fragment's own pager callbacks stay empty; tab changes are handled by the listener added
     * in setupViewPager.
     */
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Toggles between playing the film trailer and the film itself
     */
    @OnClick(com.seltevo.tv360.R.id.tv_watch_trailer)
    public void doWatchTrailer() {
        // While the button offers the trailer, a tap starts the trailer; otherwise it goes back to
        // the film from the start.
        if (showTrailerButton) {
            disableDownloadButton();
            MiniPlayManager session = AppSession.getInstance();
            // The trailer id comes from the session's current film detail, while the action record
            // below uses this fragment's filmDetail.
            FilmDetail sessionFilm = session.currentFilmDetail;
            if (sessionFilm != null && sessionFilm.getFilmDetail() != null) {
                // Marks the session as playing a trailer and restarts from position 0 before the
                // player panel switches to the trailer id.
                session.playingTrailer = true;
                session.setPlayPosition(0);
                session.setPlayingId("" + session.currentFilmDetail.getFilmDetail().getTrailerId());
                DetailView detailView = session.detailView;
                StringBuilder builder = new StringBuilder();
                detailView.showPlayerPanel(android.support.v4.media.AdapterOutlines.appendFilmId(session.currentFilmDetail, builder, ""), "film", null,
                        "" + session.currentFilmDetail.getFilmDetail().getTrailerId(), true);
            }
            if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                // Records a page action with the film's name and id; it is queued only when the
                // home activity exists.
                UserAction userAction = android.support.v4.media.ApiOutlines.userAction("3016", "page_action", "page_movie_detail");
                JsonObject object = new JsonObject();
                object.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                object.addProperty("movie_id", Long.valueOf(filmDetail.getFilmDetail().getId()));
                userAction.setAp(object);
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    activity.addUserAction(userAction);
                }
            }
        } else {
            // Back to the film: downloads are allowed again and the film reloads from position 0
            // without resuming.
            enableDownloadButton();
            // Both DRM values lead to the same reload calls.
            if (filmDetail.getFilmDetail().getIsDrm() == 1) {
                AppSession.getInstance().setPlayPosition(0);
                AppSession.getInstance().resumeFilm = false;
                AppSession.getInstance()
                        .reloadFilm(true, false);
            } else {
                AppSession.getInstance().setPlayPosition(0);
                AppSession.getInstance().resumeFilm = false;
                AppSession.getInstance().reloadFilm(true, false);
            }
        }
        // The flag is flipped after the switch so enableTrailerButton shows the label for the next
        // tap.
        showTrailerButton = !showTrailerButton;
        enableTrailerButton();
    }

    /**
     * Shows the buy button state for a stream result and remembers the stream for the download and
     * buy clicks; null input changes nothing.
     */
    public final void updateBuyButton(final DataStream dataStream) {
        if (dataStream == null)
            return;
        // Quality badges are shown only when the stream belongs to the episode currently shown.
        if (currentContent != null && currentContent.getId() == dataStream.getChildId()) {
            showQualityBadges(dataStream.getAq(), dataStream.getVq());
        }
        this.dataStream = dataStream;
        // Without access, invite types 1 and 2 show the button with the invite label; other types
        // hide it.
        if (!dataStream.isAccess()) {
            if (this.dataStream.getInviteType() == 1 || this.dataStream.getInviteType() == 2) {
                if (btnBuyPart != null) {
                    btnBuyPart.setVisibility(View.VISIBLE);
                    btnBuyPart.setBackground(getResources().getDrawable(com.seltevo.tv360.R.drawable.ripple_effect_btn_ok));
                    btnBuyPart.setText(this.dataStream.getInviteLable());
                }
            } else {
                if (btnBuyPart != null) {
                    btnBuyPart.setVisibility(View.GONE);
                }
            }
        } else {
            // With access, a non-blank remaining-days text is shown on a gray button; otherwise
            // the button is hidden.
            if (!ReactiveUtils.isNullOrBlank(this.dataStream.getRemainDays())) {
                if (btnBuyPart != null) {
                    btnBuyPart.setVisibility(View.VISIBLE);
                    btnBuyPart.setBackground(getResources().getDrawable(com.seltevo.tv360.R.drawable.bg_button_gray_state));
                    btnBuyPart.setText(this.dataStream.getRemainDays());
                }
            } else {
                if (btnBuyPart != null) {
                    btnBuyPart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the panel to a newly loaded film: clears any event state, forces a new pager, and
     * redraws everything through displayDetail.
     */
    public final void showFilmDetail(FilmDetail filmDetail) {
        this.watchNow = false;
        // Moves the comment sheet to state 4, the same state a tablet rotation to landscape sets.
        if (commentSheetBehavior != null) {
            commentSheetBehavior.setState(4);
        }
        this.filmDetail = filmDetail;
        this.showTrailerButton = true;
        this.liveEventMode = false;
        this.liveDetail = null;
        // Leaving an event clears its status and content so setupViewPager and bindContentDetail
        // take the film path.
        if (eventStatus == 1) {
            eventStatus = 0;
            this.liveContent = null;
        }
        // A null adapter makes displayDetail rebuild the tabs for this film.
        this.pagerAdapter = null;
        displayDetail();
        // Films show four action buttons, so the row's weight sum is 4.
        groupActionBtn.setWeightSum(4.0F);
    }

    /**
     * Builds the tab pager for the current kind and fills it. Returns early without a pager when
     * the needed detail or event tabs are missing.
     */
    public final synchronized void setupViewPager() {
        // A rebuilt pager starts on tab 0, so the scroll handlers must not use the old position.
        currentTabPosition = 0;
        if (contentType == Box.Type.VOD) {
            if (videoDetail == null)
                return;
            if (videoDetail.isFromDownload()) {
                isFromDownload = true;
            } else {
                isFromDownload = false;
            }
            // Once an event has been turned into VOD, its tab list still decides the tab count;
            // liveContent must not be null here.
            if (liveEventMode) {
                tabCount = liveContent.getTabs().size();
            } else {
                tabCount = 1;
            }
        } else if (contentType == Box.Type.FILM) {
            if (filmDetail == null)
                return;
            tabCount = 1;
            // Films whose attribute is not 1 get a second tab: tab 0 episodes, tab 1 related.
            // Attribute 1 gives a single related tab.
            if (filmDetail.getFilmDetail().getAttribute() != 1)
                tabCount = 2;
            // Offline films build their tabs from the stored detail.
            if (filmDetail.isFromDownload()) {
                isFromDownload = true;
            } else {
                isFromDownload = false;
            }
        } else if (contentType == Box.Type.LIVE) {
            // Events need their tab list; without it no pager is built.
            isFromDownload = false;
            if (liveContent == null || liveContent.getTabs() == null)
                return;
            tabCount = liveContent.getTabs().size();
            // From here on the event is handled as VOD with liveEventMode set, which is what
            // toggleLike, share and refreshActionButtons test.
            contentType = Box.Type.VOD;
            liveEventMode = true;
        }
        // The event's tabs are passed only when liveContent is set; films and VOD get null.
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), getHostActivity(), tabCount,
                contentType, false, liveContent == null ? null : liveContent.getTabs(), isFromDownload);

        mViewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring tabs are still
        // kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setCurrentItem(0);
        // Creates the tab strip from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        // Tracks the visible tab and loads the related list when tab 1 is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the debounce so a quick second switch still updates the
                // position.
                currentTabPosition = position;
                if (position == 1) {
                    // Ignores a switch to tab 1 within 100 ms of the last accepted one.
                    if (System.currentTimeMillis() - lastPageChangeTime < 100L) {
                        return;
                    }
                    lastPageChangeTime = System.currentTimeMillis();
                    FilmRelativeListFragment relatedFragment = pagerAdapter.filmRelatedFragment;
                    if (relatedFragment != null) {
                        // Downloaded films load their stored related list with the offline flag
                        // set.
                        if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.isFromDownload() && filmDetail.getFilmRelated() != null)
                            relatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM, true);
                        else {
                            // Films with attribute 1 pass the related list that came with the
                            // detail; other films pass null.
                            if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getFilmRelated() != null) {
                                relatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM);
                            } else {
                                // Also the call made for VOD, since filmDetail is not set there.
                                relatedFragment.loadRelatedContent(null, Box.Type.FILM);
                            }
                        }
                    }
                }
            }
        });
        // Outside fullscreen the detail is bound now if the related fragment exists, or after 200
        // ms otherwise, when the pager has had time to create its fragments.
        if (!HomeBoxActivity.instance.isFullScreen && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
            if (pagerAdapter.filmRelatedFragment == null) {
                new Handler().postDelayed(() -> {
                    bindContentDetail();
                }, 200L);
            } else {
                bindContentDetail();
            }
        } else {
            // In fullscreen the session restores the detail and marks related content as pending
            // so it is bound later.
            Box.Type type = contentType;
            if (type == Box.Type.FILM || type == Box.Type.VOD) {
                AppSession.getInstance().restoreDetail(contentType);
                AppSession.getInstance().relatedPending = true;
            }
        }

        // Events with more than one tab: replay cached items into the new pager, or fetch the
        // first page of each tab.
        if (eventStatus == 1) {
            if (liveContent != null && liveContent.getTabs() != null && liveContent.getTabs().size() > 1) {
                if (tab0Contents.size() > 0) {
                    appendTab0Episodes(tab0Contents);
                } else {
                    loadMoreTab0();
                }
                if (tab1Contents.size() > 0) {
                    appendTab1Episodes(tab1Contents);
                } else {
                    loadMoreTab1();
                }
            }
        }
    }

    /**
     * Hands the loaded detail to the pager's fragments: ids for paging, the episode list for
     * two-tab films, and the related list. Events are skipped because their tabs are filled by
     * loadMoreTab0 and loadMoreTab1.
     */
    public final void bindContentDetail() {
        if (eventStatus == 1)
            return;
        // VOD: the related fragment is required; without it only the pending flag is set and the
        // method returns.
        if (contentType == Box.Type.VOD) {
            FilmRelativeListFragment relatedFragment = pagerAdapter.filmRelatedFragment;
            // When the media notification service reports itself stopped, a missing related
            // fragment is marked pending in the session so it can be bound later.
            if (relatedFragment == null) {
                if (MediaNotificationService.instance != null) {
                    if (MediaNotificationService.instance.isStopped) {
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().relatedPending = true;
                        }
                    }
                }
                // Nothing else can be bound for VOD without the related fragment.
                return;
            } else {
                // The fragment exists, so any pending or ready flags left from an earlier attempt
                // are cleared.
                if (MediaNotificationService.instance != null) {
                    if (MediaNotificationService.instance.isStopped) {
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().relatedPending = false;
                            AppSession.getInstance().relatedReady = false;
                        }
                    }
                }
            }
            // vodId is set in both places, each only when getVideoDetail() is not null.
            if (videoDetail.getVideoDetail() != null) {
                pagerAdapter.boxId = videoDetail.getVideoDetail().getId();
                relatedFragment.vodId = videoDetail.getVideoDetail().getId();
            }
            if (videoDetail.getVideoDetail() != null)
                relatedFragment.vodId = videoDetail.getVideoDetail().getId();
            // Related lists for downloaded videos, or while offline content plays, load with the
            // offline flag set.
            if (videoDetail.getVodRelated() != null) {
                if ((videoDetail.getVideoDetail() != null && videoDetail.getVideoDetail().isDownloaded())
                        || AppSession.getInstance().offlineContent != null) {
                    relatedFragment.loadRelatedContent(videoDetail.getVodRelated().getmContentRelated(), Box.Type.VOD, true);
                } else {
                    relatedFragment.loadRelatedContent(videoDetail.getVodRelated().getmContentRelated(), Box.Type.VOD);
                }
            } else
                relatedFragment.loadRelatedContent(null, Box.Type.VOD);
        } else if (contentType == Box.Type.FILM) {
            // Films: the related fragment may be absent here, yet the episode tab is still filled
            // before the method returns.
            FilmRelativeListFragment relatedFragment = pagerAdapter.filmRelatedFragment;
            if (relatedFragment == null) {
                if (MediaNotificationService.instance != null) {
                    if (MediaNotificationService.instance.isStopped) {
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().relatedPending = true;
                        }
                    }
                }
            } else {
                if (MediaNotificationService.instance != null) {
                    if (MediaNotificationService.instance.isStopped) {
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().relatedPending = false;
                            AppSession.getInstance().relatedReady = false;
                        }
                    }
                }
            }

            // boxId is the film id that loadMoreRelated sends when asking for more related films.
            if (filmDetail != null) {
                pagerAdapter.boxId = filmDetail.getFilmDetail().getId();
                if (relatedFragment != null) {
                    relatedFragment.filmId = filmDetail.getFilmDetail().getId();
                }
            }
            // Two-tab films fill the episode tab; the parts' parent id is set to the film id
            // before the fragment reads them.
            if (tabCount == 2 && filmDetail != null && pagerAdapter.episodeFragment != null) {
                EpisodeFragment episodeFragment = pagerAdapter.episodeFragment;
                if (filmDetail.getParts() != null) {
                    filmDetail.getParts().setParentId("" + filmDetail.getFilmDetail().getId());
                }
                episodeFragment.partOfFilm = filmDetail.getParts();
                episodeFragment.boxType = Box.Type.FILM;
                if (filmDetail.getFilm() != null) {
                    episodeFragment.currentId = filmDetail.getFilm().getId();
                }
                // Setup runs after partOfFilm, boxType and currentId are set, since it reads them.
                episodeFragment.setupEpisodes();
                // Few episodes shown on the last page: also load the page before it
                if (filmDetail.getFilm() != null
                        && filmDetail.getFilm().getCurrentPrevPage() == filmDetail.getFilm().getTotalPage()
                        && filmDetail.getFilm().getTotalPage() > 1
                        && filmDetail.getParts().getContents() != null
                        && android.support.v4.media.TextOutlines.partCount(filmDetail) < 5) {
                    // Example: totalPage 4, currentPrevPage 4 and fewer than 5 parts shown starts
                    // a request for page 3, so the list is not left nearly empty.
                    pagerAdapter.episodeFragment.showLoadMore();
                    pageLoading = true;
                    StringBuilder builder = new StringBuilder();
                    String filmId = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, builder, "");
                    loadMoreFilmParts(filmDetail.getFilm().getCurrentPrevPage() - 1, filmId);
                }
            }
            // Without a related fragment there is no list to load.
            if (relatedFragment == null) {
                return;
            }
            // Only single-tab films load related items here; two-tab films load them when tab 1 is
            // selected.
            if (tabCount == 1) {
                if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.isFromDownload() && filmDetail.getFilmRelated() != null)
                    relatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM, true);
                else {
                    if (filmDetail != null && filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getFilmRelated() != null) {
                        relatedFragment.loadRelatedContent(filmDetail.getFilmRelated().getContentRelated(), Box.Type.FILM);
                    } else {
                        relatedFragment.loadRelatedContent(null, Box.Type.FILM);
                    }
                }
            }
        }
    }

    /**
     * Refreshes buttons and texts for the current type. The pager is built when none exists; an
     * event needs at least one tab first. In tablet landscape a LIVE type is switched to VOD with
     * its tab count and liveEventMode, without building a pager.
     */
    public final void displayDetail() {
        // Buttons are refreshed before the pager so their visibility does not depend on the pager
        // being built.
        refreshActionButtons();
        // A missing pager is built now; an existing one is reused.
        if (pagerAdapter == null) {
            // An event needs at least one tab before a pager can be built.
            if (eventStatus == 1) {
                if (liveContent.getTabs() != null && liveContent.getTabs().size() > 0) {
                    setupViewPager();
                }
            } else {
                setupViewPager();
            }
        } else if (LayoutSizes.isTablet(requireActivity()) && ScreenUtils.isLandscape(requireActivity())
                && contentType == Box.Type.LIVE) {
            // In tablet landscape the event becomes VOD with liveEventMode set, so the code below
            // uses the VOD branch.
            if (liveContent != null && liveContent.getTabs() != null) {
                tabCount = liveContent.getTabs().size();
                contentType = Box.Type.VOD;
                liveEventMode = true;
            }
        }
        // VOD with liveDetail set is an event: only the program name and the description button
        // are shown.
        if (contentType == Box.Type.VOD) {
            if (liveDetail != null) {
                if (liveDetail.getProgram() != null && !ReactiveUtils.isNullOrBlank(liveDetail.getProgram().getName())) {
                    mTitleContent.setText(liveDetail.getProgram().getName());
                    mTitleContent.setVisibility(View.VISIBLE);
                }
                seeDescriptionBtnContainer.setVisibility(View.VISIBLE);
            } else {
                // Plain VOD needs its detail; without it the fields and click listeners below are
                // not set up.
                if (videoDetail == null) {
                    return;
                }
                if (!ReactiveUtils.isNullOrBlank(videoDetail.getVideoDetail().getContentFilter())) {
                    mTvContentFilter.setVisibility(View.VISIBLE);
                    mTvContentFilter.setText(videoDetail.getVideoDetail().getContentFilter());
                } else {
                    mTvContentFilter.setVisibility(View.GONE);
                }
                if (!ReactiveUtils.isNullOrBlank(videoDetail.getVideoDetail().getName())) {
                    mTitleContent.setText(videoDetail.getVideoDetail().getName());
                    mTitleContent.setVisibility(View.VISIBLE);
                }
                if (!ReactiveUtils.isNullOrBlank(videoDetail.getVideoDetail().getPlayTimes())) {
                    mWatchedTimes.setText(videoDetail.getVideoDetail().getPlayTimes() + " "
                            + getContext().getString(com.seltevo.tv360.R.string.count_view));
                    mWatchedTimes.setVisibility(View.VISIBLE);
                }
                if (!ReactiveUtils.isNullOrBlank(videoDetail.getVideoDetail().getDescription())) {
                    mDescriptionTv.setText(videoDetail.getVideoDetail().getDescription());
                    mDescriptionTv.setVisibility(View.VISIBLE);
                } else {
                    mDescriptionTv.setVisibility(View.GONE);
                }
                if (videoDetail.getVideoDetail().getCategories() != null
                        && videoDetail.getVideoDetail().getCategories().size() > 0) {
                    // Joins the category names after the "types" label: categories A and B give
                    // "<types>: A, B".
                    StringBuilder categoryBuilder = null;
                    for (Content.Category category : videoDetail.getVideoDetail().getCategories()) {
                        if (categoryBuilder == null) {
                            categoryBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.types) + ": "
                                    + category.getName());
                            continue;
                        }
                        categoryBuilder.append(", ");
                        categoryBuilder.append(category.getName());
                    }
                    if (categoryBuilder != null) {
                        mCategoriesTv.setText(categoryBuilder.toString());
                        mCategoriesTv.setVisibility(View.VISIBLE);
                    }
                }
                // All info rows are hidden first so rows from a previously shown item do not stay
                // visible when the new item lacks them.
                mCountryTv.setVisibility(View.GONE);
                mDirectorsTv.setVisibility(View.GONE);
                mActorsTv.setVisibility(View.GONE);
                mSingersTv.setVisibility(View.GONE);
                // The info list is split by type into country (0), director (1), actor (2) and
                // singer (3) rows; other types are ignored.
                if (videoDetail.getVideoDetail().getInfos() != null && videoDetail.getVideoDetail().getInfos().size() > 0) {
                    StringBuilder directorBuilder = null;
                    StringBuilder actorBuilder = null;
                    StringBuilder singerBuilder = null;
                    StringBuilder countryBuilder = null;
                    for (Content.Info info : videoDetail.getVideoDetail().getInfos()) {
                        // Entries with a blank name are skipped and add no separator.
                        if (ReactiveUtils.isNullOrBlank(info.getName())) {
                            continue;
                        }
                        // Each row starts with its label and the first name, and later names are
                        // appended after ", ".
                        switch (info.getType()) {
                            case 0:
                                if (countryBuilder == null) {
                                    countryBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.title_national) + " "
                                            + info.getName());
                                } else {
                                    countryBuilder.append(", ");
                                    countryBuilder.append(info.getName());
                                }
                                break;
                            case 1:
                                if (directorBuilder == null) {
                                    directorBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.director) + ": "
                                            + info.getName());
                                } else {
                                    directorBuilder.append(", ");
                                    directorBuilder.append(info.getName());
                                }
                                break;
                            case 2:
                                if (actorBuilder == null) {
                                    actorBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.title_actor) + " "
                                            + info.getName());
                                } else {
                                    actorBuilder.append(", ");
                                    actorBuilder.append(info.getName());
                                }
                                break;
                            case 3:
                                if (singerBuilder == null) {
                                    singerBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.singer) + ": "
                                            + info.getName());
                                } else {
                                    singerBuilder.append(", ");
                                    singerBuilder.append(info.getName());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (countryBuilder != null) {
                        mCountryTv.setText(countryBuilder.toString());
                        mCountryTv.setVisibility(View.VISIBLE);
                    }
                    if (directorBuilder != null) {
                        mDirectorsTv.setText(directorBuilder.toString());
                        mDirectorsTv.setVisibility(View.VISIBLE);
                    }
                    if (actorBuilder != null) {
                        mActorsTv.setText(actorBuilder.toString());
                        mActorsTv.setVisibility(View.VISIBLE);
                    }
                    if (singerBuilder != null) {
                        mSingersTv.setText(singerBuilder.toString());
                        mSingersTv.setVisibility(View.VISIBLE);
                    }
                }
                // Event-only controls are hidden for plain videos.
                seeDescriptionBtnContainer.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
                btnDonate.setVisibility(View.GONE);
                messageNoticeContainer.setVisibility(View.GONE);
            }
        } else if (contentType == Box.Type.FILM) {
            // Films need their detail; without it the fields and click listeners below are not set
            // up.
            if (filmDetail == null) {
                return;
            }
            // The title prefers the selected episode's name and falls back to the film's name.
            if (filmDetail.getFilm() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilm().getName())) {
                mTitleContent.setText(filmDetail.getFilm().getName());
                mTitleContent.setVisibility(View.VISIBLE);
            } else if (filmDetail.getFilmDetail() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getName())) {
                mTitleContent.setText(filmDetail.getFilmDetail().getName());
                mTitleContent.setVisibility(View.VISIBLE);
            } else {
                mTitleContent.setVisibility(View.GONE);
            }
            // Duration comes from the film for attribute 0 and from the selected episode for
            // attribute 1; otherwise it is hidden.
            if (filmDetail.getFilmDetail() != null && filmDetail.getFilmDetail().getAttribute() == 0
                    && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getDurationStr())) {
                mWatchedTimes.setText(filmDetail.getFilmDetail().getDurationStr());
                mWatchedTimes.setVisibility(View.VISIBLE);
            } else if (filmDetail.getFilmDetail().getAttribute() == 1 && filmDetail.getFilm() != null
                    && !ReactiveUtils.isNullOrBlank(filmDetail.getFilm().getDurationStr())) {
                mWatchedTimes.setText(filmDetail.getFilm().getDurationStr());
                mWatchedTimes.setVisibility(View.VISIBLE);
            } else {
                mWatchedTimes.setVisibility(View.GONE);
            }
            // Description and content filter follow the same rule as the title: episode first,
            // then film.
            if (filmDetail.getFilm() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilm().getDescription())) {
                mDescriptionTv.setText(filmDetail.getFilm().getDescription());
                mDescriptionTv.setVisibility(View.VISIBLE);
            } else if (filmDetail.getFilmDetail() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getDescription())) {
                mDescriptionTv.setText(filmDetail.getFilmDetail().getDescription());
                mDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                mDescriptionTv.setVisibility(View.GONE);
            }
            if (filmDetail.getFilm() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilm().getContentFilter())) {
                mTvContentFilter.setVisibility(View.VISIBLE);
                mTvContentFilter.setText(filmDetail.getFilm().getContentFilter());
            } else if (filmDetail.getFilmDetail() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getContentFilter())) {
                mTvContentFilter.setVisibility(View.VISIBLE);
                mTvContentFilter.setText(filmDetail.getFilmDetail().getContentFilter());
            } else {
                mTvContentFilter.setVisibility(View.GONE);
            }
            // Categories and infos come from the film, not the episode.
            if (filmDetail.getFilmDetail().getCategories() != null && filmDetail.getFilmDetail().getCategories().size() > 0) {
                StringBuilder categoryBuilder = null;
                for (Content.Category category : filmDetail.getFilmDetail().getCategories()) {
                    if (categoryBuilder == null) {
                        categoryBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.types) + ": "
                                + category.getName());
                        continue;
                    }
                    categoryBuilder.append(", ");
                    categoryBuilder.append(category.getName());
                }
                if (categoryBuilder != null) {
                    mCategoriesTv.setText(categoryBuilder.toString());
                    mCategoriesTv.setVisibility(View.VISIBLE);
                }
            }
            // Reset before the info loop so only this film's rows are shown.
            mCountryTv.setVisibility(View.GONE);
            mDirectorsTv.setVisibility(View.GONE);
            mActorsTv.setVisibility(View.GONE);
            mSingersTv.setVisibility(View.GONE);
            if (filmDetail.getFilmDetail().getInfos() != null && filmDetail.getFilmDetail().getInfos().size() > 0) {
                StringBuilder directorBuilder = null;
                StringBuilder actorBuilder = null;
                StringBuilder singerBuilder = null;
                StringBuilder countryBuilder = null;
                for (Content.Info info : filmDetail.getFilmDetail().getInfos()) {
                    if (ReactiveUtils.isNullOrBlank(info.getName())) {
                        continue;
                    }
                    switch (info.getType()) {
                        case 0:
                            if (countryBuilder == null) {
                                countryBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.title_national)
                                        + info.getName());
                            } else {
                                countryBuilder.append(", ");
                                countryBuilder.append(info.getName());
                            }
                            break;
                        case 1:
                            if (directorBuilder == null) {
                                directorBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.director) + ": "
                                        + info.getName());
                            } else {
                                directorBuilder.append(", ");
                                directorBuilder.append(info.getName());
                            }
                            break;
                        case 2:
                            if (actorBuilder == null) {
                                actorBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.title_actor)
                                        + info.getName());
                            } else {
                                actorBuilder.append(", ");
                                actorBuilder.append(info.getName());
                            }
                            break;
                        case 3:
                            if (singerBuilder == null) {
                                singerBuilder = new StringBuilder(getString(com.seltevo.tv360.R.string.singer) + ": "
                                        + info.getName());
                            } else {
                                singerBuilder.append(", ");
                                singerBuilder.append(info.getName());
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (countryBuilder != null) {
                    mCountryTv.setText(countryBuilder.toString());
                    mCountryTv.setVisibility(View.VISIBLE);
                }
                if (directorBuilder != null) {
                    mDirectorsTv.setText(directorBuilder.toString());
                    mDirectorsTv.setVisibility(View.VISIBLE);
                }
                if (actorBuilder != null) {
                    mActorsTv.setText(actorBuilder.toString());
                    mActorsTv.setVisibility(View.VISIBLE);
                }
                if (singerBuilder != null) {
                    mSingersTv.setText(singerBuilder.toString());
                    mSingersTv.setVisibility(View.VISIBLE);
                }
            }
            // Event-only controls are hidden for films.
            seeDescriptionBtnContainer.setVisibility(View.GONE);
            btnComment.setVisibility(View.GONE);
            btnDonate.setVisibility(View.GONE);
            messageNoticeContainer.setVisibility(View.GONE);
        } else if (contentType == Box.Type.LIVE) {
            if (liveDetail != null) {
                if (liveDetail.getProgram() != null && !ReactiveUtils.isNullOrBlank(liveDetail.getProgram().getName())) {
                    mTitleContent.setText(liveDetail.getProgram().getName());
                    mTitleContent.setVisibility(View.VISIBLE);
                }
                seeDescriptionBtnContainer.setVisibility(View.VISIBLE);
            }
        }
        // Download button: depending on the stored status it offers deletion, shows progress
        // handling, offers to cancel a queued download, or starts a new one.
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id sent for a film is the episode id from the last stream result; for VOD it
                // is the video id.
                StringBuilder idBuilder;
                long childId;
                if (contentType == Box.Type.FILM) {
                    idBuilder = new StringBuilder();
                    childId = dataStream.getChildId();
                } else {
                    idBuilder = new StringBuilder();
                    childId = videoDetail.getVideoDetail().getId();
                }
                String contentId = android.support.v4.media.ApiOutlines.appendWithSuffix(idBuilder, childId, "");
                // Films also send the film id as extra info; VOD sends null.
                String contentInfo = null;
                if (contentType == Box.Type.FILM) {
                    StringBuilder infoBuilder = new StringBuilder();
                    contentInfo = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, infoBuilder, "");
                }
                // Passing 0 and false makes getDownloadStatus use the ids of the current detail.
                int downloadStatus = getDownloadStatus(0, 0, false);
                // Statuses 1, 2 and 3 are the ones shown as downloaded, so a tap offers to delete
                // the copy.
                if (downloadStatus == 1 || downloadStatus == 2 || downloadStatus == 3) {
                    InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                    getHostActivity();
                    dialog.setContent(getString(com.seltevo.tv360.R.string.text_delete_download),
                            getString(com.seltevo.tv360.R.string.message_confirm_delete),
                            getString(com.seltevo.tv360.R.string.text_delete),
                            getString(com.seltevo.tv360.R.string.text_cancel));
                    // Yes deletes the stored copy and its entry; No just closes the dialog.
                    dialog.listener = new InfoExpiredDownloadDialog.DialogButtonListener() {
                        @Override
                        public void onBtnNoClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onBtnYesClick() {
                            // Collects the current profile's VOD and FILM download lists; if
                            // several boxes match, the last one read is used.
                            List<BoxDownload> boxes = AppPrefs.getDownloadBoxes(getHostActivity());
                            List<ContentDownload> vodDownloads = new ArrayList<>();
                            List<ContentDownload> filmDownloads = new ArrayList<>();
                            ContentDownload download = new ContentDownload<>();
                            int index = 0;
                            // A box matching neither kind for this profile is skipped.
                            for (int i = 0; i < boxes.size(); i++) {
                                if (boxes.get(i).getType() == Box.Type.VOD && boxes.get(i).getProfileId()
                                        == AppPrefs.getProfileId(getHostActivity())) {
                                    vodDownloads = boxes.get(i).getContentDownloads();
                                } else if (boxes.get(i).getType() == Box.Type.FILM && boxes.get(i).getProfileId()
                                        == AppPrefs.getProfileId(getHostActivity())) {
                                    filmDownloads = boxes.get(i).getContentDownloads();
                                }
                            }
                            // VOD: the scan keeps the last entry with this id and removes it by
                            // index.
                            if (contentType == Box.Type.VOD) {
                                long id = videoDetail.getVideoDetail().getId();
                                int foundIndex = -1;
                                if (vodDownloads != null) {
                                    for (; index < vodDownloads.size(); index++) {
                                        if (id == vodDownloads.get(index).getContentId()) {
                                            download = vodDownloads.get(index);
                                            foundIndex = index;
                                        }
                                    }
                                    // With no match the list is left untouched, and the empty
                                    // ContentDownload created above is what deleteDownload
                                    // receives.
                                    if (foundIndex >= 0) {
                                        vodDownloads.remove(foundIndex);
                                    }
                                }
                                // The button returns to its download state right after the
                                // deletion call.
                                DownloadUtils.deleteDownload(Box.Type.VOD, download, boxes, vodDownloads, getHostActivity());
                                imgDownload.setImageResource(com.seltevo.tv360.R.drawable.account_ic_download);
                                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
                                // If the playing item is the downloaded copy, the player is closed
                                // and the panel emptied, since its source no longer exists.
                                if (videoDetail.getVideoDetail().isDownloaded()) {
                                    HomeBoxActivity.instance.closePlayer(true);
                                    HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                                    DraggablePanel.getInstance().removeAllFragment();
                                    HomeBoxActivity.instance.onBackPressed();
                                }
                            } else {
                                // Films: the scan stops at the first entry with the episode id,
                                // and that entry is removed from the list by object.
                                long id = filmDetail.getFilm().getId();
                                if (filmDownloads != null) {
                                    for (; index < filmDownloads.size(); index++) {
                                        if (filmDownloads.get(index).getContentId() == id) {
                                            download = filmDownloads.get(index);
                                            break;
                                        }
                                    }
                                    filmDownloads.remove(download);
                                }
                                DownloadUtils.deleteDownload(Box.Type.FILM, download, boxes, filmDownloads, getHostActivity());
                                imgDownload.setImageResource(com.seltevo.tv360.R.drawable.account_ic_download);
                                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
                                if (filmDetail.getFilmDetail().isDownloaded()) {
                                    HomeBoxActivity.instance.closePlayer(true);
                                    HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                                    DraggablePanel.getInstance().removeAllFragment();
                                    HomeBoxActivity.instance.onBackPressed();
                                }
                            }
                            // Clears the session's download state for the episode so other views
                            // stop showing it.
                            if (contentType == Box.Type.FILM) {
                                if (filmDetail != null && filmDetail.getFilm() != null) {
                                    AppSession.getInstance().cancelDownloadState(filmDetail.getFilm().getId());
                                }
                            }
                            // Logs the deletion with the home activity.
                            HomeBoxActivity.instance.logDownloadAction("DELETE", "");
                        }
                    };
                    dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                } else if (downloadStatus == 5) {
                    // Status 5 is the running download; the player controller handles the tap.
                    AppSession.getInstance().playerController.onDownloadingClick();
                } else if (downloadStatus == 6) {
                    // Status 6 is queued; the cancel popup needs the download service to exist,
                    // otherwise the tap does nothing.
                    if (DownloadService.instance != null) {
                        MyPopup popup = new MyPopup();
                        ArrayList actions = new ArrayList<>();
                        // Cancelling resets the label, removes this id from the service queue and
                        // logs a failed download.
                        PopupAction cancelAction = new PopupAction(com.seltevo.tv360.R.string.cancel_v2) {
                            @Override
                            public void perform() {
                                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
                                DownloadService.instance.cancelDownloads(contentType, Arrays.asList(new String[]{contentId}));
                                HomeBoxActivity.instance.logDownloadAction("FAIL", "");
                            }
                        };
                        CancelAction dismissAction = new CancelAction();
                        actions.add(cancelAction);
                        actions.add(dismissAction);
                        popup.setup(getHostActivity(),
                                getHostActivity().getString(com.seltevo.tv360.R.string.text_cancel_download),
                                getHostActivity().getString(com.seltevo.tv360.R.string.text_cancel_download_waitting), actions);
                        popup.showPopup(getHostActivity().getSupportFragmentManager());
                    }
                } else {
                    // Starting a download needs a network; offline taps only show an error toast.
                    if (!CommonUtils.isNetworkAvailable(getHostActivity()) && downloadStatus != 6) {
                        DialogUtils.showToast(getHostActivity(), getString(com.seltevo.tv360.R.string.msg_api_error));
                        return;
                    }
                    // DRM content cannot be downloaded; the stream's DRM flag, not the detail's,
                    // decides.
                    if (dataStream.getIsDrm() != 0) {
                        Toast.makeText(getHostActivity(), getString(com.seltevo.tv360.R.string.message_download_drm),
                                Toast.LENGTH_LONG).show();
                    } else if (AppPrefs.isWifiOnlyDownload(getHostActivity()) && !HomeBoxActivity.instance.allowMobileDownload
                            && CommonUtils.isMobileNetwork(getHostActivity())) {
                        // Wi-Fi-only downloads on mobile data ask first, unless the user already
                        // agreed earlier in this activity.
                        MyPopup popup = new MyPopup();
                        ArrayList actions = new ArrayList<>();
                        CustomAction cancelAction = new CustomAction(getString(com.seltevo.tv360.R.string.cancel));
                        String downloadInfo = contentInfo;
                        actions.add(new PopupAction(getString(com.seltevo.tv360.R.string.text_still_download)) {
                            @Override
                            public void perform() {
                                // Agreeing is stored on the home activity, so later downloads skip
                                // this prompt while it lives.
                                HomeBoxActivity.instance.allowMobileDownload = true;
                                startDownload(contentId, downloadInfo, -1);
                            }
                        });
                        actions.add(cancelAction);
                        popup.setup(getHostActivity(),
                                getString(com.seltevo.tv360.R.string.text_download_without_wifi),
                                getString(com.seltevo.tv360.R.string.message_still_download),
                                actions);
                        popup.showPopup(getHostActivity().getSupportFragmentManager());
                    } else {
                        // -1 makes startDownload work out the episode position itself.
                        startDownload(contentId, contentInfo, -1);
                    }
                }
            }
        });
        // Like button: logged-in users toggle the like; others are sent to login with "likeEvent"
        // stored so the like is applied after a successful login.
        layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeEnabled) {
                    ActionLogger.log(null, "Click Like button");
                    if (AppPrefs.isLoggedIn(getHostActivity())) {
                        toggleLike(contentType);
                    } else {
                        pendingAction = "likeEvent";
                        requireLogin();
                    }
                }
            }
        });
        // Watch-later button: records an action when adding, then toggles if logged in or opens
        // the login redirect otherwise.
        layoutAddFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favouriteEnabled) {
                    ActionLogger.log(null, "Click xem sau buton");
                    // The action is recorded only for adding (not yet watched or saved), not for
                    // removing.
                    if (contentType == Box.Type.VOD && !videoDetail.isWatched()) {
                        if (HomeBoxActivity.instance != null) {
                            if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                                UserAction userAction = android.support.v4.media.ApiOutlines.userAction("4014", "page_action",
                                        "page_video_detail");
                                JsonObject object = new JsonObject();
                                object.addProperty("video_name", videoDetail.getVideoDetail().getName());
                                object.addProperty("video_id", Long.valueOf(videoDetail.getVideoDetail().getId()));
                                userAction.setAp(object);
                                HomeBoxActivity.instance.addUserAction(userAction);
                            }
                        }
                    } else if (contentType == Box.Type.FILM && !filmDetail.isWatchLater() && HomeBoxActivity.instance != null) {
                        if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                            UserAction userAction = android.support.v4.media.ApiOutlines.userAction("3015", "page_action",
                                    "page_movie_detail");
                            JsonObject object = new JsonObject();
                            object.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                            object.addProperty("movie_id", Long.valueOf(filmDetail.getFilmDetail().getId()));
                            userAction.setAp(object);
                            HomeBoxActivity.instance.addUserAction(userAction);
                        }
                    }
                    // Unlike the like button, no action is stored here, so a login does not replay
                    // the toggle.
                    if (AppPrefs.isLoggedIn(getHostActivity())) {
                        toggleWatchLater(contentType);
                    } else {
                        LoginRedirect.open(getHostActivity());
                    }
                }
            }
        });
        // Share button: shares the link of the video, event or film, and records a share action
        // for videos and films.
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogger.log(null, "Click share button");
                if (contentType == Box.Type.VOD) {
                    // Events turned into VOD share the event link from liveDetail instead of the
                    // video link.
                    if (!liveEventMode) {
                        if (videoDetail != null && !ReactiveUtils.isNullOrBlank(videoDetail.getVideoDetail().getLink())) {
                            shareLink(videoDetail.getVideoDetail().getLink());
                            UserAction userAction = new UserAction();
                            userAction.setAi("4013");
                            userAction.setAt("page_action");
                            userAction.setPt("page_video_detail");
                            JsonObject object = new JsonObject();
                            object.addProperty("video_name", videoDetail.getVideoDetail().getName());
                            object.addProperty("video_id", Long.valueOf(videoDetail.getVideoDetail().getId()));
                            userAction.setAp(object);
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                activity.addUserAction(userAction);
                            }
                        }
                    } else {
                        if (liveDetail != null && liveDetail.getDetail() != null
                                && !ReactiveUtils.isNullOrBlank(liveDetail.getDetail().getLink())) {
                            shareLink(liveDetail.getDetail().getLink());
                        }
                    }
                } else if (contentType == Box.Type.LIVE) {
                    if (liveDetail != null && liveDetail.getDetail() != null
                            && !ReactiveUtils.isNullOrBlank(liveDetail.getDetail().getLink())) {
                        shareLink(liveDetail.getDetail().getLink());
                    }
                } else {
                    // Any kind other than VOD and LIVE is treated as a film here.
                    if (filmDetail != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getLink())) {
                        shareLink(filmDetail.getFilmDetail().getLink());
                        UserAction userAction = new UserAction();
                        userAction.setAi("3014");
                        userAction.setAt("page_action");
                        userAction.setPt("page_movie_detail");
                        JsonObject object = new JsonObject();
                        object.addProperty("movie_name", filmDetail.getFilmDetail().getName());
                        object.addProperty("movie_id", Long.valueOf(filmDetail.getFilmDetail().getId()));
                        userAction.setAp(object);
                        HomeBoxActivity activity = HomeBoxActivity.instance;
                        if (activity != null) {
                            activity.addUserAction(userAction);
                        }
                    }
                }
            }
        });
        // Buy button: acts only when the stream has no access; sends a purchase request that asks
        // for an OTP.
        btnBuyPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataStream != null && !dataStream.isAccess()) {
                    // Logged-in users without a phone number must link one first; the purchase is
                    // not sent.
                    if (AppPrefs.isLoggedIn(getHostActivity())
                            && ReactiveUtils.isNullOrBlank(AppPrefs.getPhoneNumber(getHostActivity()))) {
                        MappingAccountDialog dialog = new MappingAccountDialog();
                        dialog.initWithoutAccount(getHostActivity(),
                                getString(com.seltevo.tv360.R.string.connect_account),
                                getString(com.seltevo.tv360.R.string.enter_phone_number_ms));
                        dialog.showDialog(getChildFragmentManager());
                        return;
                    }
                    // Films buy by film id with item type "2".
                    if (contentType == Box.Type.FILM && filmDetail != null) {
                        PurchasePresenterContract presenter = AppSession.getInstance().detailView;
                        String msisdn = ScreenUtils.getMsisdn();
                        StringBuilder builder = new StringBuilder();
                        String itemId = android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, builder, "");
                        int inviteType = dataStream.getInviteType();
                        presenter.buyItem(new BuyItemRequestBody(msisdn, itemId, "2", "APP", "SENT_OTP", null, inviteType));
                    } else if (contentType == Box.Type.VOD && videoDetail != null) {
                        PurchasePresenterContract presenter = AppSession.getInstance().detailView;
                        String msisdn = ScreenUtils.getMsisdn();
                        String itemId = "" + videoDetail.getVideoDetail().getId();
                        int inviteType = dataStream.getInviteType();
                        // Videos buy by video id with item type "1"; both pass the stream's invite
                        // type.
                        presenter.buyItem(new BuyItemRequestBody(msisdn, itemId, "1", "APP", "SENT_OTP", null, inviteType));
                    }
                }
            }
        });
    }

    /**
     * Likes a comment and updates its row from the server's answer; without login the request is
     * stored and replayed after login.
     */
    public final void likeComment(CommentItem item, CommentaryAdapter.ViewHolder holder) {
        if (!AppPrefs.isLoggedIn(getHostActivity())) {
            pendingComment = item;
            pendingCommentViewHolder = holder;
            pendingAction = "like";
            requireLogin();
        } else {
            LikeComment likeComment = new LikeComment(item.getId());
            DialogUtils.showLoading(getHostActivity());
            ServiceBuilder.getServiceComment().likeComment(likeComment).enqueue(new BaseCallback() {

                // The response value is the comment's new like total; the row shows it and
                // switches to the liked icon.
                @Override
                public void onResponse(Object o) {
                    Integer commentId = (Integer) o;
                    DialogUtils.hideLoading(getHostActivity());
                    item.setIsLiked(1);
                    item.setTotalLikes(commentId);
                    // A total of zero hides the count view instead of showing 0.
                    if (commentId == 0) {
                        holder.mLikeNumberText.setText(1 + "");
                        holder.mLikeNumberText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLikeNumberText.setText(String.valueOf(commentId));
                        holder.mLikeNumberText.setVisibility(View.VISIBLE);
                    }
                    holder.mLikeButtonImage.setImageResource(com.seltevo.tv360.R.drawable.ic_liked_comment);
                }

                @Override
                public void onError(String code, String message) {
                    DialogUtils.hideLoading(getHostActivity());
                    DialogUtils.showToast(getHostActivity(), message);
                }

                // After a token refresh the whole like is retried, including a new loading dialog.
                @Override
                public void onRefreshTokenSuccess() {
                    super.onRefreshTokenSuccess();
                    likeComment(item, holder);
                }

                // A failed refresh stores the like as pending and opens login, so it runs once
                // login succeeds.
                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    DialogUtils.hideLoading(getHostActivity());
                    pendingComment = item;
                    pendingCommentViewHolder = holder;
                    pendingAction = "like";
                    requireLogin();
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public final void replyToComment(CommentaryAdapter adapter, String userName, String parentId, int position) {
        // Target fields are stored before the login check so postComment has them after a deferred
        // login too.
        pendingCommentaryAdapter = adapter;
        replyParentId = parentId;
        replyPosition = position;
        // Not logged in: the name is kept and "answerComment" stored so onActivityResult can
        // prefill the input after login.
        if (!AppPrefs.isLoggedIn(getHostActivity())) {
            replyUserName = userName;
            pendingAction = "answerComment";
            requireLogin();
        } else {
            // Example: user "Lan" gives "@Lan " with the trailing space, coloured as one span.
            String message = "@" + userName + " ";
            ForegroundColorSpan colorSpan;
            colorSpan = new ForegroundColorSpan(Color.parseColor("#5ead41"));

            messageInput.setText(message);
            // The span covers the whole prefix so the mention stands out from the text typed after
            // it.
            messageInput.getText().setSpan(colorSpan, 0, message.length(), 0);
            messageInput.requestFocus();
            // The cursor goes to the end so typing continues after the mention.
            messageInput.setSelection(messageInput.getText().length());
            focusMessageInput();
        }
    }

    /**
     * Opens the login screen with request code 111, the code onActivityResult checks before
     * replaying pendingAction.
     */
    public final void requireLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, 111);
    }

    /** Holds the film fragment for the listeners made on its behalf. */
    public static final class FilmPlayerOwner {
        public final AlticastBottomPlayerFragmentFilm fragment;

        public FilmPlayerOwner(AlticastBottomPlayerFragmentFilm fragment) {
            this.fragment = fragment;
        }
    }

    /** Resets the top player's stream, keeping or dropping the position. */
    public final void resetPlayer(boolean keepPosition) {
        if (AppSession.getInstance() != null) {
            AppSession.getInstance().resetPlayer(keepPosition);
        }
    }

    /**
     * Scrolls back to the offset the episode fragment saved; does nothing while the views or pager
     * are missing.
     */
    public final void restoreEpisodeScroll() {
        if (scrollView != null) {
            if (pagerAdapter != null) {
                EpisodeFragment episodeFragment = pagerAdapter.episodeFragment;
                if (episodeFragment != null) {
                    scrollView.setScrollY(episodeFragment.getSavedScrollY());
                }
            }
        }
    }

    /**
     * Returns the download button to its initial look. The isAdded check avoids resource calls on
     * a fragment that is not attached.
     */
    public final void resetDownloadButton() {
        if (!isAdded())
            return;
        tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
        progressDownload.setVisibility(View.GONE);
        imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
    }

    /**
     * Shows a selected episode: updates title, description and content filter, refreshes the
     * download state for this episode, and resets the trailer button.
     */
    public final void showContent(Content content) {
        this.currentContent = content;
        if (content.getName() != null && mTitleContent != null) {
            mTitleContent.setText(content.getName());
        }
        // Null fields leave the previous text; the texts are not cleared.
        if (content.getDescription() != null) {
            mDescriptionTv.setText(content.getDescription());
        }

        // A null filter falls back to the film's filter; a blank one hides the label.
        if (content.getContentFilter() != null) {
            if (!ReactiveUtils.isNullOrBlank(content.getContentFilter())) {
                mTvContentFilter.setVisibility(View.VISIBLE);
                mTvContentFilter.setText(content.getContentFilter());
            } else {
                mTvContentFilter.setVisibility(View.GONE);
            }
        } else {
            if (filmDetail != null && filmDetail.getFilmDetail() != null && !ReactiveUtils.isNullOrBlank(filmDetail.getFilmDetail().getContentFilter())) {
                mTvContentFilter.setVisibility(View.VISIBLE);
                mTvContentFilter.setText(filmDetail.getFilmDetail().getContentFilter());
            } else {
                mTvContentFilter.setVisibility(View.GONE);
            }
        }
        // A new episode always starts with the button offering the trailer.
        showTrailerButton = true;
        int downloadStatus;
        // Explicit ids are used: the episode id and its parent id, which must be a numeric string
        // or parseInt throws.
        downloadStatus = getDownloadStatus((int) content.getId(), Integer.parseInt(content.getmParentId()), true);
        // Statuses 1, 2 and 3 all show the done icon and the downloaded text.
        if (downloadStatus == 3) {
            progressDownload.setVisibility(View.GONE);
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
        } else if (downloadStatus == 1) {
            progressDownload.setVisibility(View.GONE);
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
        } else if (downloadStatus == 2) {
            progressDownload.setVisibility(View.GONE);
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
        } else if (downloadStatus == 5) {
            // Status 5 shows a 0 to 100 progress bar and starts polling the download service.
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
            progressDownload.setVisibility(View.VISIBLE);
            progressDownload.setProgress(0);
            progressDownload.setMax(100);
            final Handler handler = new Handler();
            // Polls the download progress every second while the download is running
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DownloadService service = DownloadService.instance;
                    if (service != null) {
                        // Reposts itself each second while the service runs and its status is
                        // neither 5 nor 6; once that stops, or if no service exists, no further
                        // post is made.
                        if (!service.stopped && service.status != 5 && service.status != 6) {
                            if (progressDownload != null) {
                                progressDownload.setProgress(service.progress);
                            }
                            handler.postDelayed(this::run, 1000L);
                            return;
                        }
                        handler.removeCallbacks(this::run);
                    }
                }
            }, 1000L);
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloading));
        } else if (downloadStatus == 6) {
            // Status 6 shows the waiting icon and text.
            progressDownload.setVisibility(View.GONE);
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_download_waitting));
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_waiting_download));
        } else {
            // Any other status, including 7 for not found, shows the plain download button.
            progressDownload.setVisibility(View.GONE);
            imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
            tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
        }
        // Applies the label for the reset trailer flag.
        enableTrailerButton();
    }

    /**
     * Switches the panel to a newly loaded video: leaves event mode, clears cached event tab
     * items, forces a new pager and redraws.
     */
    public final void showVideoDetail(VideoDetail videoDetail) {
        this.watchNow = false;
        if (commentSheetBehavior != null) {
            commentSheetBehavior.setState(4);
        }
        this.videoDetail = videoDetail;
        this.liveEventMode = false;
        this.liveDetail = null;
        // Leaving an event drops its content and cached tab items so they are not replayed into
        // the new pager.
        if (eventStatus == 1) {
            eventStatus = 0;
            liveContent = null;
            if (tab0Contents != null) {
                tab0Contents.clear();
            }
            if (tab1Contents != null) {
                tab1Contents.clear();
            }
        }
        // With eventStatus already reset above, the pager is rebuilt and the button row set to
        // four slots.
        if (eventStatus == 1) {
            groupActionBtn.setWeightSum(5.0F);
        } else {
            this.pagerAdapter = null;
            displayDetail();
            groupActionBtn.setWeightSum(4.0F);
        }
    }

    /**
     * On tablets, sizes the event button row to the buttons shown. Landscape: 2, or 3 with
     * donations, comments hidden. Portrait: 2 plus one for comments and one for donations, so both
     * give 4. Needs liveDetail.
     */
    public final void updateGroupActionWeight() {
        if (LayoutSizes.isTablet(requireActivity())) {
            int newWeight = 2;

            if (ScreenUtils.isLandscape(requireActivity())) {
                if (liveDetail.isDonationEnabled()) {
                    newWeight = 3;
                }
                btnComment.setVisibility(View.GONE);
            } else {
                if (liveDetail.isCommentEnabled()) {
                    btnComment.setVisibility(View.VISIBLE);
                    newWeight = 3;
                }
                if (liveDetail.isDonationEnabled()) {
                    newWeight += 1;
                }
            }
            groupActionBtn.setWeightSum(newWeight);
        }
    }

    /**
     * Opens the system share chooser with the given link as plain text; the parameter holds the
     * link despite its name.
     */
    public final void shareLink(String title) {
        if (AppSession.getInstance() != null) {
            // Tells the session a share is in progress before the chooser opens.
            AppSession.getInstance().sharing = true;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        getActivity().startActivity(Intent.createChooser(shareIntent, getString(com.seltevo.tv360.R.string.title_share)));
    }

    /**
     * Focuses the comment input 100 ms later through FocusMessageInputRunnable; errors while
     * posting are ignored.
     */
    public final void focusMessageInput() {
        try {
            messageInput.postDelayed(new FocusMessageInputRunnable(this), 100L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirror of likeComment: removes the like, shows the returned total and the unliked icon, and
     * defers through login the same way with "unlike".
     */
    public final void unlikeComment(CommentItem item, CommentaryAdapter.ViewHolder holder) {
        if (!AppPrefs.isLoggedIn(getHostActivity())) {
            pendingComment = item;
            pendingCommentViewHolder = holder;
            pendingAction = "unlike";
            requireLogin();
        } else {
            LikeComment likeComment = new LikeComment(item.getId());
            DialogUtils.showLoading(getHostActivity());
            ServiceBuilder.getServiceComment().unlikeComment(likeComment).enqueue(new BaseCallback() {

                @Override
                public void onResponse(Object o) {
                    // The response is the remaining like total; zero hides the count view.
                    Integer commentId = (Integer) o;
                    DialogUtils.hideLoading(getHostActivity());
                    item.setIsLiked(0);
                    item.setTotalLikes(commentId);
                    if (commentId == 0) {
                        holder.mLikeNumberText.setText(1 + "");
                        holder.mLikeNumberText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLikeNumberText.setText(String.valueOf(commentId));
                        holder.mLikeNumberText.setVisibility(View.VISIBLE);
                    }
                    holder.mLikeButtonImage.setImageResource(com.seltevo.tv360.R.drawable.ic_unlike_comment);
                }

                @Override
                public void onError(String code, String message) {
                    DialogUtils.hideLoading(getHostActivity());
                    DialogUtils.showToast(getHostActivity(), message);
                }

                @Override
                public void onRefreshTokenSuccess() {
                    super.onRefreshTokenSuccess();
                    unlikeComment(item, holder);
                }

                @Override
                public void onRefreshTokenFail(String message) {
                    super.onRefreshTokenFail(message);
                    DialogUtils.hideLoading(getHostActivity());
                    pendingComment = item;
                    pendingCommentViewHolder = holder;
                    pendingAction = "unlike";
                    requireLogin();
                }
            });
        }
    }

    /**
     * Shows one combined badge when the sound is "ATMOS" and the picture "VISION" (any case), one
     * single badge when only one matches, and none otherwise; null values count as no match.
     */
    public final void showQualityBadges(String atmosSound, String visionEffect) {
        if ("ATMOS".equalsIgnoreCase(atmosSound)
                && "VISION".equalsIgnoreCase(visionEffect)) {
            imgAtmosVision.setVisibility(View.VISIBLE);
            imgAtmos.setVisibility(View.GONE);
            imgVision.setVisibility(View.GONE);
        } else {
            imgAtmosVision.setVisibility(View.GONE);
            if ("ATMOS".equalsIgnoreCase(atmosSound) && !"VISION".equalsIgnoreCase(visionEffect)) {
                imgAtmos.setVisibility(View.VISIBLE);
            } else {
                imgAtmos.setVisibility(View.GONE);
            }
            if ("VISION".equalsIgnoreCase(visionEffect) && !"ATMOS".equalsIgnoreCase(atmosSound)) {
                imgVision.setVisibility(View.VISIBLE);
            } else {
                imgVision.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a like or unlike for the shown video, film or event. The body's first value is 1 for
     * videos, 2 for films and 4 for events, and the last value is the new state: 0 when currently
     * liked, 1 otherwise.
     */
    public final void toggleLike(final Box.Type type) {
        UpdateLikeBody body;
        if (type == Box.Type.VOD) {
            // Events shown as VOD need their program and a login; without login "likeEvent" is
            // stored for replay.
            if (liveEventMode) {
                if (liveDetail == null || liveDetail.getProgram() == null) {
                    return;
                }
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    pendingAction = "likeEvent";
                    requireLogin();
                    return;
                }
                // The event's liked state is its detail's isFavourite value, 1 meaning liked.
                body = new UpdateLikeBody(4, liveDetail.getProgram().getId(),
                        liveDetail.getDetail().getIsFavourite() == 1 ? 0 : 1);
            } else {
                // Plain videos also queue a like action with the video's name and id.
                body = new UpdateLikeBody(1, videoDetail.getVideoDetail().getId(),
                        videoDetail.isLiked() ? 0 : 1);
                UserAction userAction = android.support.v4.media.ApiOutlines.userAction("4012", "page_action", "page_video_detail");
                JsonObject object = new JsonObject();
                object.addProperty("video_name", videoDetail.getVideoDetail().getName());
                object.addProperty("video_id", Long.valueOf(videoDetail.getVideoDetail().getId()));
                userAction.setAp(object);
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    activity.addUserAction(userAction);
                }
            }
        } else if (type == Box.Type.FILM) {
            // Films use the film's id and like flag and queue their own action record.
            body = new UpdateLikeBody(2, filmDetail.getFilmDetail().getId(), filmDetail.isLike() ? 0 : 1);
            UserAction userAction = android.support.v4.media.ApiOutlines.userAction("3013", "page_action", "page_movie_detail");
            JsonObject object = new JsonObject();
            object.addProperty("movie_name", filmDetail.getFilmDetail().getName());
            object.addProperty("movie_id", Long.valueOf(filmDetail.getFilmDetail().getId()));
            userAction.setAp(object);
            HomeBoxActivity activity = HomeBoxActivity.instance;
            if (activity != null) {
                activity.addUserAction(userAction);
            }
        } else if (type == Box.Type.LIVE) {
            // A LIVE kind that was not converted to VOD uses the same event body.
            body = new UpdateLikeBody(4, liveDetail.getProgram().getId(), liveDetail.getDetail().getIsFavourite() == 1 ? 0 : 1);
        } else {
            return;
        }
        // onResponse is empty; the local state flips in onMessage after the message is shown.
        ServiceBuilder.getService().updateLike(body).enqueue(new BaseCallback<Object>() {
            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.showToast(getHostActivity(), message);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogUtils.showToast(getHostActivity(), message);
                // The same kind test as the request picks which flag to flip; events fall back to
                // liveDetail when videoDetail is null.
                if (type == Box.Type.VOD) {
                    if (liveEventMode || videoDetail == null) {
                        if (liveDetail != null) {
                            liveDetail.getDetail().setIsFavourite(liveDetail.getDetail().getIsFavourite() == 1 ? 0 : 1);
                        }
                    } else {
                        videoDetail.setLiked(!videoDetail.isLiked());
                    }
                } else if (type == Box.Type.FILM) {
                    filmDetail.setLike(!filmDetail.isLike());
                } else if (type == Box.Type.LIVE) {
                    liveDetail.getDetail().setIsFavourite(liveDetail.getDetail().getIsFavourite() == 1 ? 0 : 1);
                }
                // A preference flag records that the user has used the like button.
                SharedPreferences sharedPreferences = AppPrefs.getPreferences(getHostActivity());
                if (sharedPreferences != null) {
                    android.support.v4.media.AdapterOutlines.putBoolean(sharedPreferences, "check_content_click_love", true);
                }
                // Redraws icons and texts from the flipped flags.
                refreshActionButtons();
            }

            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                LoginRedirect.open(getHostActivity());
            }

            // After a token refresh the toggle is sent again from the start.
            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                toggleLike(type);
            }

            // A failed refresh shows its message if there is one, closes any loading dialog and
            // opens login.
            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message))
                    DialogUtils.showMessage(getHostActivity(), message);
                DialogUtils.dismissLoading();
                LoginRedirect.open(getHostActivity());
            }
        });
    }

    /**
     * Styles the trailer button for its next action: outlined "watch trailer" while
     * showTrailerButton is true, accent "watch film" otherwise.
     */
    public final void enableTrailerButton() {
        if (showTrailerButton) {
            btnWatchTrailer.setText(getString(com.seltevo.tv360.R.string.watch_trailer));
            btnWatchTrailer.setBackground(getHostActivity().getResources().getDrawable(com.seltevo.tv360.R.drawable.ripple_effect_stroke));
            btnWatchTrailer.setTextColor(getHostActivity().getResources().getColor(com.seltevo.tv360.R.color.white));
        } else {
            btnWatchTrailer.setText(getString(com.seltevo.tv360.R.string.watch_film));
            btnWatchTrailer.setBackground(getHostActivity().getResources().getDrawable(com.seltevo.tv360.R.drawable.bg_button_follow));
            btnWatchTrailer.setTextColor(getHostActivity().getResources().getColor(com.seltevo.tv360.R.color.colorAccent));
        }
    }

    /**
     * Redraws the action buttons for the current kind: like, watch later, share, download state,
     * quality badges and trailer button.
     */
    public final void refreshActionButtons() {
        if (layoutLike != null) {
            layoutLike.setVisibility(View.VISIBLE);
        }
        // The download button is shown but disabled when the session is missing or has downloads
        // turned off.
        layoutDownload.setVisibility(View.VISIBLE);
        if (AppSession.getInstance() != null) {
            if (!AppSession.getInstance().downloadEnabled) {
                disableDownloadButton();
            }
        } else {
            disableDownloadButton();
        }
        // Without the favourite view the bindings are not in place, so the rest is skipped.
        if (layoutAddFavourite == null) {
            return;
        }
        layoutAddFavourite.setVisibility(View.VISIBLE);
        layoutShare.setVisibility(View.VISIBLE);
        if (contentType == Box.Type.VOD) {
            // Event shown as VOD: like state from isFavourite, watch-later hidden, and the row
            // resized for the event buttons.
            if (liveDetail != null) {
                if (liveDetail.getDetail().getIsFavourite() == 0) {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_like_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.like));
                } else {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_liked_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.liked));
                }
                layoutAddFavourite.setVisibility(View.GONE);
                updateGroupActionWeight();
            } else {
                // Plain video without its inner detail: visibility is set but icons stay as they
                // were.
                if (videoDetail.getVideoDetail() == null)
                    return;
                // Badges come from the video's sound and picture fields.
                showQualityBadges(videoDetail.getVideoDetail().getAq(), videoDetail.getVideoDetail().getVq());
                if (!videoDetail.isLiked()) {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_like_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.like));
                } else {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_liked_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.liked));
                }
                if (!videoDetail.isWatched()) {
                    imgAddFavourite.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_add_video_detail));
                } else {
                    imgAddFavourite.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_added_video_detail));
                }
                // Download state for the current video, using the same status rules as
                // showContent.
                int downloadStatus = getDownloadStatus(0, 0, false);
                if (downloadStatus == 3) {
                    progressDownload.setVisibility(View.GONE);
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
                } else if (downloadStatus == 1) {
                    progressDownload.setVisibility(View.GONE);
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
                } else if (downloadStatus == 2) {
                    progressDownload.setVisibility(View.GONE);
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
                } else if (downloadStatus == 5) {
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
                    progressDownload.setVisibility(View.VISIBLE);
                    progressDownload.setProgress(0);
                    progressDownload.setMax(100);
                    // Same polling as in showContent: progress every second until the service
                    // stops or reaches status 5 or 6.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadService service = DownloadService.instance;
                            if (service != null) {
                                if (!service.stopped && service.status != 5 && service.status != 6) {
                                    if (progressDownload != null) {
                                        progressDownload.setProgress(service.progress);
                                    }
                                    handler.postDelayed(this::run, 1000L);
                                    return;
                                }
                                handler.removeCallbacks(this::run);
                            }
                        }
                    }, 1000L);
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloading));
                } else if (downloadStatus == 6) {
                    progressDownload.setVisibility(View.GONE);
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_download_waitting));
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_waiting_download));
                } else {
                    progressDownload.setVisibility(View.GONE);
                    imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
                    tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
                }
            }
        } else if (contentType == Box.Type.FILM) {
            if (filmDetail == null)
                return;
            // Film badges come from the selected episode.
            if (filmDetail.getFilm() != null)
                showQualityBadges(filmDetail.getFilm().getAq(), filmDetail.getFilm().getVq());
            if (!filmDetail.isLike()) {
                imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_like_video_detail));
                mLikeTv.setText(getString(com.seltevo.tv360.R.string.like));
            } else {
                imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_liked_video_detail));
                mLikeTv.setText(getString(com.seltevo.tv360.R.string.liked));
            }
            if (!filmDetail.isWatchLater()) {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_add_video_detail));
            } else {
                imgAddFavourite.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_added_video_detail));
            }
            // The trailer button needs a trailer id above 0 and the session not hiding trailers.
            if (filmDetail.getFilmDetail().getTrailerId() > 0 && !AppSession.getInstance().hideTrailer) {
                btnWatchTrailer.setVisibility(View.VISIBLE);
            } else {
                btnWatchTrailer.setVisibility(View.GONE);
            }
            // Download state for the current episode, using the detail's ids.
            int downloadStatus = getDownloadStatus(0, 0, false);
            if (downloadStatus == 3) {
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                progressDownload.setVisibility(View.GONE);
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
            } else if (downloadStatus == 1) {
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                progressDownload.setVisibility(View.GONE);
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
            } else if (downloadStatus == 2) {
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_dow_done));
                progressDownload.setVisibility(View.GONE);
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloaded));
            } else if (downloadStatus == 5) {
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
                progressDownload.setVisibility(View.VISIBLE);
                progressDownload.setProgress(0);
                progressDownload.setMax(100);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DownloadService service = DownloadService.instance;
                        if (service != null) {
                            if (!service.stopped && service.status != 5 && service.status != 6) {
                                if (progressDownload != null) {
                                    progressDownload.setProgress(service.progress);
                                }
                                handler.postDelayed(this::run, 1000L);
                                return;
                            }
                            handler.removeCallbacks(this::run);
                        }
                    }
                }, 1000L);
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_downloading));
            } else if (downloadStatus == 6) {
                progressDownload.setVisibility(View.GONE);
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_download_waitting));
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_waiting_download));
            } else {
                progressDownload.setVisibility(View.GONE);
                imgDownload.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.account_ic_download));
                tvDownload.setText(getString(com.seltevo.tv360.R.string.text_download));
            }
            // Keeps the trailer label in step with showTrailerButton.
            enableTrailerButton();
        } else if (contentType == Box.Type.LIVE) {
            // LIVE kind: like state from the event and resized row; watch later is hidden even
            // without liveDetail.
            if (liveDetail != null) {
                if (liveDetail.getDetail().getIsFavourite() == 0) {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_like_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.like));
                } else {
                    imgLike.setImageDrawable(getResources().getDrawable(com.seltevo.tv360.R.drawable.ic_liked_video_detail));
                    mLikeTv.setText(getString(com.seltevo.tv360.R.string.liked));
                }
                updateGroupActionWeight();
            }
            layoutAddFavourite.setVisibility(View.GONE);
        }
    }

    /**
     * Adds or removes the shown video or film from the watch-later list. Any kind other than VOD
     * is treated as a film, so videoDetail or filmDetail must match contentType.
     */
    public final void toggleWatchLater(final Box.Type type) {
        UpdateLikeBody body;
        // The first body value is 1 for videos and 2 for films; the last is 0 when already saved,
        // 1 otherwise.
        if (type == Box.Type.VOD) {
            body = new UpdateLikeBody(1, videoDetail.getVideoDetail().getId(),
                    videoDetail.isWatched() ? 0 : 1);
        } else {
            body = new UpdateLikeBody(2, filmDetail.getFilmDetail().getId(), filmDetail.isWatchLater() ? 0 : 1);
        }
        // As with likes, the local flag flips in onMessage, not in the empty onResponse.
        ServiceBuilder.getService().updateWatch(body).enqueue(new BaseCallback<Object>() {
            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.showToast(getHostActivity(), message);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogUtils.showToast(getHostActivity(), message);
                if (type == Box.Type.VOD) {
                    videoDetail.setWatched(!videoDetail.isWatched());
                } else {
                    filmDetail.setWatchLater(!filmDetail.isWatchLater());
                }
                // A preference flag records that the watch-later button has been used.
                SharedPreferences sharedPreferences = AppPrefs.getPreferences(getHostActivity());
                if (sharedPreferences != null) {
                    android.support.v4.media.AdapterOutlines.putBoolean(sharedPreferences, "check_content_click_watchlater", true);
                }
                refreshActionButtons();
            }

            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                LoginRedirect.open(getHostActivity());
            }

            // After a token refresh the toggle is sent again.
            @Override
            public void onRefreshTokenSuccess() {
                toggleWatchLater(type);
            }

            // A failed refresh shows its message, closes loading and opens login.
            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                if (!ReactiveUtils.isNullOrBlank(message))
                    DialogUtils.showMessage(getHostActivity(), message);
                DialogUtils.dismissLoading();
                LoginRedirect.open(getHostActivity());
            }
        });
    }

    /**
     * Starts a download: checks storage permissions, works out the episode position, reuses a
     * server check younger than five minutes, or asks the server, then starts the transfer through
     * startDownloadPlayback. position above 0 and a DownloadWrapper override the values read from
     * the current views.
     */
    public final void startDownload(String idDownload, String contentInfo, int position, DownloadWrapper... list) {
        // Permissions are checked only when the session exists.
        if (AppSession.getInstance() != null) {
            List<String> listPermission = new ArrayList<>();
            // Android 13 and later ask for media read permissions; older versions ask for external
            // storage read and write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (getHostActivity() != null
                        && ContextCompat.checkSelfPermission(getHostActivity(), "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add("android.permission.READ_MEDIA_VIDEO");
                }
                if (getHostActivity() != null
                        && ContextCompat.checkSelfPermission(getHostActivity(), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add("android.permission.READ_MEDIA_IMAGES");
                }
            } else {
                if (getHostActivity() != null
                        && ContextCompat.checkSelfPermission(getHostActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                if (getHostActivity() != null
                        && ContextCompat.checkSelfPermission(getHostActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add("android.permission.READ_EXTERNAL_STORAGE");
                }
            }
            // Missing permissions end this call after asking for them with code 1000; the download
            // is not resumed here, so the user has to tap again.
            if (!listPermission.isEmpty()) {
                ActivityCompat.requestPermissions(getHostActivity(), listPermission.toArray(new String[listPermission.size()]), 1000);
                // Clears the session's pending download id and turns off the service's retry
                // before returning.
                AppSession.getInstance().pendingDownloadId = "";
                DownloadService.instance.allowRetry = false;
                return;
            }
        }

        // Episode position sent with the download; 0 when none can be found.
        int episodePosition = 0;
        // An explicit position above 0 wins over anything looked up.
        if (position > 0) {
            episodePosition = position;
        } else {
            DetailPagerAdapter adapter;
            // In tablet landscape the episode list lives in the right-hand panel, so its pager is
            // used.
            if (LayoutSizes.isTablet(getHostActivity()) && ScreenUtils.isLandscape(getHostActivity())) {
                adapter = AlticastRightPlayerFragmentFilm.instance.pagerAdapter;
            } else {
                adapter = pagerAdapter;
            }
            EpisodeFragment fragmentEpisode;
            EpisodeAdapter episodeAdapter;
            // The position is looked up only when the episode fragment and its adapter exist.
            if (adapter != null && (fragmentEpisode = adapter.episodeFragment) != null
                    && (episodeAdapter = fragmentEpisode.adapter) != null) {
                // A wrapper's own episode position wins over the selected episode.
                if (list != null && list.length > 0) {
                    episodePosition = list[0].getEpPosition();
                } else {
                    // Otherwise the first episode whose id equals the adapter's selected id gives
                    // the position.
                    for (int i = 0; i < episodeAdapter.items.size(); i++) {
                        if (episodeAdapter.items.get(i).getId() == episodeAdapter.selectedId) {
                            episodePosition = episodeAdapter.items.get(i).getPosition();
                            break;
                        }
                    }
                }
            }
        }

        // Saved results of earlier download checks, matched by content id and kind.
        List listDownload = AppPrefs.getDownloadCaches(getHostActivity());
        // MAX_VALUE means no usable cached result, so the server is asked.
        float timeSaveCache = Float.MAX_VALUE;
        DownloadCache downloadCache = null;
        // The scan stops at the first entry with the same id and kind, used or not.
        for (DownloadCache downloadCache1 : (List<DownloadCache>) listDownload) {
            if (idDownload.equalsIgnoreCase(downloadCache1.getContentId()) && contentType.equals(downloadCache1.getContentType())) {
                // Age in minutes: a result saved 180000 ms ago gives 3.0, which is reused; an
                // entry with time 0 is not.
                if (downloadCache1.getTimeSaveCache() > 0L) {
                    timeSaveCache = (System.currentTimeMillis() - downloadCache1.getTimeSaveCache()) / 60000.0F;
                    downloadCache = downloadCache1;
                }
                // Only the first matching entry is looked at.
                break;
            }
        }
        // A check result younger than five minutes is reused instead of asking the server again
        if (timeSaveCache < 5.0F) {
            // Cached path: retry is turned off and the outcome is decided without a request.
            if (DownloadService.instance != null)
                DownloadService.instance.allowRetry = false;
            // A cached grant is reused if the file fits: its size must be below free storage minus
            // what queued downloads will still need.
            if (downloadCache != null && downloadCache.getDownloadResponse() != null && downloadCache.getDownloadResponse().isAccess()) {
                boolean hasEnoughStorage;
                // Without the download service, queued sizes are not subtracted.
                if (DownloadService.instance != null) {
                    // Example: 700 free, 250 pending and a 400 file leaves 450, so the download
                    // starts.
                    hasEnoughStorage = downloadCache.getDownloadResponse().getAmount() < CommonUtils.getFreeStorage() - DownloadService.instance.getPendingSize();
                } else {
                    hasEnoughStorage = downloadCache.getDownloadResponse().getAmount() < CommonUtils.getFreeStorage();
                }
                if (hasEnoughStorage) {
                    // The array holds expiry, file and metadata values, status, size and episode
                    // position, in the order startDownloadPlayback passes on.
                    startDownloadPlayback(idDownload,
                            new long[]{
                                    downloadCache.getDownloadResponse().getExpiredTime(),
                                    downloadCache.getDownloadResponse().getLuFile(),
                                    downloadCache.getDownloadResponse().getLuMetadata(),
                                    downloadCache.getDownloadResponse().getStatus(),
                                    downloadCache.getDownloadResponse().getAmount(),
                                    episodePosition}, list);
                } else {
                    // Not enough space: clears the download state and offers the storage settings.
                    AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                    InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                    getHostActivity();
                    dialog.setContent(getString(com.seltevo.tv360.R.string.text_alert),
                            getString(com.seltevo.tv360.R.string.text_storage_download),
                            getString(com.seltevo.tv360.R.string.account_menu_setting),
                            getString(com.seltevo.tv360.R.string.text_understand));
                    dialog.listener = new StorageSettingsListener();
                    dialog.showDialog(getChildFragmentManager());
                }
            } else if (downloadCache != null && downloadCache.getDownloadResponse() == null) {
                // A cached failure without a response shows its stored message again and clears
                // the download state.
                Toast.makeText(getHostActivity(), downloadCache.getMessage(), Toast.LENGTH_SHORT).show();
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
            } else if (downloadCache != null && downloadCache.getDownloadResponse().getPackageGroupId() >= 0) {
                // A cached refusal that names a package group offers that package for purchase.
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                getHostActivity();
                dialog.setContent(getString(com.seltevo.tv360.R.string.text_register_download),
                        downloadCache.getDownloadResponse().getMsgRegPackageGroup(),
                        getString(com.seltevo.tv360.R.string.buy_package_4),
                        getString(com.seltevo.tv360.R.string.text_understand));
                // Captured so the listener can read the package group id later.
                DownloadCache cachedResult = downloadCache;
                dialog.listener = new InfoExpiredDownloadDialog.DialogButtonListener() {
                    @Override
                    public void onBtnYesClick() {
                        // Buying needs a login; otherwise the login redirect opens.
                        if (!AppPrefs.isLoggedIn(getHostActivity())) {
                            LoginRedirect.open(getHostActivity());
                        } else {
                            // A full-size player panel is first minimised with a back press so the
                            // payment screen is visible.
                            if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                                HomeBoxActivity.instance.onBackPressed();
                            }
                            // The payment screen gets its toolbar title and the package group from
                            // the cached result.
                            Bundle bundle = new Bundle();
                            bundle.putString("TOOLBAR_TITLE", getString(com.seltevo.tv360.R.string.make_payment));
                            PackagePaymentFragment fragment = new PackagePaymentFragment(cachedResult.getDownloadResponse()
                                    .getPackageGroupId());
                            fragment.setArguments(bundle);
                            HomeBoxActivity.instance.showFragment(fragment, bundle, true, "PackagePaymentFragment", false);
                        }
                    }

                    @Override
                    public void onBtnNoClick() {
                        dialog.dismiss();
                    }
                };
                dialog.showDialog(getHostActivity().getSupportFragmentManager());
            }
            // The cached path ends here without contacting the server.
            DialogUtils.dismissLoading();
            return;
        }
        // The old entry for this id is dropped, so a new result replaces it when it is saved.
        if (downloadCache != null && listDownload.contains(downloadCache)) {
            listDownload.remove(downloadCache);
        }
        // Server check: resolution preference is computed, then the callbacks below cache outcomes
        // and start or refuse the download.
        OttVideoService service = ServiceBuilder.getService();
        String typeName = contentType.name();
        // The player's closest track resolution wins; without tracks, the wrapper's quality is
        // used, or the saved download quality.
        String preferredResolution = getPreferredResolution().isEmpty()
                ? (list != null && list.length > 0) ? list[0].getQualityDownload() : "" + AppPrefs.getDownloadQuality(getHostActivity())
                : getPreferredResolution();
        // Copy of the position for use inside the callback.
        int finalPosition = episodePosition;
        // The id, kind name, extra info and resolution go to the download check; outcomes are
        // saved to the five-minute cache.
        service.checkContentDownload(idDownload, typeName, contentInfo, preferredResolution).enqueue(new BaseCallback() {
            // A captcha request is cached as a failure with its message, so repeated taps within
            // five minutes show the message without a new request.
            @Override
            public void getAndShowCaptcha(String errorMessage) {
                super.getAndShowCaptcha(errorMessage);
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                DownloadService.instance.allowRetry = false;
                Toast.makeText(getHostActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                DownloadCache cache = new DownloadCache();
                cache.setDownloadResponse(null);
                cache.setContentId(idDownload);
                cache.setContentType(contentType);
                cache.setMessage(errorMessage);
                cache.setTimeSaveCache(System.currentTimeMillis());
                listDownload.add(cache);
                AppPrefs.saveDownloadCaches(getHostActivity(), listDownload);
            }

            // Codes 404, 429, 435 and 406 are cached with their message; other codes show a
            // generic error and are not cached, so the next tap asks again.
            @Override
            public void onError(String code, String message) {
                List<String> listError = Arrays.asList("404", "429", "435", "406");
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                if (listError.contains(code)) {
                    Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
                    DownloadCache cache = new DownloadCache();
                    cache.setDownloadResponse(null);
                    cache.setContentId(idDownload);
                    cache.setContentType(contentType);
                    cache.setTimeSaveCache(System.currentTimeMillis());
                    cache.setMessage(message);
                    listDownload.add(cache);
                    AppPrefs.saveDownloadCaches(getHostActivity(), listDownload);
                } else {
                    Toast.makeText(getHostActivity(), getString(com.seltevo.tv360.R.string.msg_api_error), Toast.LENGTH_SHORT).show();
                }
                // Every error path turns off the service's retry.
                DownloadService.instance.allowRetry = false;
            }

            // A failed token refresh sends the user to login and clears the download state.
            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);
                DownloadService.instance.allowRetry = false;
                LoginRedirect.open(HomeBoxActivity.instance);
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
            }

            // A login requirement does the same: login redirect, no retry, download state cleared.
            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                LoginRedirect.open(getHostActivity());
                DownloadService.instance.allowRetry = false;
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
            }

            // Handles the server's answer: a grant is cached and started if space allows, a
            // refusal with packages offers a purchase, anything else clears the download state.
            @Override
            public void onResponse(Object o) {
                DownloadResponse downloadResponse = (DownloadResponse) o;
                // The result is in, so the service should not retry this check.
                if (DownloadService.instance != null)
                    DownloadService.instance.allowRetry = false;
                if (downloadResponse != null) {
                    // Grants are cached before the space check, so a tap within five minutes
                    // reuses it.
                    if (downloadResponse.isAccess()) {
                        DownloadCache cache = new DownloadCache();
                        cache.setDownloadResponse(downloadResponse);
                        cache.setContentId(idDownload);
                        cache.setContentType(contentType);
                        cache.setTimeSaveCache(System.currentTimeMillis());
                        listDownload.add(cache);
                        AppPrefs.saveDownloadCaches(getHostActivity(), listDownload);
                        // With the download service present, space already reserved by queued
                        // downloads is subtracted.
                        if (DownloadService.instance != null) {
                            // Same space rule as the cached path.
                            if (downloadResponse.getAmount() < CommonUtils.getFreeStorage() - DownloadService.instance.getPendingSize()) {
                                startDownloadPlayback(idDownload,
                                        new long[]{downloadResponse.getExpiredTime(), downloadResponse.getLuFile(),
                                                downloadResponse.getLuMetadata(),
                                                downloadResponse.getStatus(), downloadResponse.getAmount(), finalPosition}, list);
                            } else {
                                // Not enough space: clears the state and offers the storage
                                // settings.
                                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                                DownloadService.instance.allowRetry = false;
                                InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                                getHostActivity();
                                dialog.setContent(getString(com.seltevo.tv360.R.string.text_alert),
                                        getString(com.seltevo.tv360.R.string.text_storage_download),
                                        getString(com.seltevo.tv360.R.string.account_menu_setting),
                                        getString(com.seltevo.tv360.R.string.text_understand));
                                dialog.listener = new StorageSettingsListener();
                                dialog.showDialog(getChildFragmentManager());
                            }
                        } else if (downloadResponse.getAmount() < CommonUtils.getFreeStorage()) {
                            // Without the service, the file only has to fit into free storage; if
                            // it does not, nothing else happens here.
                            startDownloadPlayback(idDownload,
                                    new long[]{downloadResponse.getExpiredTime(), downloadResponse.getLuFile(),
                                            downloadResponse.getLuMetadata(),
                                            downloadResponse.getStatus(), downloadResponse.getAmount(), finalPosition}, list);
                        }
                    } else if (downloadResponse.getPackages() != null) {
                        // Refusals that list packages clear the state and offer a package; the
                        // listener gets this fragment through FilmPlayerOwner.
                        AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                        DownloadService.instance.allowRetry = false;
                        InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                        getHostActivity();
                        dialog.setContent(getString(com.seltevo.tv360.R.string.text_register_download),
                                downloadResponse.getMsgRegPackageGroup(),
                                getString(com.seltevo.tv360.R.string.buy_package_4),
                                getString(com.seltevo.tv360.R.string.text_understand));
                        // The listener receives the response and dialog so it can open the package
                        // and dismiss the dialog.
                        dialog.listener = new PaymentExpiredDownloadListener(new FilmPlayerOwner(AlticastBottomPlayerFragmentFilm.this), downloadResponse, dialog);
                        dialog.showDialog(getHostActivity().getSupportFragmentManager());
                    } else {
                        // Any other refusal only clears the state and shows a toast.
                        AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
                        Toast.makeText(getHostActivity(), "message", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // After a token refresh the whole flow is run again with the same arguments.
            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                DownloadService.instance.allowRetry = false;
                startDownload(idDownload, contentInfo, position, list);
                AppSession.getInstance().cancelDownloadState(Integer.parseInt(idDownload));
            }
        });
    }

    /**
     * Returns the stored download status of the current or given item: the saved status when
     * found, 1 for an expired copy, 6 when queued in the download service, and 7 when nothing is
     * found. With contentIdDownload false the ids come from videoDetail or filmDetail.
     */
    public final int getDownloadStatus(int idDownload, int parentIdDownload, boolean contentIdDownload) {
        List<BoxDownload> listDownload = AppPrefs.getDownloadBoxes(HomeBoxActivity.instance);
        // No saved download boxes means nothing is downloaded.
        if (listDownload == null) {
            return 7;
        }
        List<ContentDownload> listDownloadInfo = null;
        List<ContentDownload> listDownloadFilmInfo = null;
        // Picks the current profile's VOD and FILM lists; a later box of the same kind replaces an
        // earlier one.
        for (int i = 0; i < listDownload.size(); i++) {
            if (listDownload.get(i).getType() == Box.Type.VOD
                    && listDownload.get(i).getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                listDownloadInfo = listDownload.get(i).getContentDownloads();
            } else if (listDownload.get(i).getType() == Box.Type.FILM
                    && listDownload.get(i).getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                listDownloadFilmInfo = listDownload.get(i).getContentDownloads();
            }
        }

        // Entries must also belong to the logged-in user id.
        long userId = AppPrefs.getUserId(getHostActivity());
        // VOD matches by content id and user.
        if (contentType == Box.Type.VOD) {
            // Without explicit ids, the shown video's id is used.
            if (!contentIdDownload) {
                idDownload = (int) videoDetail.getVideoDetail().getId();
            }
            if (listDownloadInfo != null) {
                for (int i = 0; i < listDownloadInfo.size(); i++) {
                    if (listDownloadInfo.get(i).getContentId() == idDownload
                            && listDownloadInfo.get(i).getUserId() == userId) {
                        // An expiry above 0 that has passed gives 1; an expiry of 0 is not
                        // checked.
                        if (listDownloadInfo.get(i).getExpiredTime() > 0L
                                && listDownloadInfo.get(i).getExpiredTime() < System.currentTimeMillis()) {
                            return 1;
                        }
                        // Otherwise the stored status is returned as saved.
                        return listDownloadInfo.get(i).getStatus();
                    }
                }
            }
            // Not stored but queued in the service gives 6.
            if (DownloadService.instance != null && DownloadService.getQueueIds().contains("" + idDownload)) {
                return 6;
            }
        } else if (contentType == Box.Type.FILM) {
            // Films without explicit ids use the episode id and the film id.
            if (!contentIdDownload) {
                idDownload = (int) filmDetail.getFilm().getId();
                parentIdDownload = (int) filmDetail.getFilmDetail().getId();
            }
            if (listDownloadFilmInfo != null) {
                for (int i = 0; i < listDownloadFilmInfo.size(); i++) {
                    // A parent id of 0 matches entries by their parent id instead, so any
                    // downloaded episode of film idDownload counts.
                    if (parentIdDownload == 0) {
                        if (listDownloadFilmInfo.get(i).getParentId() == idDownload
                                && listDownloadFilmInfo.get(i).getUserId() == userId) {
                            // Film entries count as expired only if they are also fully
                            // downloaded.
                            if (listDownloadFilmInfo.get(i).getExpiredTime() > 0L
                                    && listDownloadFilmInfo.get(i).getExpiredTime() < System.currentTimeMillis()
                                    && listDownloadFilmInfo.get(i).isDownloaded()) {
                                return 1;
                            }
                            return listDownloadFilmInfo.get(i).getStatus();
                        }
                    } else if ((listDownloadFilmInfo.get(i).getContentId() == idDownload
                            || instance.showTrailerButton && listDownloadFilmInfo.get(i).getContentId() == parentIdDownload)
                            && listDownloadFilmInfo.get(i).getUserId() == userId) {
                        // Matches the episode id, or the film id itself while the trailer button
                        // is showing, for the same user.
                        if (listDownloadFilmInfo.get(i).getExpiredTime() > 0L
                                && listDownloadFilmInfo.get(i).getExpiredTime() < System.currentTimeMillis()
                                && listDownloadFilmInfo.get(i).isDownloaded()) {
                            return 1;
                        }
                        return listDownloadFilmInfo.get(i).getStatus();
                    }
                }
            }
            // Not queued under the episode id: checks the film id's queue entry while the trailer
            // flag is set, then DownloadUtils' own lookup.
            if (DownloadService.instance == null || !DownloadService.getQueueIds().contains("" + idDownload)) {
                // Reads the trailer flag through the static instance, not this fragment.
                if (instance.showTrailerButton) {
                    if (DownloadService.getQueueIds().contains("" + parentIdDownload)) {
                        return 6;
                    }
                }
                // DownloadUtils is asked twice: once to test for a match and once for its status.
                BaseActivity activity = getHostActivity();
                long contentId = idDownload;
                if (DownloadUtils.findDownload(activity, contentId, contentType) != null) {
                    return DownloadUtils.findDownload(getHostActivity(), contentId, contentType).getStatus();
                }
                // No match anywhere gives 7.
                return 7;
            }
            // Queued under the episode id gives 6.
            return 6;
        }
        // Any kind other than VOD or FILM reports nothing downloaded.
        return 7;
    }

    /**
     * Fades and disables the download button; does nothing when the fragment is not attached.
     */
    public final void disableDownloadButton() {
        if (!isAdded())
            return;
        tvDownload.setAlpha(0.5F);
        imgDownload.setAlpha(0.5F);
        layoutDownload.setEnabled(false);
    }

    /**
     * Hands the transfer to the player controller. response holds expiry, file and metadata
     * values, status, size and episode position, as built by startDownload.
     */
    public final void startDownloadPlayback(String id, long[] response, DownloadWrapper... list) {
        // A wrapper supplies its own stream URL and content.
        if (list != null && list.length > 0) {
            String url = list[0].getUrlStream();
            AppSession.getInstance().playerController.startDownload(id, url, response, list[0].getContent());
        } else {
            // Otherwise the URL is picked from the player's current tracks.
            List<TrackDTO> trackInfos = AppSession.getInstance().playerController.trackList;
            String streamUrl = "";
            // Without tracks the URL stays empty.
            if (trackInfos != null && !trackInfos.isEmpty()) {
                // The saved quality is a height such as 720, compared as text with each track's
                // height.
                streamUrl = "" + AppPrefs.getDownloadQuality(getHostActivity());
                TrackDTO match = null;
                HashMap<String, TrackDTO> mapResolution = new HashMap<>();
                List<Integer> listResolution = new ArrayList<>();
                for (TrackDTO track : trackInfos) {
                    // The "Auto" track has no fixed size and is skipped.
                    if ("Auto".equalsIgnoreCase(track.getResolution()))
                        continue;
                    // The height is the part after "x": "1280x720" gives "720". A track without an
                    // "x" uses its whole text, which must then be numeric.
                    String resolution = track.getResolution().substring(track.getResolution().indexOf("x") + 1);
                    mapResolution.put(resolution, track);
                    listResolution.add(Integer.valueOf(Integer.parseInt(resolution)));
                    // An exact height match wins; if several tracks share a height, the last one
                    // is kept.
                    if (streamUrl.equalsIgnoreCase(resolution)) {
                        match = track;
                    }
                }
                // Without an exact match the closest height found by DownloadUtils is used, if it
                // returns one.
                if (match != null) {
                    streamUrl = match.getStreamUrl();
                } else {
                    String bestMatchResolution = DownloadUtils.findClosestResolution(listResolution, Integer.parseInt(streamUrl));
                    if (!bestMatchResolution.isEmpty()) {
                        streamUrl = mapResolution.get(bestMatchResolution).getStreamUrl();
                    }
                }
            }
            // Films download the selected episode; videos the shown video.
            if (contentType == Box.Type.FILM) {
                AppSession.getInstance().playerController.startDownload(id, streamUrl, response,
                        filmDetail.getFilm());
            } else if (contentType == Box.Type.VOD) {
                AppSession.getInstance().playerController.startDownload(id, streamUrl, response,
                        videoDetail.getVideoDetail());
            }
        }
        // Closes any loading dialog left from the check.
        DialogUtils.dismissLoading();
    }

    /**
     * Restores the download button's look and enables it; does nothing when the fragment is not
     * attached.
     */
    public final void enableDownloadButton() {
        if (!isAdded())
            return;
        tvDownload.setAlpha(1.0F);
        imgDownload.setAlpha(1.0F);
        layoutDownload.setEnabled(true);
    }

    /**
     * Handles the login screen's result. A cancelled login drops the deferred action and reply
     * target; a successful login with code 111 in event mode reloads comments and avatars and
     * replays pendingAction.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK clears the reply and deferred state, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            pendingAction = null;
            replyUserName = null;
            pendingCommentaryAdapter = null;
            replyParentId = null;
            return;
        }
        // 111 is the code requireLogin uses.
        if (requestCode == 111) {
            // Replays happen only for events; for other items the action is just cleared below.
            if (liveEventMode) {
                progressBarCommentary.setVisibility(View.VISIBLE);
                loadCommentaries(false);
                // The new user's avatar is shown in the comment input and, when the controller is
                // a PlayerController, in its close icon.
                ImageUtils.loadAvatar(getContext(),
                        AppPrefs.getAvatarUrl(getContext()), userAvatarCommentInput);
                // The instanceof test lets the closeIcon and activity fields be used.
                if (AppSession.getInstance() != null && AppSession.getInstance().playerController != null
                        && AppSession.getInstance().playerController instanceof PlayerController) {
                    PlayerController playerController = AppSession.getInstance().playerController;
                    ImageUtils.loadAvatar(playerController.activity.getBaseContext(),
                            AppPrefs.getAvatarUrl(playerController.activity.getBaseContext()),
                            playerController.closeIcon);
                }
                // The deferred action runs once, after the comment reload has been requested.
                if (pendingAction != null) {
                    switch (pendingAction) {
                        case "unlike": {
                            unlikeComment(pendingComment, pendingCommentViewHolder);
                            pendingComment = null;
                            pendingCommentViewHolder = null;
                            break;
                        }
                        // Uses the current kind, which for events is VOD with liveEventMode set.
                        case "likeEvent": {
                            toggleLike(contentType);
                            break;
                        }
                        case "like": {
                            likeComment(pendingComment, pendingCommentViewHolder);
                            pendingComment = null;
                            pendingCommentViewHolder = null;
                            break;
                        }
                        // Opens the keyboard on the comment input after 500 ms, once the returning
                        // screen has settled.
                        case "comment": {
                            // Delayed so focus and the keyboard are requested after this screen is
                            // visible again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messageInput.setCursorVisible(true);
                                    messageInput.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                }
                            }, 500L);
                            break;
                        }
                        // Prefills "@name " after the same 500 ms delay and then forgets the name.
                        case "answerComment": {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String message = "@" + replyUserName + " ";
                                    ForegroundColorSpan colorSpan;
                                    colorSpan = new ForegroundColorSpan(Color.parseColor("#5ead41"));

                                    messageInput.setText(message);
                                    messageInput.getText().setSpan(colorSpan, 0, message.length(), 0);
                                    messageInput.requestFocus();
                                    messageInput.setSelection(messageInput.getText().length());
                                    focusMessageInput();
                                    // Cleared inside the delayed task because the name is read
                                    // there.
                                    replyUserName = null;
                                }
                            }, 500L);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // The action is cleared for code 111 whether or not it was replayed.
            pendingAction = null;
        }
    }

    /**
     * Adjusts layout to rotation. Tablets hide the tabs in landscape and show them again in
     * portrait, reloading missing details and rebuilding a missing pager; phones only reload
     * missing details on rotation to portrait.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 1 is portrait and 2 landscape, as in Configuration.
        if (LayoutSizes.isTablet(getContext())) {
            int orientation = configuration.orientation;
            // Starting weight for an event row with comments shown.
            int newWeight = 3;
            if (orientation != 1) {
                // Landscape: tabs hidden, keyboard closed and the comment sheet moved to state 4.
                if (orientation == 2) {
                    mTabLayout.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    // Checks the sheet behaviour because it exists only after initViews.
                    if (sheetBehavior != null) {
                        hideKeyboard();
                        messageInput.clearFocus();
                        sheetBehavior.setState(4);
                    }
                    // Event rows lose the comment button: weight 3 with donations, 2 without.
                    if (liveEventMode) {
                        if (liveDetail != null) {
                            // Example: donations enabled gives 3, disabled gives 2.
                            int weight = !liveDetail.isDonationEnabled() ? 2 : newWeight;
                            btnComment.setVisibility(View.GONE);
                            groupActionBtn.setWeightSum(weight);
                        }
                    }
                }
            } else {
                // Portrait: a missing detail triggers a reload unless suppressReload asks to skip
                // this one.
                if (contentType == Box.Type.VOD) {
                    // An event keeps liveDetail, so it counts as loaded.
                    if (videoDetail == null && liveDetail == null) {
                        needsReload = true;
                        // suppressReload is consumed by the skip.
                        if (!suppressReload) {
                            reloadContent();
                        } else {
                            suppressReload = false;
                        }
                    }
                } else if (contentType == Box.Type.FILM && filmDetail == null) {
                    needsReload = true;
                    if (!suppressReload) {
                        reloadContent();
                    } else {
                        suppressReload = false;
                    }
                }
                // Tabs come back in portrait.
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                // Event rows: 3 with comments or 2 without, plus 1 for donations.
                if (liveEventMode) {
                    if (liveDetail != null) {
                        if (liveDetail.isCommentEnabled()) {
                            btnComment.setVisibility(View.VISIBLE);
                        } else {
                            newWeight = 2;
                        }
                        // Example: comments and donations enabled gives 4; neither gives 2.
                        int weight = liveDetail.isDonationEnabled() ? newWeight + 1 : newWeight;
                        groupActionBtn.setWeightSum(weight);
                    }
                }
                // A pager or related fragment lost during landscape is rebuilt once a detail is
                // available.
                if (pagerAdapter == null || pagerAdapter.filmRelatedFragment == null) {
                    if (contentType == Box.Type.FILM && filmDetail != null || contentType == Box.Type.VOD && videoDetail != null) {
                        setupViewPager();
                    }
                }
            }
        } else if (configuration.orientation == 1) {
            // Phones reload missing details when turning to portrait; suppressReload is not
            // consulted here.
            if (contentType == Box.Type.VOD) {
                if (videoDetail == null && liveDetail == null) {
                    needsReload = true;
                    reloadContent();
                }
            } else if (contentType == Box.Type.FILM && filmDetail == null) {
                needsReload = true;
                reloadContent();
            }
        }
    }

    /**
     * Pull-to-refresh of the comment list: reloads the first page when online, otherwise shows a
     * toast and stops the spinner.
     */
    @Override
    public final void onRefresh() {
        // The load-more flag keeps the full-screen comment spinner hidden during a pull.
        if (CommonUtils.isNetworkAvailable(getHostActivity())) {
            loadCommentaries(true);
        } else {
            Toast.makeText(getContext(), getResources().getString(com.seltevo.tv360.R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            // Stops the spinner only if it is running.
            if (swipeLayoutCommentary != null && swipeLayoutCommentary.isRefreshing()) {
                swipeLayoutCommentary.setRefreshing(false);
            }
        }
    }

    /**
     * Repeats loadData's request for the launch arguments without the download, notification and
     * immediate-play branches. A true first argument acts like needsReload and clears watchNow.
     */
    public final void reloadContent(boolean... forceReload) {
        Bundle b = getArguments();
        long id = b.getLong("id");
        String parentId = b.getString("parent_id");
        String type = b.getString("content_type");
        String boxType = b.getString("box_type");
        String vtPage = b.getString("vt_page");
        String vtZone = b.getString("vt_zone");
        String col = b.getString("col");
        String preId = b.getString("pre_id");
        String vtTab = b.getString("vt_tab");
        String ref = b.getString("ref");
        String querrySuggest = b.getString("querry");
        int attribute = b.getInt("attribute");
        watchNow = b.getBoolean("watch_now");
        // Either a pending rotation reload or a forced reload prevents immediate play.
        if (needsReload || forceReload.length > 0 && forceReload[0]) {
            watchNow = false;
        }
        // Rebuilt each time so the tracking fields match the arguments.
        Content content = new Content();
        content.setVtPage(vtPage);
        content.setVtZone(vtZone);
        content.setCol(col);
        content.setPreId(preId);
        content.setVtTab(vtTab);
        content.setRef(ref);
        content.setBoxType(boxType);
        content.setAttribute(attribute);
        if (querrySuggest != null) {
            content.setQuerrySuggest(querrySuggest);
            content.setVtZone("suggest");
        }
        if (AppSession.getInstance() != null) {
            AppSession.getInstance().col = col;
        }
        // VOD: asks for the video and related list, resuming if this is a reload.
        if (type.equals(Box.Type.VOD.name())) {
            content.setBannerId(b.getString("bannerId"));
            if (!ReactiveUtils.isNullOrBlank(b.getString("programId"))) {
                content.setProgramId(Integer.parseInt(b.getString("programId")));
            }
            content.setId(id);
            AppSession.getInstance().requestContent = content;
            // With watchNow still set, nothing is requested for VOD.
            if (!watchNow) {
                if (needsReload || forceReload.length > 0 && forceReload[0]) {
                    needsReload = false;
                    AppSession.getInstance().resumeVod = true;
                }
                HomeBoxActivity.instance.addQueuedTag("" + id);
                AppSession.getInstance().detailView
                        .loadRelatedContent(id, DeviceIdentity.getDeviceDrmId(getHostActivity()), "WEB_ANDROID",
                                b.getString("bannerId"), b.getString("programId"), content);
            }
        } else if (type.equals(Box.Type.FILM.name())) {
            content.setBannerId(b.getString("bannerId"));
            if (!ReactiveUtils.isNullOrBlank(b.getString("programId"))) {
                content.setProgramId(Integer.parseInt(b.getString("programId")));
            }
            content.setmParentId(parentId);
            content.setId(id);
            AppSession.getInstance().requestContent = content;
            // Episode of a series: plays the episode under the series id, resuming when reloading.
            if (parentId != null) {
                if (!watchNow) {
                    if (needsReload || forceReload.length > 0 && forceReload[0]) {
                        needsReload = false;
                        AppSession.getInstance().resumeFilm = true;
                    }
                    HomeBoxActivity.instance.addQueuedName(parentId);
                    AppSession.getInstance().detailView
                            .playEpisode(parentId, "" + id, 0, b.getString("bannerId"), b.getString("programId"),
                                    content);
                }
            } else if (!watchNow) {
                if (needsReload) {
                    needsReload = false;
                    AppSession.getInstance().resumeFilm = true;
                }
                HomeBoxActivity.instance.addQueuedName("" + id);
                AppSession.getInstance().detailView
                        .playEpisode("" + id, null, 0, b.getString("bannerId"), b.getString("programId"), content);
            }
        } else if (type.equals(Box.Type.LIVE.name()) && eventStatus == 1 && liveContent != null) {
            // Live event: the same steps as loadData, with getLink left as set earlier.
            long liveId = getArguments().getLong("id");
            HomeBoxActivity.instance.openPlayerScreen(0, liveId, 0);
            AppSession.getInstance().prepareLive("" + liveId, false);
            AppSession.getInstance().setPlayingId("" + liveId);
            AppSession.getInstance().detailView
                    .playContent("" + liveId, "LIVE", null, getArguments().getString("bannerId"),
                            liveContent.getProgramId() == 0 ? null : "" + liveContent.getProgramId(), content,
                            android.support.v4.media.TextOutlines.appendWithSuffix(new StringBuilder(), eventStatus, ""));
            AppSession.getInstance().detailView
                    .playVideo("" + liveId, "live", null, null, "live", vtPage, vtTab, true, content, null, null);
        }
    }

    /**
     * Loads the first page of event comments with the total; does nothing without an event program
     * or the spinner view.
     */
    public final void loadCommentaries(boolean isLoadMore) {
        if (liveDetail != null && liveDetail.getProgram() != null && progressBarCommentary != null) {
            int eventMetaId = liveDetail.getProgram().getId();
            // The full spinner is shown only for an initial load, not a pull-to-refresh.
            if (!isLoadMore) {
                progressBarCommentary.setVisibility(View.VISIBLE);
            }
            // First page: 10 comments from offset 0.
            ServiceBuilder.getServiceComment()
                    .getListCommentsAndTotal(eventMetaId, "EVENT", null, 10, 0)
                    .enqueue(new CommentListCallback(this, isLoadMore));
        }
    }

    /**
     * Loads the next page of related videos or films into the related tab; skipped for downloaded
     * or offline content.
     */
    public final void loadMoreRelated() {
        // Uses the same misspelled argument key as loadData.
        if (!getArguments().getBoolean("from_content_downloaed") && AppSession.getInstance().offlineContent == null) {
            if (contentType == Box.Type.VOD) {
                if (pagerAdapter != null) {
                    // VOD needs the related fragment and its video adapter.
                    FilmRelativeListFragment relatedFragment = pagerAdapter.filmRelatedFragment;
                    if (relatedFragment != null && relatedFragment.videoAdapter != null) {
                        relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                        // Set before the request so the scroll listener does not start another.
                        pageLoading = true;
                        HomeBoxActivity activity = HomeBoxActivity.instance;
                        // Videos send the activity's secondary list item and films the primary
                        // one, each with the session column when available.
                        String listItem = activity != null ? activity.getSecondaryListItem() : null;
                        String col = AppSession.getInstance() != null ? AppSession.getInstance().col : null;
                        OttVideoService service = android.support.v4.media.ApiOutlines.startRequest(new RequestAPI());
                        // The offset comes from the related fragment, so the next page follows
                        // what it holds.
                        service.getRelatedVideos(pagerAdapter.boxId, pagerAdapter.filmRelatedFragment.loadOffset, listItem, col)
                                .enqueue(new BaseCallback() {
                                    // Errors hide the footer and allow new requests without
                                    // marking the end.
                                    @Override
                                    public void onError(String code, String message) {
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        pageLoading = false;
                                    }

                                    @Override
                                    public void onRefreshTokenFail(String message) {
                                        super.onRefreshTokenFail(message);
                                        if (!ReactiveUtils.isNullOrBlank(message))
                                            DialogUtils.showMessage(getHostActivity(), message);
                                        DialogUtils.dismissLoading();
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        pageLoading = false;
                                        LoginRedirect.open(getHostActivity());
                                    }

                                    // After a token refresh the same page is requested again.
                                    @Override
                                    public void onRefreshTokenSuccess() {
                                        loadMoreRelated();
                                    }

                                    // A page is appended; an empty or missing page marks the end
                                    // so the scroll listener stops asking.
                                    @Override
                                    public void onResponse(Object o) {
                                        Box box = (Box) o;
                                        pageLoading = false;
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        if (box != null && box.getContents() != null && box.getContents().size() > 0) {
                                            pagerAdapter.filmRelatedFragment.appendContents(box.getContents());
                                        } else {
                                            pagerAdapter.hasMoreRelated = false;
                                        }
                                    }
                                });
                    }
                }
                return;
            }
            // Films follow the same steps with the film adapter and film endpoint.
            if (contentType == Box.Type.FILM) {
                if (pagerAdapter != null) {
                    FilmRelativeListFragment relatedFragment = pagerAdapter.filmRelatedFragment;
                    if (relatedFragment != null && relatedFragment.filmAdapter != null) {
                        relatedFragment.pgLoadMore.setVisibility(View.VISIBLE);
                        pageLoading = true;
                        HomeBoxActivity activity = HomeBoxActivity.instance;
                        // Films use the primary list item.
                        String listItem = activity != null ? activity.getPrimaryListItem() : null;
                        String col = AppSession.getInstance() != null ? AppSession.getInstance().col : null;
                        RequestAPI api = new RequestAPI();
                        OttVideoService service = android.support.v4.media.ApiOutlines.startRequest(api);
                        service.getRelatedFilms(pagerAdapter.boxId, pagerAdapter.filmRelatedFragment.loadOffset, listItem, col)
                                .enqueue(new BaseCallback() {
                                    @Override
                                    public void onError(String code, String message) {
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        pageLoading = false;
                                    }

                                    @Override
                                    public void onRefreshTokenFail(String message) {
                                        super.onRefreshTokenFail(message);
                                        if (!ReactiveUtils.isNullOrBlank(message))
                                            DialogUtils.showMessage(getHostActivity(), message);
                                        DialogUtils.dismissLoading();
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        pageLoading = false;
                                        LoginRedirect.open(getHostActivity());
                                    }

                                    @Override
                                    public void onRefreshTokenSuccess() {
                                        loadMoreRelated();
                                    }

                                    // Stores the request details with the home activity when it
                                    // exists.
                                    @Override
                                    public void onRequest(String url, String header, String query, String method, boolean isRefreshToken) {
                                        super.onRequest(url, header, query, method, isRefreshToken);
                                        if (HomeBoxActivity.instance != null) {
                                            api.setRst(System.currentTimeMillis());
                                            api.setRu(url);
                                            api.setHc(header);
                                            api.setRc(query);
                                            api.setMs(method);
                                            api.setIrt(isRefreshToken);
                                            HomeBoxActivity.instance.addRequestApi(api);
                                        }
                                    }

                                    @Override
                                    public void onResponse(Object o) {
                                        Box box = (Box) o;
                                        pageLoading = false;
                                        pagerAdapter.filmRelatedFragment.hideLoadMore();
                                        if (box != null && box.getContents() != null && box.getContents().size() > 0) {
                                            pagerAdapter.filmRelatedFragment.appendContents(box.getContents());
                                        } else {
                                            pagerAdapter.hasMoreRelated = false;
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Loads the next 24 items of the event's first tab and appends them to the cache and the
     * episode fragment. Needs liveContent with at least one tab.
     */
    public final void loadMoreTab0() {
        // Calls within 200 ms of the previous one are dropped.
        if (System.currentTimeMillis() - lastLoadMoreTime < 200L) {
            return;
        }
        lastLoadMoreTime = System.currentTimeMillis();
        // The request record is filled in onRequest.
        RequestAPI api = new RequestAPI();
        // The offset is the number already cached: 48 items cached requests items from 48.
        android.support.v4.media.ApiOutlines.startRequest(api)
                .getMoreContent(liveContent.getProgramId(), liveContent.getTabs().get(0).getId(), 24, tab0Contents.size())
                .enqueue(new BaseCallback() {
                    // Errors hide the footer and allow a new request.
                    @Override
                    public void onError(String code, String message) {
                        if (pagerAdapter != null) {
                            if (pagerAdapter.episodeFragment != null) {
                                pagerAdapter.episodeFragment.hideLoadMore();
                            }
                        }
                        pageLoading = false;
                    }

                    @Override
                    public void onRefreshTokenFail(String message) {
                        super.onRefreshTokenFail(message);
                        if (!ReactiveUtils.isNullOrBlank(message))
                            DialogUtils.showMessage(getHostActivity(), message);
                        DialogUtils.dismissLoading();
                        LoginRedirect.open(getHostActivity());
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        loadMoreTab0();
                    }

                    // Records the request with the home activity.
                    @Override
                    public void onRequest(String url, String header, String query, String method, boolean isRefreshToken) {
                        super.onRequest(url, header, query, method, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            api.setRst(System.currentTimeMillis());
                            api.setRu(url);
                            api.setHc(header);
                            api.setRc(query);
                            api.setMs(method);
                            api.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(api);
                        }
                    }

                    // Items are cached and appended only while a pager exists; otherwise the page
                    // is dropped and pageLoading stays set.
                    @Override
                    public void onResponse(Object o) {
                        Box box = (Box) o;
                        // The episode fragment must exist once a pager exists.
                        if (pagerAdapter != null) {
                            pagerAdapter.episodeFragment.hideLoadMore();
                            pageLoading = false;
                            // The cache and the list get the same items in the same order.
                            if (box != null && box.getContents() != null) {
                                tab0Contents.addAll(box.getContents());
                                appendTab0Episodes(box.getContents());
                            }
                        }
                    }
                });
    }

    /**
     * Same as loadMoreTab0 for the second tab, without the 200 ms throttle; needs at least two
     * event tabs.
     */
    public final void loadMoreTab1() {
        RequestAPI api = new RequestAPI();
        // The offset is the number of items already cached for tab 1.
        android.support.v4.media.ApiOutlines.startRequest(api)
                .getMoreContent(liveContent.getProgramId(), liveContent.getTabs().get(1).getId(), 24, tab1Contents.size())
                .enqueue(new BaseCallback() {
                    @Override
                    public void onError(String code, String message) {
                        pagerAdapter.tabEpisodeFragment.hideLoadMore();
                        pageLoading = false;
                    }

                    @Override
                    public void onRefreshTokenFail(String message) {
                        super.onRefreshTokenFail(message);
                        if (!ReactiveUtils.isNullOrBlank(message))
                            DialogUtils.showMessage(getHostActivity(), message);
                        DialogUtils.dismissLoading();
                        LoginRedirect.open(getHostActivity());
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        loadMoreTab1();
                    }

                    @Override
                    public void onRequest(String url, String header, String query, String method, boolean isRefreshToken) {
                        super.onRequest(url, header, query, method, isRefreshToken);
                        if (HomeBoxActivity.instance != null) {
                            api.setRst(System.currentTimeMillis());
                            api.setRu(url);
                            api.setHc(header);
                            api.setRc(query);
                            api.setMs(method);
                            api.setIrt(isRefreshToken);
                            HomeBoxActivity.instance.addRequestApi(api);
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        Box box = (Box) o;
                        if (pagerAdapter != null) {
                            pagerAdapter.tabEpisodeFragment.hideLoadMore();
                            pageLoading = false;
                            if (box != null && box.getContents() != null) {
                                tab1Contents.addAll(box.getContents());
                                appendTab1Episodes(box.getContents());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the newest 10 comments and the total, and adds the ones not yet shown to the top of
     * the list. An error code "412" refreshes the token and fetches again.
     */
    public final void fetchComments() {
        if (liveDetail != null) {
            // Requested only when the event allows comments.
            if (liveDetail.getProgram() != null && liveDetail.isCommentEnabled()) {
                int eventMetaId = liveDetail.getProgram().getId();
                ServiceBuilder.getServiceComment()
                        .getListCommentsAndTotal(eventMetaId, "EVENT", null, 10, 0)
                        .enqueue(new Callback<ResponseListComments>() {
                                     @Override
                                     public void onResponse(Call<ResponseListComments> call, Response<ResponseListComments> response) {
                                         // Only HTTP 200 responses are read; other codes and
                                         // failures change nothing.
                                         if (response.code() == 200) {

                                             ResponseListComments data = response.body();
                                             // Stops quietly if the body or any needed view or
                                             // adapter is missing.
                                             if (data == null || progressBarCommentary == null || buttonRetryLoadCommentary == null || tvNoContentCommentary == null || commentaryAdapter == null || commentaryRecyclerView == null)
                                                 return;
                                             // The body's own error code decides between showing
                                             // comments and refreshing the token.
                                             if (data.getErrorCode().equals("200")) {
                                                 progressBarCommentary.setVisibility(View.GONE);
                                                 buttonRetryLoadCommentary.setVisibility(View.GONE);

                                                 // An empty first page shows the no-comments text and
                                                 // leaves the list alone.
                                                 if (data.getResult() == null || data.getResult().size() == 0) {
                                                     tvNoContentCommentary.setVisibility(View.VISIBLE);
                                                 } else {
                                                     tvNoContentCommentary.setVisibility(View.GONE);
                                                     // New items are merged into the adapter's existing
                                                     // list.
                                                     CommentaryAdapter adapter = commentaryAdapter;
                                                     List<CommentItem> result = data.getResult();
                                                     // Drop comments that are already shown, then put the new ones on top
                                                     int size = result.size();
                                                     // Walks from the end so removing an item does not
                                                     // shift the ones still to check. Example: new ids a,
                                                     // b, c with b shown keeps c, drops b, keeps a,
                                                     // leaving a and c.
                                                     while (--size >= 0) {
                                                         for (CommentItem item : (ArrayList<CommentItem>) adapter.items) {
                                                             // The first matching id removes the new item and
                                                             // moves on.
                                                             if (item.getId().equals(result.get(size).getId())) {
                                                                 result.remove(size);
                                                                 break;
                                                             }
                                                         }
                                                     }
                                                     // The remaining items go to the top in server order,
                                                     // and only that range is announced.
                                                     adapter.items.addAll(0, result);
                                                     adapter.notifyItemRangeInserted(0, result.size());
                                                     // Clears recycled rows so old views are rebound for
                                                     // the shifted list.
                                                     commentaryRecyclerView.getRecycledViewPool().clear();
                                                     commentaryRecyclerView.invalidate();
                                                 }
                                                 // The total is shown as the server's text, even when
                                                 // parsing fails and totalComments becomes 0.
                                                 if (data.getTotal() != null) {

                                                     try {
                                                         totalComments = Integer.parseInt(data.getTotal());
                                                     } catch (Exception e) {
                                                         totalComments = 0;
                                                     }
                                                     totalCommentText.setVisibility(View.VISIBLE);
                                                     totalCommentText.setText(data.getTotal());
                                                 }
                                             } else if (data.getErrorCode().equals("412")) {
                                                 // Token expired: refresh it and load the comments again
                                                 String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());

                                                 // The refresh uses the service without a token and
                                                 // the stored refresh token.
                                                 ServiceBuilder.getsServiceNoToken()
                                                         .refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(getHostActivity())))
                                                         .enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                                             @Override
                                                             public void onResponse(Call<ResponseDTO<AuthenData>> call,
                                                                                    Response<ResponseDTO<AuthenData>> response) {

                                                                 // The new auth data is saved and the fetch repeated
                                                                 // only for an error code of "200".
                                                                 if (response != null && response.isSuccessful() && response.body() != null &&
                                                                         response.body().getErrorCode() != null) {
                                                                     if (response.isSuccessful() && response.body() != null &&
                                                                             response.body().getErrorCode().equalsIgnoreCase("200")) {
                                                                         AuthenData temp = response.body().getResult();
                                                                         AppPrefs.saveAuthenData(App.instance.getApplicationContext(), temp);
                                                                         // Retries with the saved token.
                                                                         fetchComments();
                                                                     }
                                                                 }

                                                             }

                                                             // Refresh failures are ignored, so the list stays as
                                                             // it was.
                                                             @Override
                                                             public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                                                             }
                                                         });
                                             }
                                         }
                                     }

                                     // Network failures leave the comment views unchanged.
                                     @Override
                                     public void onFailure(Call<ResponseListComments> call, Throwable t) {

                                     }
                                 }
                        );
            }
        }
    }

    /**
     * Requests one page of film parts; the callers pass the page before the earliest loaded one.
     * Skipped while offline content plays.
     */
    public final void loadMoreFilmParts(int page, String filmId) {
        // Without a session the request is still sent.
        if (AppSession.getInstance() != null) {
            if (AppSession.getInstance().offlineContent != null) {
                return;
            }
        }
        RequestAPI api = new RequestAPI();
        api.setRt(System.currentTimeMillis());
        // The request record carries its start time into PrevEpisodesCallback.
        ServiceBuilder.getService().getMoreFilmParts(filmId, page).enqueue(new PrevEpisodesCallback(this, page, api));
    }

    /**
     * Returns the track height closest to the saved download quality as text, or "" when the
     * player has no tracks. Example: saved 1080 with 1280x720 and 1920x1080 gives "1080".
     */
    public final String getPreferredResolution() {
        List<TrackDTO> trackInfos = AppSession.getInstance().playerController.trackList;
        // The player's track list must exist on the controller.
        if (trackInfos != null && !trackInfos.isEmpty()) {
            String preferredResolution = "" + AppPrefs.getDownloadQuality(getHostActivity());
            TrackDTO match = null;
            HashMap<String, TrackDTO> mapResolution = new HashMap<>();
            List<Integer> listResolution = new ArrayList<>();
            for (TrackDTO track : trackInfos) {
                if ("Auto".equalsIgnoreCase(track.getResolution()))
                    continue;
                // The height is the text after "x"; the "Auto" track was skipped above.
                String resolution = track.getResolution().substring(track.getResolution().indexOf("x") + 1);
                mapResolution.put(resolution, track);
                listResolution.add(Integer.parseInt(resolution));
                if (preferredResolution.equalsIgnoreCase(resolution)) {
                    match = track;
                }
            }
            // An exact match returns the height as text.
            if (match != null) {
                return match.getResolution().substring(match.getResolution().indexOf("x") + 1);
            } else {
                // Closest available resolution
                return DownloadUtils.findClosestResolution(listResolution, Integer.parseInt(preferredResolution));
            }
        }
        // Empty means startDownload falls back to the wrapper's quality or the saved quality.
        return "";
    }

    /**
     * Hides the keyboard for the focused view; a missing activity, input service or focused view
     * is ignored through the caught NullPointerException.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the token of whichever view has focus, so nothing is hidden when no view is
            // focused.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Adds event items to the first tab's episode list: appends to an existing adapter, or builds
     * the list as VOD parts when no adapter exists yet.
     */
    public final void appendTab0Episodes(List<Content> contents) {
        if (pagerAdapter == null)
            return;
        // Does nothing if the pager has no episode fragment.
        if (pagerAdapter.episodeFragment != null) {
            if (pagerAdapter.episodeFragment.adapter != null) {
                if (pagerAdapter.episodeFragment.adapter != null) {
                    pagerAdapter.episodeFragment.adapter.appendContents(contents);
                }
            } else {
                // First items: the fragment is set up as a VOD list from these contents.
                PartOfVideo partOfVideo = new PartOfVideo();
                pagerAdapter.episodeFragment.boxType = Box.Type.VOD;
                partOfVideo.setContents(contents);
                pagerAdapter.episodeFragment.partOfVideo = partOfVideo;
                pagerAdapter.episodeFragment.setupEpisodes();
            }
        }
    }

    /**
     * Same as appendTab0Episodes for the second tab's fragment.
     */
    public final void appendTab1Episodes(List<Content> contents) {
        if (pagerAdapter == null)
            return;
        if (pagerAdapter.tabEpisodeFragment != null) {
            if (pagerAdapter.tabEpisodeFragment.adapter != null) {
                if (pagerAdapter.tabEpisodeFragment.adapter != null) {
                    pagerAdapter.tabEpisodeFragment.adapter.appendContents(contents);
                }
            } else {
                PartOfVideo partOfVideo = new PartOfVideo();
                pagerAdapter.tabEpisodeFragment.boxType = Box.Type.VOD;
                partOfVideo.setContents(contents);
                pagerAdapter.tabEpisodeFragment.partOfVideo = partOfVideo;
                pagerAdapter.tabEpisodeFragment.setupEpisodes();
            }
        }
    }
}
