/*
 * Binds the views of the bottom film-player fragment's layout to that fragment's fields, and later
 * releases them. The constructor looks up each view by id in the given root view and stores it on
 * the fragment. The trailer view also gets a debounced click listener that calls the fragment's
 * doWatchTrailer. After construction, unbind may run once: it nulls every field the constructor
 * filled, detaches the trailer listener and drops the fragment, so any later call throws.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.CircleImageView;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the state needed to undo one binding: the fragment whose fields were filled, and the
 * single view that was given a click listener.
 */
public class AlticastBottomPlayerFragmentFilm_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind uses null here to tell that the
     * bindings have already been cleared.
     */
    public AlticastBottomPlayerFragmentFilm target;
    /**
     * Kept only so unbind can remove the click listener that holds the fragment; no fragment field
     * is used for this.
     */
    public View trailerView;

    /**
     * Each required lookup throws IllegalStateException if the id is missing from the layout or
     * the view has the wrong type, so the whole binding fails rather than leaving a field null.
     * The quoted string names the field in that error message. The fragment is stored first, so
     * unbind can reach it once construction succeeds.
     */
    @UiThread
    public AlticastBottomPlayerFragmentFilm_ViewBinding(AlticastBottomPlayerFragmentFilm target, View view) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
        target.mTitleContent = Utils.findRequiredViewAsType(view, R.id.tv_detail_content_title, "field 'mTitleContent'", TextView.class);
        target.mWatchedTimes = Utils.findRequiredViewAsType(view, R.id.tv_detail_watched_times, "field 'mWatchedTimes'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(view, R.id.item_film_description, "field 'mDescriptionTv'", TextView.class);
        target.mCategoriesTv = Utils.findRequiredViewAsType(view, R.id.item_film_categories, "field 'mCategoriesTv'", TextView.class);
        target.mActorsTv = Utils.findRequiredViewAsType(view, R.id.item_film_actors, "field 'mActorsTv'", TextView.class);
        target.mSingersTv = Utils.findRequiredViewAsType(view, R.id.item_film_singers, "field 'mSingersTv'", TextView.class);
        target.mDirectorsTv = Utils.findRequiredViewAsType(view, R.id.item_film_directors, "field 'mDirectorsTv'", TextView.class);
        target.mCountryTv = Utils.findRequiredViewAsType(view, R.id.item_film_country, "field 'mCountryTv'", TextView.class);
        target.layoutLike = Utils.findRequiredViewAsType(view, R.id.btnLike, "field 'layoutLike'", LinearLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(view, R.id.iv_like_video, "field 'imgLike'", ImageView.class);
        target.mLikeTv = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'mLikeTv'", TextView.class);
        target.layoutAddFavourite = Utils.findRequiredViewAsType(view, R.id.btnAddFavorite, "field 'layoutAddFavourite'", LinearLayout.class);
        target.imgAddFavourite = Utils.findRequiredViewAsType(view, R.id.ivAddFavorite, "field 'imgAddFavourite'", ImageView.class);
        target.layoutShare = Utils.findRequiredViewAsType(view, R.id.btn_share, "field 'layoutShare'", LinearLayout.class);
        // Looked up only to make sure the view is present; no field keeps it.
        Utils.findRequiredViewAsType(view, R.id.ivShare, "field 'imgShare'", ImageView.class);
        target.btnComment = Utils.findRequiredViewAsType(view, R.id.btnComment, "field 'btnComment'", LinearLayout.class);
        target.btnDonate = Utils.findRequiredViewAsType(view, R.id.btnDonate, "field 'btnDonate'", LinearLayout.class);
        target.btnBuyPart = Utils.findRequiredViewAsType(view, R.id.btn_buy_part, "field 'btnBuyPart'", TextView.class);
        // Looked up once as a plain View and then cast, because the same view fills
        // btnWatchTrailer and receives the listener. The description string names both uses for
        // the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_watch_trailer, "field 'btnWatchTrailer' and method 'doWatchTrailer'");
        target.btnWatchTrailer = Utils.castView(findRequiredView, R.id.tv_watch_trailer, "field 'btnWatchTrailer'", TextView.class);
        trailerView = findRequiredView;
        // The listener holds a reference to the fragment until unbind removes it. Being debounced,
        // a second tap that arrives soon after the first does not call doWatchTrailer again.
        findRequiredView.setOnClickListener(new WatchTrailerClickListener(target));
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroolView, "field 'scrollView'", NestedScrollView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(view, R.id.all_content, "field 'mLayoutContent'", LinearLayout.class);
        target.groupActionBtn = Utils.findRequiredViewAsType(view, R.id.group_action_btn, "field 'groupActionBtn'", LinearLayout.class);
        target.seeDescriptionBtnContainer = Utils.findRequiredViewAsType(view, R.id.tv_detail_see_description_container, "field 'seeDescriptionBtnContainer'", RelativeLayout.class);
        // As with ivShare, this view must exist in the layout for binding to succeed, but nothing
        // keeps a reference to it afterwards.
        Utils.findRequiredViewAsType(view, R.id.tv_detail_see_description, "field 'seeDescriptionBtn'", ImageView.class);
        target.seeDescriptionBtnRipple = Utils.findRequiredViewAsType(view, R.id.item_layout_ripple, "field 'seeDescriptionBtnRipple'", LinearLayout.class);
        // The comment area's root is only checked for presence. Its children, such as messageInput
        // and sendButton, are bound to fields one by one.
        Utils.findRequiredViewAsType(view, R.id.user_comment, "field 'userCommentView'", ConstraintLayout.class);
        target.messageInput = Utils.findRequiredViewAsType(view, R.id.message_input, "field 'messageInput'", EditText.class);
        target.sendButton = Utils.findRequiredViewAsType(view, R.id.send_button, "field 'sendButton'", ImageView.class);
        target.titleCmt = Utils.findRequiredViewAsType(view, R.id.title_comment, "field 'titleCmt'", TextView.class);
        target.bottomCommentSheet = Utils.findRequiredViewAsType(view, R.id.bottom_comment_sheet, "field 'bottomCommentSheet'", ConstraintLayout.class);
        target.closeCommentSheet = Utils.findRequiredViewAsType(view, R.id.close_comment_sheet, "field 'closeCommentSheet'", ImageView.class);
        target.commentaryRecyclerView = Utils.findRequiredViewAsType(view, R.id.commentary_recycler_view, "field 'commentaryRecyclerView'", RecyclerView.class);
        target.pgLoadMoreCommentary = Utils.findRequiredViewAsType(view, R.id.progress_bar_loadmore_commentary, "field 'pgLoadMoreCommentary'", ProgressBar.class);
        target.progressBarCommentary = Utils.findRequiredViewAsType(view, R.id.progress_bar_commentary, "field 'progressBarCommentary'", ProgressBar.class);
        target.tvNoContentCommentary = Utils.findRequiredViewAsType(view, R.id.tvNoContentCommentary, "field 'tvNoContentCommentary'", TextView.class);
        target.totalCommentText = Utils.findRequiredViewAsType(view, R.id.total_comment_text, "field 'totalCommentText'", TextView.class);
        target.containerTextInput = Utils.findRequiredViewAsType(view, R.id.container_text_input, "field 'containerTextInput'", ConstraintLayout.class);
        target.buttonRetryLoadCommentary = Utils.findRequiredViewAsType(view, R.id.btn_error_connection_retry_commentary, "field 'buttonRetryLoadCommentary'", Button.class);
        target.swipeLayoutCommentary = Utils.findRequiredViewAsType(view, R.id.swipe_layout_commentary, "field 'swipeLayoutCommentary'", SwipeRefreshLayout.class);
        target.commentSheetHeader = Utils.findRequiredViewAsType(view, R.id.sheet_header, "field 'commentSheetHeader'", RelativeLayout.class);
        target.userAvatarCommentInput = Utils.findRequiredViewAsType(view, R.id.user_avatar_comment_input, "field 'userAvatarCommentInput'", CircleImageView.class);
        target.bottomDonateSheet = Utils.findRequiredViewAsType(view, R.id.bottom_donate_sheet, "field 'bottomDonateSheet'", ConstraintLayout.class);
        target.closeDonateSheet = Utils.findRequiredViewAsType(view, R.id.close_donate_sheet, "field 'closeDonateSheet'", RelativeLayout.class);
        target.donateMoneyText = Utils.findRequiredViewAsType(view, R.id.donate_money, "field 'donateMoneyText'", TextView.class);
        target.noteContentText = Utils.findRequiredViewAsType(view, R.id.note_content, "field 'noteContentText'", TextView.class);
        target.donateButton = Utils.findRequiredViewAsType(view, R.id.donate_button, "field 'donateButton'", Button.class);
        target.bottomDescriptionSheet = Utils.findRequiredViewAsType(view, R.id.bottom_description_sheet, "field 'bottomDescriptionSheet'", ConstraintLayout.class);
        target.closeDescriptionSheet = Utils.findRequiredViewAsType(view, R.id.close_description_sheet, "field 'closeDescriptionSheet'", ImageView.class);
        target.sheetDescriptionTitleText = Utils.findRequiredViewAsType(view, R.id.sheet_description_title, "field 'sheetDescriptionTitleText'", TextView.class);
        target.sheetDescriptionSubtitleText = Utils.findRequiredViewAsType(view, R.id.sheet_description_subtitle, "field 'sheetDescriptionSubtitleText'", TextView.class);
        // No type is given, so the field gets whatever View sits at this id without a cast check.
        target.lineBottomSheetDescriptionTitle = Utils.findRequiredView(view, R.id.line_bottom_sheet_description_title, "field 'lineBottomSheetDescriptionTitle'");
        target.sheetDescriptionContentText = Utils.findRequiredViewAsType(view, R.id.sheet_description_content, "field 'sheetDescriptionContentText'", TextView.class);
        target.messageNoticeContainer = Utils.findRequiredViewAsType(view, R.id.message_notice_container, "field 'messageNoticeContainer'", LinearLayout.class);
        target.messageNotice = Utils.findRequiredViewAsType(view, R.id.message_notice, "field 'messageNotice'", TextView.class);
    }

    /**
     * Clears the field first, so a second call falls through to the exception. Nulling the view
     * fields lets the fragment outlive its views without holding them. Code such as
     * CommentListCallback tests some of these fields for null to tell whether the views are still
     * bound. Views that were only checked for presence have no field, so there is nothing to clear
     * for them.
     */
    @Override
    @CallSuper
    public final void unbind() {
        // A local copy lets this.target be nulled at once while the fragment's fields are still
        // being cleared through the copy.
        AlticastBottomPlayerFragmentFilm target = this.target;
        if (target != null) {
            this.target = null;
            target.mViewPager = null;
            target.mTabLayout = null;
            target.mTitleContent = null;
            target.mWatchedTimes = null;
            target.mDescriptionTv = null;
            target.mCategoriesTv = null;
            target.mActorsTv = null;
            target.mSingersTv = null;
            target.mDirectorsTv = null;
            target.mCountryTv = null;
            target.layoutLike = null;
            target.imgLike = null;
            target.mLikeTv = null;
            target.layoutAddFavourite = null;
            target.imgAddFavourite = null;
            target.layoutShare = null;
            target.btnComment = null;
            target.btnDonate = null;
            target.btnBuyPart = null;
            target.btnWatchTrailer = null;
            target.scrollView = null;
            target.mLayoutContent = null;
            target.groupActionBtn = null;
            target.seeDescriptionBtnContainer = null;
            target.seeDescriptionBtnRipple = null;
            target.messageInput = null;
            target.sendButton = null;
            target.titleCmt = null;
            target.bottomCommentSheet = null;
            target.closeCommentSheet = null;
            target.commentaryRecyclerView = null;
            target.pgLoadMoreCommentary = null;
            target.progressBarCommentary = null;
            target.tvNoContentCommentary = null;
            target.totalCommentText = null;
            target.containerTextInput = null;
            target.buttonRetryLoadCommentary = null;
            target.swipeLayoutCommentary = null;
            target.commentSheetHeader = null;
            target.userAvatarCommentInput = null;
            target.bottomDonateSheet = null;
            target.closeDonateSheet = null;
            target.donateMoneyText = null;
            target.noteContentText = null;
            target.donateButton = null;
            target.bottomDescriptionSheet = null;
            target.closeDescriptionSheet = null;
            target.sheetDescriptionTitleText = null;
            target.sheetDescriptionSubtitleText = null;
            target.lineBottomSheetDescriptionTitle = null;
            target.sheetDescriptionContentText = null;
            target.messageNoticeContainer = null;
            target.messageNotice = null;
            // Removing the listener breaks the path from the trailer view back to the fragment.
            // The view reference is dropped after that.
            trailerView.setOnClickListener(null);
            trailerView = null;
            return;
        }
        // Reached when unbind runs a second time, or runs after the fields have already been
        // cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
