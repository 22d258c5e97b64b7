/*
 * Drives a RecyclerView of comments and, inside each top-level row, a second instance of the same
 * adapter that lists that comment's replies. A top-level adapter (nestingLevel 1) creates a child
 * adapter at level 2 for each row it binds, linked back to the row's holder through parentHolder.
 * Reply adapters skip that step, so nesting stops at two levels. Taps on a row, the like button,
 * the reply button and the show-reply label go to listener objects that call into the player
 * fragment. loadReplies pages replies from the comment service into a holder's child adapter
 * through ReplyCallback, which adds them with insertComments.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import app.base.BaseActivity;
import app.helper.ImageUtils;
import app.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentaryAdapter extends RecyclerView.Adapter {

    /**
     * The content id and type are sent with every reply request. The short constructor fixes the
     * type to "EVENT".
     */
    public int contentId;
    public String contentType;
    public final Context context;
    /**
     * An untyped list; onBindViewHolder casts each element to CommentItem, so only CommentItem
     * objects may be stored here.
     */
    public ArrayList items = new ArrayList();
    public AlticastBottomPlayerFragmentFilm playerFragment;
    /**
     * 1 for the top-level list and 2 for a reply list. Any value of 2 or more makes rows render as
     * replies and stops a further child list being built.
     */
    public int nestingLevel = 1;
    /**
     * Read and written on a child adapter by ShowReplyClickListener and ReplyCallback. It becomes
     * true once a reply request returns an empty page, so the next show-reply tap collapses the
     * list instead of loading.
     */
    public Boolean repliesExpanded = false;
    /**
     * The top-level row holder that owns this reply adapter. It is null for the top-level adapter
     * and is only read when nestingLevel is 2 or more.
     */
    public ViewHolder parentHolder;

    /**
     * Top-level constructor: nestingLevel keeps its default of 1 and parentHolder stays null.
     */
    public CommentaryAdapter(BaseActivity context, AlticastBottomPlayerFragmentFilm phg, int contentId) {
        this.context = context;
        playerFragment = phg;
        this.contentId = contentId;
        contentType = "EVENT";
    }

    /**
     * Used for child reply adapters. onBindViewHolder passes the owning row holder and
     * nestingLevel + 1.
     */
    public CommentaryAdapter(Context context, AlticastBottomPlayerFragmentFilm phg, int contentId, String contentType, ViewHolder parentHolder, int nestingLevel) {
        this.parentHolder = parentHolder;
        this.context = context;
        playerFragment = phg;
        this.nestingLevel = nestingLevel;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row view, kept so its context can build the child adapter and look up
         * strings.
         */
        public View rootView;
        @BindView(R.id.root_item_commentary)
        public LinearLayout rootItemCommentary;
        @BindView(R.id.comment_user_avatar)
        public ImageView mAvatarView;
        @BindView(R.id.commentator_name)
        public TextView mCommentatorName;
        @BindView(R.id.comment_time)
        public TextView mCommentTimeText;
        @BindView(R.id.comment)
        public TextView mCommentText;
        @BindView(R.id.like_button)
        public LinearLayout mLikeButton;
        @BindView(R.id.like_button_image)
        public ImageView mLikeButtonImage;
        @BindView(R.id.like_number)
        public TextView mLikeNumberText;
        @BindView(R.id.reply_button)
        public TextView replyButton;
        @BindView(R.id.list_reply_comment)
        public RecyclerView listReplyComment;
        @BindView(R.id.show_reply_message)
        public TextView showReplyMessage;
        @BindView(R.id.progress_bar_loadmore_reply)
        public ProgressBar progressBarLoadmoreReply;
        @BindView(R.id.line_bottom_comment)
        public View lineBottom;

        /**
         * The reply adapter that a top-level adapter creates when it binds this row. It stays null
         * for reply rows, and the expand span uses that to decide which position to scroll to.
         */
        public CommentaryAdapter replyAdapter;

        /**
         * ReplyClickListener reads commentId and position through parentHolder when the user
         * replies from a reply row.
         */
        public String commentId;
        /**
         * Set from the item's reply total on bind. ShowReplyClickListener overwrites it with a
         * "see more" label when the list collapses.
         */
        public String replyCountText;
        /**
         * position is the adapter position at bind time. parentPosition is the owning top-level
         * row's position for replies and 0 for top-level rows.
         */
        public int position, parentPosition;

        public ViewHolder(View vhi) {
            super(vhi);
            ButterKnife.bind(this, vhi);
            rootView = vhi;
        }


        /**
         * Fills the row from the item and applies the collapsed truncation. A non-zero parent
         * hides the bottom divider; a zero parent shows it.
         */
        @SuppressLint("SetTextI18n")
        public final void bind(CommentItem item, int position, int parent) {
            this.position = position;
            parentPosition = parent;
            replyCountText = item.getTotalReplies();
            commentId = item.getId();
            ImageUtils.loadAvatar(itemView.getContext(), item.getImageUrl(), mAvatarView);
            mCommentatorName.setText(item.getProfileName());
            mCommentTimeText.setText(item.getCreatedAt());
            mCommentText.setText(item.getMessage());
            // Clears the tag in which setTruncatedText keeps the full text, so a recycled view
            // stores this item's message and not the previous item's.
            mCommentText.setTag(null);

            // With no likes the count label is hidden but keeps its space in the layout
            // (INVISIBLE, not GONE).
            if (item.getTotalLikes() == 0) {
                mLikeNumberText.setText("1");
                mLikeNumberText.setVisibility(View.INVISIBLE);
            } else {
                mLikeNumberText.setText(String.valueOf(item.getTotalLikes()));
                mLikeNumberText.setVisibility(View.VISIBLE);
            }

            if (parent != 0) {
                lineBottom.setVisibility(View.GONE);
            } else {
                lineBottom.setVisibility(View.VISIBLE);
            }

            // set limit text size then checking and show button view more
            setTruncatedText(mCommentText, 130, "Xem thêm", true);

            // show the reply count label when there are replies
            if (item.getTotalReplies() != null) {
                // Shows the reply-count text exactly as the server supplied it.
                showReplyMessage.setText(item.getTotalReplies());
                showReplyMessage.setVisibility(View.VISIBLE);
            } else {
                showReplyMessage.setVisibility(View.GONE);
            }
            if (item.getIsLiked()) {
                mLikeButtonImage.setImageResource(R.drawable.ic_liked_comment);
            } else {
                mLikeButtonImage.setImageResource(R.drawable.ic_unlike_comment);
            }
        }

        /**
         * Saves the untruncated text, then rewrites the view. With a limit of 130 and a
         * 200-character message, the view shows the first 130 characters, "... " and the label,
         * and buildExpandableText makes the label clickable. A negative limit always appends the
         * label to the current text; this is the expanded state, built with 130 as the limit to
         * restore on the next tap. A limit of 0 returns right after the tag is saved. Text of 130
         * characters or fewer with a positive limit is left as it is.
         */
        public final void setTruncatedText(TextView tv, int limitLength, String viewMoreText, boolean expanded) {
            // The tag is only filled while it is empty, so once bind has cleared it, the tag holds
            // the full message through every later toggle.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }

            // A limit of 0 means no truncation.
            if (limitLength == 0) {
                return;
            }
            // limitLength initial > 0, e.g. 50
            if (limitLength > 0 && (tv.getTag().toString().length() > limitLength)) {
                tv.setText((tv.getTag().toString().subSequence(0, limitLength) + "... " + viewMoreText));
                // LinkMovementMethod is what lets the TextView pass taps on to the clickable span.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(buildExpandableText(tv.getText().toString(), tv, limitLength, viewMoreText, expanded),
                        TextView.BufferType.SPANNABLE);
                // limitLength initial <= 0, e.g. -1
            } else if (limitLength <= 0 || (tv.getTag().toString().length() > limitLength)) {
                tv.setText(tv.getText() + " " + viewMoreText);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(buildExpandableText(tv.getText().toString(), tv, 130, viewMoreText, expanded),
                        TextView.BufferType.SPANNABLE);
            }
        }

        /**
         * Makes the toggle label inside initialText clickable. Text that lacks the label is
         * returned unchanged. A tap always restarts from the full text in the tag. When expanded
         * is true, the tap shows the whole message followed by the minimize label and passes false
         * for the next tap. Otherwise the tap truncates back to limitLength and scrolls the
         * player's list to the row.
         */
        public final SpannableStringBuilder buildExpandableText(String initialText,
                                                                TextView tv,
                                                                int limitLength,
                                                                String toggleButtonText,
                                                                boolean expanded) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(initialText);
            if (initialText.contains(toggleButtonText)) {
                // The span runs from the first occurrence of the label to its end. With limit 130,
                // the label starts after 130 characters plus "... ", at 134, and "Xem thêm" (8
                // characters) ends the span at 142.
                int start = initialText.indexOf(toggleButtonText);
                int end = initialText.indexOf(toggleButtonText);
                ssb.setSpan(new span.TextClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (expanded) {
                            // Restores the full text before re-truncating, so the next
                            // setTruncatedText works from the stored message and not from the
                            // truncated one.
                            tv.setLayoutParams(tv.getLayoutParams());
                            tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                            tv.invalidate();
                            setTruncatedText(tv, -1, rootView.getContext().getString(R.string.minimize), false);
                        } else {
                            tv.setLayoutParams(tv.getLayoutParams());
                            tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                            tv.invalidate();
                            setTruncatedText(tv, limitLength, "Xem thêm", true);

                            // Reads the fragment's static instance here, not the adapter's
                            // playerFragment.
                            AlticastBottomPlayerFragmentFilm p = AlticastBottomPlayerFragmentFilm.instance;

                            // A row that owns a reply adapter (a top-level row) scrolls to its own
                            // position. A reply row scrolls to its parent's position. Both scrolls
                            // use the fragment's gridLayoutManager.
                            if (p != null && replyAdapter != null) {
                                p.gridLayoutManager.scrollToPosition(position);

                            } else if (p != null) {
                                p.gridLayoutManager.scrollToPosition(parentPosition);
                            }
                        }
                    }
                },
                        start,
                        end + toggleButtonText.length(),
                        0);
            }
            return ssb;
        }
    }


    /**
     * Every row, top-level or reply, inflates the same item_comment layout. The reply styling is
     * applied later in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Binds the data, then attaches new listeners that capture this position and item. These
     * replace any listeners left from an earlier binding of a recycled holder.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ViewHolder myViewHolder = (ViewHolder) holder;
        final CommentItem item = (CommentItem) items.get(position);

        // Reply rows pass their parent row's position so the expand span can scroll back to it.
        if (nestingLevel >= 2) {
            myViewHolder.bind(item, position, parentHolder.position);
        } else {
            myViewHolder.bind(item, position, 0);
        }

        // Stop comment input
        myViewHolder.rootItemCommentary.setOnClickListener(new RootClickListener(this));

        // Handle like button click
        myViewHolder.mLikeButton.setOnClickListener(new LikeClickListener(this, item, myViewHolder));

        // handle reply button click
        myViewHolder.replyButton.setOnClickListener(new ReplyClickListener(position, item, myViewHolder, this));

        // Prepare for adapter for the children
        if (nestingLevel >= 2) {
            // Reply styling: no reply-count label, a transparent background, a 30dp avatar and
            // 10dp of vertical padding.
            myViewHolder.showReplyMessage.setVisibility(View.GONE);
            myViewHolder.rootItemCommentary.setBackground(context.getResources().getDrawable(R.color.transparent));
            ViewGroup.LayoutParams params = myViewHolder.mAvatarView.getLayoutParams();
            // Changes the height and width to the specified *pixels*
            params.height = (int) ScreenUtils.dpToPx(30, context);
            params.width = (int) ScreenUtils.dpToPx(30, context);
            myViewHolder.mAvatarView.setLayoutParams(params);

            myViewHolder.rootItemCommentary.setPadding(0, (int) ScreenUtils.dpToPx(10, context), 0, (int) ScreenUtils.dpToPx(10, context));
        } else {
            // Each bind of a top-level row builds a single-column grid and a new, empty level-2
            // reply adapter, so a rebound row starts with no replies loaded.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(myViewHolder.rootView.getContext(), 1);
            myViewHolder.listReplyComment.setLayoutManager(gridLayoutManager);
            myViewHolder.replyAdapter = new CommentaryAdapter(myViewHolder.rootView.getContext(), playerFragment, contentId, contentType, myViewHolder, nestingLevel + 1);
            myViewHolder.listReplyComment.setAdapter(myViewHolder.replyAdapter);
            // Tapping the show-reply label loads or collapses this row's replies through its
            // holder.
            myViewHolder.showReplyMessage.setOnClickListener(new ShowReplyClickListener(position, item, myViewHolder, this));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // To insert comments into current list
    public void insertComments(List<CommentItem> comments) {
        // Does nothing for a null list. Otherwise it drops comments whose id already appears in
        // items; the drop removes them from the caller's list itself, and each existing item
        // removes at most one match before breaking. A level-1 list appends. A reply list inserts
        // at the first recorded index of an existing item flagged isUserCommented, or appends if
        // none was recorded. Example: 3 replies, item 1 flagged, 2 new replies → the new ones land
        // at 1 and 2, and the old item 1 moves to 3.
        if (comments != null) {
            ArrayList testCommentIndex = new ArrayList<>();

            // if an item in items already has the id of an inserted comment, that comment is dropped from the comments
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < comments.size(); j++) {
                    if (((CommentItem) items.get(i)).getId().equals(comments.get(j).getId())) {
                        comments.remove(j);
                        break;
                    }

                    if (((CommentItem) items.get(i)).isUserCommented()) {
                        testCommentIndex.add(i);
                    }
                }
            }

            // Get the first item commented to show this item
            if (nestingLevel == 1) {
                items.addAll(comments);
                // The range start is computed after addAll, so size minus count is the old size.
                // For example, 5 items plus 3 new gives start 5 and count 3.
                notifyItemRangeInserted(getItemCount() - comments.size(), comments.size());
            } else if (testCommentIndex.size() > 0) {
                items.addAll((Integer) testCommentIndex.get(0), comments);
                notifyItemRangeInserted((int) testCommentIndex.get(0), comments.size());
            } else {
                items.addAll(getItemCount(), comments);
                notifyItemRangeInserted(getItemCount() - comments.size(), comments.size());
            }
        }
    }

    // Requests the next 10 replies after those already loaded in the holder's reply list
    public static void loadReplies(CommentaryAdapter adapter, ViewHolder holder, String id) {
        // holder.replyAdapter must already exist, so this works only for holders bound by a
        // top-level adapter. The spinner stays visible until ReplyCallback hides it, and
        // ReplyCallback repeats this call with the same arguments after a token refresh.
        holder.progressBarLoadmoreReply.setVisibility(View.VISIBLE);

        ServiceBuilder.getServiceComment().getListComments(
                adapter.contentId,
                adapter.contentType,
                id, 10,
                holder.replyAdapter.getItemCount())
                .enqueue(new ReplyCallback(adapter, holder, id));
    }
}
