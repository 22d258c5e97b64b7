/*
 * Binds the film detail fragment's views from an inflated layout into its fields and later
 * releases them. The constructor looks each view up by resource id under source, casts it to the
 * field's type and assigns it straight onto the fragment; a missing id or a wrong type fails the
 * whole bind with an exception whose text names the field. Only the trailer view also gets a click
 * listener, which is why that view is kept in a field of this binding. unbind may be called once
 * after construction: it nulls every field the constructor set, detaches the trailer listener and
 * refuses a second call.
 */
package com.jalrolix.tv360.ui.miniplay;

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
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.tv360.common.view.CircleImageView;
import com.jalrolix.tv360.common.view.DetailViewPager;

/**
 * One instance serves one fragment for the life of one inflated view; after unbind it holds no
 * references to either.
 */
public class AlticastBottomPlayerFragmentFilm_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    public AlticastBottomPlayerFragmentFilm target;

    /**
     * Trailer view kept after binding so unbind can clear its click listener; the listener holds
     * the fragment, so leaving it attached keeps the fragment reachable from the view.
     */
    public View viewWatchTrailer;

    /**
     * Must run on the main thread after source's layout is inflated: every lookup searches
     * source's hierarchy, so the wrong root or an uninflated layout throws at the first absent id.
     */
    @UiThread
    public AlticastBottomPlayerFragmentFilm_ViewBinding(AlticastBottomPlayerFragmentFilm target, View source) {
        // Stored first so unbind can reach the fragment; if a later lookup throws, the fields
        // already assigned stay set on the fragment.
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
        // text is used only in the exception message when the view is missing or of another type,
        // so it should name the field being filled.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewPager'", DetailViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content_title, "field 'mTitleContent'", TextView.class);
        target.mWatchedTimes = Utils.findRequiredViewAsType(source, R.id.tv_detail_watched_times, "field 'mWatchedTimes'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_film_description, "field 'mDescriptionTv'", TextView.class);
        target.mCategoriesTv = Utils.findRequiredViewAsType(source, R.id.item_film_categories, "field 'mCategoriesTv'", TextView.class);
        target.mActorsTv = Utils.findRequiredViewAsType(source, R.id.item_film_actors, "field 'mActorsTv'", TextView.class);
        target.mSingersTv = Utils.findRequiredViewAsType(source, R.id.item_film_singers, "field 'mSingersTv'", TextView.class);
        target.mDirectorsTv = Utils.findRequiredViewAsType(source, R.id.item_film_directors, "field 'mDirectorsTv'", TextView.class);
        target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.item_film_country, "field 'mCountryTv'", TextView.class);
        target.mTvContentFilter = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvContentFilter'", TextView.class);
        target.imgAtmos = Utils.findRequiredViewAsType(source, R.id.img_atmos, "field 'imgAtmos'", ImageView.class);
        target.imgVision = Utils.findRequiredViewAsType(source, R.id.img_vision, "field 'imgVision'", ImageView.class);
        target.imgAtmosVision = Utils.findRequiredViewAsType(source, R.id.img_atmos_vision, "field 'imgAtmosVision'", ImageView.class);
        // Like, favourite, share and download are each bound as a LinearLayout container plus
        // separate icon or label fields; the container ids and the child ids must all exist in the
        // layout.
        target.layoutLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'layoutLike'", LinearLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.iv_like_video, "field 'imgLike'", ImageView.class);
        target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mLikeTv'", TextView.class);
        target.layoutAddFavourite = Utils.findRequiredViewAsType(source, R.id.btnAddFavorite, "field 'layoutAddFavourite'", LinearLayout.class);
        target.imgAddFavourite = Utils.findRequiredViewAsType(source, R.id.ivAddFavorite, "field 'imgAddFavourite'", ImageView.class);
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'layoutShare'", LinearLayout.class);
        // Only checks that the view exists; the result is not kept
        Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'imgShare'", ImageView.class);
        target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'layoutDownload'", LinearLayout.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'imgDownload'", ImageView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", LinearLayout.class);
        target.btnDonate = Utils.findRequiredViewAsType(source, R.id.btnDonate, "field 'btnDonate'", LinearLayout.class);
        target.btnBuyPart = Utils.findRequiredViewAsType(source, R.id.btn_buy_part, "field 'btnBuyPart'", TextView.class);
        // Found untyped first so the same View can both fill the field after the cast and receive
        // the click listener; the message names the field and the method it triggers.
        viewWatchTrailer = Utils.findRequiredView(source, R.id.tv_watch_trailer, "field 'btnWatchTrailer' and method 'doWatchTrailer'");
        // castView throws if the view at this id is not a TextView, before any listener is
        // attached.
        target.btnWatchTrailer = Utils.castView(viewWatchTrailer, R.id.tv_watch_trailer, "field 'btnWatchTrailer'", TextView.class);
        // Clicks reach target.doWatchTrailer through the listener, which keeps its own reference
        // to the fragment independent of this.target.
        viewWatchTrailer.setOnClickListener(new AlticastBottomPlayerFragmentFilm_ViewBinding$WatchTrailerClickListener(target));
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroolView, "field 'scrollView'", NestedScrollView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.all_content, "field 'mLayoutContent'", LinearLayout.class);
        target.groupActionBtn = Utils.findRequiredViewAsType(source, R.id.group_action_btn, "field 'groupActionBtn'", LinearLayout.class);
        target.seeDescriptionBtnContainer = Utils.findRequiredViewAsType(source, R.id.tv_detail_see_description_container, "field 'seeDescriptionBtnContainer'", RelativeLayout.class);
        // Only checks that the view exists; the result is not kept
        Utils.findRequiredViewAsType(source, R.id.tv_detail_see_description, "field 'seeDescriptionBtn'", ImageView.class);
        target.seeDescriptionBtnRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'seeDescriptionBtnRipple'", LinearLayout.class);
        // Only checks that the view exists; the result is not kept
        Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'userCommentView'", ConstraintLayout.class);
        // Comment input and comment list views follow; like every lookup here they are required,
        // so any layout bound with this class must contain all of them.
        target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", EditText.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", ImageView.class);
        target.titleCmt = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'titleCmt'", TextView.class);
        target.bottomCommentSheet = Utils.findRequiredViewAsType(source, R.id.bottom_comment_sheet, "field 'bottomCommentSheet'", ConstraintLayout.class);
        target.closeCommentSheet = Utils.findRequiredViewAsType(source, R.id.close_comment_sheet, "field 'closeCommentSheet'", ImageView.class);
        target.commentaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentary_recycler_view, "field 'commentaryRecyclerView'", RecyclerView.class);
        target.pgLoadMoreCommentary = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore_commentary, "field 'pgLoadMoreCommentary'", ProgressBar.class);
        target.progressBarCommentary = Utils.findRequiredViewAsType(source, R.id.progress_bar_commentary, "field 'progressBarCommentary'", ProgressBar.class);
        target.tvNoContentCommentary = Utils.findRequiredViewAsType(source, R.id.tvNoContentCommentary, "field 'tvNoContentCommentary'", TextView.class);
        target.totalCommentText = Utils.findRequiredViewAsType(source, R.id.total_comment_text, "field 'totalCommentText'", TextView.class);
        target.containerTextInput = Utils.findRequiredViewAsType(source, R.id.container_text_input, "field 'containerTextInput'", ConstraintLayout.class);
        target.buttonRetryLoadCommentary = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry_commentary, "field 'buttonRetryLoadCommentary'", Button.class);
        target.swipeLayoutCommentary = Utils.findRequiredViewAsType(source, R.id.swipe_layout_commentary, "field 'swipeLayoutCommentary'", SwipeRefreshLayout.class);
        target.commentSheetHeader = Utils.findRequiredViewAsType(source, R.id.sheet_header, "field 'commentSheetHeader'", RelativeLayout.class);
        target.userAvatarCommentInput = Utils.findRequiredViewAsType(source, R.id.user_avatar_comment_input, "field 'userAvatarCommentInput'", CircleImageView.class);
        // Donate and description sheet views are required too; because an exception stops the
        // constructor, removing one from the layout leaves every field after it unassigned.
        target.bottomDonateSheet = Utils.findRequiredViewAsType(source, R.id.bottom_donate_sheet, "field 'bottomDonateSheet'", ConstraintLayout.class);
        target.closeDonateSheet = Utils.findRequiredViewAsType(source, R.id.close_donate_sheet, "field 'closeDonateSheet'", RelativeLayout.class);
        target.donateMoneyText = Utils.findRequiredViewAsType(source, R.id.donate_money, "field 'donateMoneyText'", TextView.class);
        target.noteContentText = Utils.findRequiredViewAsType(source, R.id.note_content, "field 'noteContentText'", TextView.class);
        target.donateButton = Utils.findRequiredViewAsType(source, R.id.donate_button, "field 'donateButton'", Button.class);
        target.bottomDescriptionSheet = Utils.findRequiredViewAsType(source, R.id.bottom_description_sheet, "field 'bottomDescriptionSheet'", ConstraintLayout.class);
        target.closeDescriptionSheet = Utils.findRequiredViewAsType(source, R.id.close_description_sheet, "field 'closeDescriptionSheet'", ImageView.class);
        target.sheetDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.sheet_description_title, "field 'sheetDescriptionTitleText'", TextView.class);
        target.sheetDescriptionSubtitleText = Utils.findRequiredViewAsType(source, R.id.sheet_description_subtitle, "field 'sheetDescriptionSubtitleText'", TextView.class);
        // Looked up without a type, so any View subclass at this id satisfies the binding.
        target.lineBottomSheetDescriptionTitle = Utils.findRequiredView(source, R.id.line_bottom_sheet_description_title, "field 'lineBottomSheetDescriptionTitle'");
        target.sheetDescriptionContentText = Utils.findRequiredViewAsType(source, R.id.sheet_description_content, "field 'sheetDescriptionContentText'", TextView.class);
        target.messageNoticeContainer = Utils.findRequiredViewAsType(source, R.id.message_notice_container, "field 'messageNoticeContainer'", LinearLayout.class);
        target.layoutBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'layoutBottomView'", ConstraintLayout.class);
        target.messageNotice = Utils.findRequiredViewAsType(source, R.id.message_notice, "field 'messageNotice'", TextView.class);
        // Last lookup; when the constructor returns normally, every field that unbind clears has
        // been assigned a view.
        target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
    }

    /**
     * Releases view references so the fragment no longer points into this view hierarchy; meant to
     * run once per binding.
     */
    @Override
    @CallSuper
    public final void unbind() {
        AlticastBottomPlayerFragmentFilm target = this.target;
        // A null target means unbind already ran, so a double release fails loudly instead of
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields; the following lines work through the local copy.
        this.target = null;

        // Nulls the fields the constructor assigned; the lookups whose results were not kept have
        // nothing to clear, and a field added to the constructor needs a matching line here.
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
        target.mTvContentFilter = null;
        target.imgAtmos = null;
        target.imgVision = null;
        target.imgAtmosVision = null;
        target.layoutLike = null;
        target.imgLike = null;
        target.mLikeTv = null;
        target.layoutAddFavourite = null;
        target.imgAddFavourite = null;
        target.layoutShare = null;
        target.layoutDownload = null;
        target.imgDownload = null;
        target.tvDownload = null;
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
        target.layoutBottomView = null;
        target.messageNotice = null;
        target.progressDownload = null;

        // Removing the listener drops the view's reference to the fragment held by the click
        // listener; it must come before the next line, since clearing the field first would leave
        // nothing to call setOnClickListener on.
        viewWatchTrailer.setOnClickListener(null);
        viewWatchTrailer = null;
    }
}
