/*
 * Shows comments for one content id in a RecyclerView, and each top-level row holds a nested list
 * of replies. An adapter in mode 1 holds top-level comments. When onBindViewHolder binds such a
 * row, it gives the row its own reply adapter in mode 2 that points back to that row's holder.
 * loadReplies requests replies for a row from the comment service and passes the response to
 * ReplyCallback. Comment text longer than 130 characters is trimmed and a tappable label is added
 * that switches between the trimmed and the full text. The full text is kept in the TextView's
 * tag.
 */
package com.seltevo.tv360.ui.miniplay.commentary;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.CommentItem;
import com.seltevo.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import java.util.ArrayList;
import java.util.List;

import span.SpanClickListener;
import util.DisplayUtils;
import util.ImageLoader;

public final class CommentaryAdapter extends RecyclerView.Adapter {
    /**
     * The parent row's holder, set only by the reply constructor. Reply rows read its position
     * when they bind, so any adapter with mode 2 or higher needs it set.
     */
    public ViewHolder parentHolder;
    public Boolean loaded = false;

    public AlticastBottomPlayerFragmentFilm filmFragment;

    public Context context;
    /**
     * Raw list whose entries are all read back by casting to CommentItem, so only CommentItem
     * objects may be added.
     */
    public ArrayList items = new ArrayList<>();
    public String contentType;
    public int contentId;

    // 1 = Parent, 2 = Reply
    public int mode = 1;

    /**
     * Top-level constructor: mode stays 1, parentHolder stays null, and contentType is fixed to
     * "EVENT".
     */
    public CommentaryAdapter(BaseActivity baseActivity, AlticastBottomPlayerFragmentFilm filmFragment, int contentId) {
        this.context = baseActivity;
        this.filmFragment = filmFragment;
        this.contentId = contentId;
        this.contentType = "EVENT";
    }

    /**
     * Reply constructor. onBindViewHolder passes the parent adapter's mode plus one as i, so
     * replies under a top-level row get mode 2.
     */
    public CommentaryAdapter(Context context, AlticastBottomPlayerFragmentFilm filmFragment, int contentId, String contentType, ViewHolder itemViewHolder, int i) {
        this.parentHolder = itemViewHolder;
        this.context = context;
        this.filmFragment = filmFragment;
        this.mode = i;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    /**
     * Drops every entry in dataList whose id already appears in items, then inserts the rest. The
     * removal changes the caller's list. Example: items [U (user's own), A], dataList [C]. For j=0
     * there is no id match and U isUserCommented, so listIndex becomes [0]. In reply mode C is
     * then inserted at index 0. With items [A, B] and dataList [B, C], the match on B removes it,
     * and C is appended at index 2.
     */
    public void addComments(List<CommentItem> dataList) {
        // A null list is ignored. An empty list adds nothing, but notifyItemRangeInserted still
        // runs with a count of 0.
        if (dataList != null) {
            ArrayList<Integer> listIndex = new ArrayList<>();

            // The outer loop walks the existing items and the inner loop scans the incoming list.
            // A match removes the incoming entry and stops the inner scan. Until then, each
            // non-matching entry recorded while the existing item isUserCommented adds its index j
            // again.
            for (int j = 0; j < this.items.size(); j++) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (((CommentItem) this.items.get(j)).getId().equals(dataList.get(i).getId())) {
                        dataList.remove(i);
                        break;
                    } else if (((CommentItem) this.items.get(j)).isUserCommented()) {
                        listIndex.add(j);
                    }
                }
            }

            if (this.mode == 1) {
                this.items.addAll(dataList);
                // The start index is computed after addAll, so the item count minus the added size
                // is the first new position. Example: 5 items plus 3 new gives a start of 5.
                notifyItemRangeInserted(getItemCount() - dataList.size(), dataList.size());
            } else {
                if (listIndex.size() > 0) {
                    // New replies go before the first recorded own comment, which therefore moves
                    // below them.
                    this.items.addAll(listIndex.get(0), dataList);
                    notifyItemRangeInserted(listIndex.get(0), dataList.size());
                } else {
                    this.items.addAll(getItemCount(), dataList);
                    notifyItemRangeInserted(getItemCount() - dataList.size(), dataList.size());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        // Each element is cast to CommentItem, so addComments must only add that type.
        CommentItem item = (CommentItem) this.items.get(i);

        // Reply rows pass the parent row's position as lastItemFlag, so their bottom line is
        // hidden unless the parent is at position 0. Top-level rows pass 0, so their line is
        // shown.
        if (this.mode >= 2) {
            itemViewHolder.bind(item, i, parentHolder.position);
        } else {
            itemViewHolder.bind(item, i, 0);
        }

        // New listener objects are created on every bind, replacing those left from the item the
        // recycled holder showed before.
        itemViewHolder.rootItemCommentary.setOnClickListener(new RootClickListener(this));

        itemViewHolder.mLikeButton.setOnClickListener(new LikeClickListener(this, item, itemViewHolder));

        itemViewHolder.replyButton.setOnClickListener(new ReplyClickListener(i, item, itemViewHolder, this));
        // Reply rows hide the reply-count text, use a transparent background and a 30dp square
        // avatar, and get 10dp of vertical padding.
        if (this.mode >= 2) {
            itemViewHolder.showReplyMessage.setVisibility(View.GONE);
            itemViewHolder.rootItemCommentary.setBackground(this.context.getResources().getDrawable(R.color.transparent));
            ViewGroup.LayoutParams layoutParams = itemViewHolder.mAvatarView.getLayoutParams();

            layoutParams.height = (int) DisplayUtils.dpToPx(30, this.context);
            layoutParams.width = (int) DisplayUtils.dpToPx(30, this.context);
            itemViewHolder.mAvatarView.setLayoutParams(layoutParams);

            itemViewHolder.rootItemCommentary.setPadding(0, (int) DisplayUtils.dpToPx(10, this.context), 0, (int) DisplayUtils.dpToPx(10, this.context));
        } else {
            // Top-level rows get a new, empty reply adapter on every bind, so replies loaded for
            // an item the holder showed earlier are dropped when the holder is reused.
            int i3 = this.contentId;
            String str = this.contentType;
            AlticastBottomPlayerFragmentFilm cmsContentDetailFragment = this.filmFragment;
            // A one-column GridLayoutManager lays the replies out as a single vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemViewHolder.containerView.getContext(), 1);

            itemViewHolder.listReplyComment.setLayoutManager(gridLayoutManager);

            // The holder keeps this adapter so that loadReplies can use its item count and
            // collapse clicks can tell a top-level row from a reply row.
            CommentaryAdapter replyAdapter = itemViewHolder.replyAdapter = new CommentaryAdapter(itemViewHolder.containerView.getContext(), cmsContentDetailFragment, i3, str, itemViewHolder, this.mode + 1);
            itemViewHolder.listReplyComment.setAdapter(replyAdapter);

            itemViewHolder.showReplyMessage.setOnClickListener(new ShowReplyClickListener(i, item, itemViewHolder, this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_comment, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Shows the row's progress bar and enqueues a request for replies to replyId, passing 10 and
     * the number of replies already in the row's reply adapter. Example: with 10 replies loaded,
     * the next call passes 10 and 10. itemViewHolder.replyAdapter must be set first, which only a
     * top-level bind does.
     */
    public static void loadReplies(CommentaryAdapter commentAdapter, ViewHolder itemViewHolder, String replyId) {
        itemViewHolder.progressBarLoadmoreReply.setVisibility(View.VISIBLE);

        ServiceBuilder.getServiceComment().getListComments(commentAdapter.contentId, commentAdapter.contentType, replyId, 10, itemViewHolder.replyAdapter.getItemCount()).enqueue(new ReplyCallback(commentAdapter, itemViewHolder, replyId));
    }

    /**
     * Holds one comment row's views plus state from the last bind (id, position, reply count). The
     * click listeners and the text span read this state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CommentaryAdapter replyAdapter;
        public String commentId;
        public View containerView;
        /**
         * Parent row position for reply rows and 0 for top-level rows. A nonzero value hides
         * lineBottom, and this value is the scroll target when collapsing text in a row that has
         * no reply adapter.
         */
        public int lastItemFlag;
        public int position;
        public String replyCount;

        @BindView(R.id.comment_user_avatar)
        public ImageView mAvatarView;


        @BindView(R.id.comment_time)
        public TextView mCommentTimeText;

        @BindView(R.id.comment)
        public TextView mCommentText;

        @BindView(R.id.commentator_name)
        public TextView mCommentatorName;

        @BindView(R.id.like_button)
        public LinearLayout mLikeButton;

        @BindView(R.id.like_button_image)
        public ImageView mLikeButtonImage;

        @BindView(R.id.like_number)
        public TextView mLikeNumberText;

        @BindView(R.id.progress_bar_loadmore_reply)
        public ProgressBar progressBarLoadmoreReply;

        @BindView(R.id.reply_button)
        public TextView replyButton;

        @BindView(R.id.root_item_commentary)
        public LinearLayout rootItemCommentary;

        @BindView(R.id.show_reply_message)
        public TextView showReplyMessage;

        @BindView(R.id.list_reply_comment)
        public RecyclerView listReplyComment;
        @BindView(R.id.line_bottom_comment)
        public View lineBottom;

        public ViewHolder(View containerView) {
            super(containerView);
            ButterKnife.bind(this, containerView);
            this.containerView = containerView;
        }

        @SuppressLint("SetTextI18n")
        public void bind(CommentItem item, int position, int lastItemFlag) {
            this.position = position;
            this.lastItemFlag = lastItemFlag;
            this.replyCount = item.getTotalReplies();
            this.commentId = item.getId();

            ImageLoader.load(this.itemView.getContext(), item.getImageUrl(), this.mAvatarView);
            mCommentatorName.setText(item.getProfileName());
            mCommentTimeText.setText(item.getCreatedAt());
            mCommentText.setText(item.getMessage());
            // Clearing the tag makes setExpandableText store this item's text and not the text of
            // the item the recycled holder showed before.
            mCommentText.setTag(null);
            // With zero likes the count is made INVISIBLE, which keeps its space in the layout.
            if (item.getTotalLikes() == 0) {
                mLikeNumberText.setText("1");
                mLikeNumberText.setVisibility(View.INVISIBLE);
            } else {
                mLikeNumberText.setText(String.valueOf(item.getTotalLikes()));
                mLikeNumberText.setVisibility(View.VISIBLE);
            }
            if (lastItemFlag != 0) {
                lineBottom.setVisibility(View.GONE);
            }else{
                lineBottom.setVisibility(View.VISIBLE);
            }
            // Text longer than 130 characters is trimmed and gets the "Xem thêm" link; shorter
            // text is left unchanged.
            this.setExpandableText(mCommentText, 130, "Xem thêm", true);
            // The reply total is shown as the given string, and a null total hides the view.
            if (item.getTotalReplies() != null) {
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
         * Makes the first occurrence of str2 in str tappable; if str2 is absent, the text is
         * returned without a span. With z true, a tap shows the full text from the tag with the
         * minimize label added (the maxLength -1 path). With z false, a tap trims back to
         * maxLenght with "Xem thêm" and scrolls the film fragment's list. It scrolls to position
         * when this holder has a reply adapter, and to lastItemFlag otherwise.
         */
        public SpannableStringBuilder applySeeMoreSpan(String str, final TextView textView, int maxLenght, String str2, final boolean z) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
            if (str.contains(str2)) {
                SpanClickListener clickableSpan = new SpanClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (z == true) {
                            // Setting the same layout params again asks the view to lay itself out
                            // for the new text length.
                            textView.setLayoutParams(textView.getLayoutParams());
                            // Restores the full text from the tag before setExpandableText trims
                            // it or adds the label again.
                            textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                            textView.invalidate();
                            setExpandableText(textView, -1, containerView.getContext().getString(R.string.minimize), false);
                        } else {
                            textView.setLayoutParams(textView.getLayoutParams());
                            textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                            textView.invalidate();
                            setExpandableText(textView, maxLenght, "Xem thêm", true);
                            // instance is static and can be null, so scrolling is skipped when no
                            // film fragment instance is set.
                            if (AlticastBottomPlayerFragmentFilm.instance != null && replyAdapter != null) {
                                AlticastBottomPlayerFragmentFilm.instance.gridLayoutManager.scrollToPosition(position);
                            } else if (AlticastBottomPlayerFragmentFilm.instance != null) {
                                AlticastBottomPlayerFragmentFilm.instance.gridLayoutManager.scrollToPosition(lastItemFlag);
                            }
                        }
                    }
                };
                spannableString.setSpan(clickableSpan, str.indexOf(str2), str.indexOf(str2) + str2.length(), 0);
            }
            return spannableString;
        }

        /**
         * The first call stores the original text in the tag. After that, maxLength 0 does
         * nothing. A positive maxLength with longer text keeps maxLength characters and adds "...
         * " and the label as a link. A positive maxLength with text that fits changes nothing. A
         * negative maxLength appends " " and the label. Example: a 200-character comment with
         * maxLength 130 becomes 130 characters, then "... ", then the link.
         */
        public void setExpandableText(TextView textView, int maxLength, String str, boolean z) {
            if (textView.getTag() == null) {
                textView.setTag(textView.getText());
            }
            if (maxLength == 0) {
                return;
            }
            if (maxLength > 0 && textView.getTag().toString().length() > maxLength) {
                textView.setText(((Object) textView.getTag().toString().subSequence(0, maxLength)) + "... " + str);
                // LinkMovementMethod lets taps on the text reach the span attached by
                // applySeeMoreSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(applySeeMoreSpan(textView.getText().toString(), textView, maxLength, str, z), TextView.BufferType.SPANNABLE);
            } else if (maxLength > 0 && textView.getTag().toString().length() <= maxLength) {
            } else {
                textView.setText(((Object) textView.getText()) + " " + str);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // In the expanded path, 130 is passed as the length that the next collapse trims
                // back to.
                textView.setText(applySeeMoreSpan(textView.getText().toString(), textView, 130, str, z), TextView.BufferType.SPANNABLE);
            }
        }

    }
}
