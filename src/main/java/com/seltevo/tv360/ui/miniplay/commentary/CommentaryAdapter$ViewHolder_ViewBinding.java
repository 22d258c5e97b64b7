/*
 * Fills the view fields of a comment row's holder from the inflated item layout, and empties them
 * again on unbind. The constructor resolves all thirteen fields with required lookups, so a
 * missing id or a wrong view type fails when the binding is created, not later as a null. No click
 * listeners are set here. unbind nulls the same thirteen fields and may run only once, because a
 * second call throws.
 */
package com.seltevo.tv360.ui.miniplay.commentary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class CommentaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; after unbind it is null, which is how a repeated unbind is detected.
     */
    public CommentaryAdapter.ViewHolder holder;

    @UiThread
    public CommentaryAdapter$ViewHolder_ViewBinding(CommentaryAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.rootItemCommentary = Utils.findRequiredViewAsType(view, R.id.root_item_commentary, "field 'rootItemCommentary'", LinearLayout.class);
        holder.mAvatarView = Utils.findRequiredViewAsType(view, R.id.comment_user_avatar, "field 'mAvatarView'", ImageView.class);
        holder.mCommentatorName = Utils.findRequiredViewAsType(view, R.id.commentator_name, "field 'mCommentatorName'", TextView.class);
        holder.mCommentTimeText = Utils.findRequiredViewAsType(view, R.id.comment_time, "field 'mCommentTimeText'", TextView.class);
        holder.mCommentText = Utils.findRequiredViewAsType(view, R.id.comment, "field 'mCommentText'", TextView.class);
        holder.mLikeButton = Utils.findRequiredViewAsType(view, R.id.like_button, "field 'mLikeButton'", LinearLayout.class);
        holder.mLikeButtonImage = Utils.findRequiredViewAsType(view, R.id.like_button_image, "field 'mLikeButtonImage'", ImageView.class);
        holder.mLikeNumberText = Utils.findRequiredViewAsType(view, R.id.like_number, "field 'mLikeNumberText'", TextView.class);
        holder.replyButton = Utils.findRequiredViewAsType(view, R.id.reply_button, "field 'replyButton'", TextView.class);
        holder.listReplyComment = Utils.findRequiredViewAsType(view, R.id.list_reply_comment, "field 'listReplyComment'", RecyclerView.class);
        holder.showReplyMessage = Utils.findRequiredViewAsType(view, R.id.show_reply_message, "field 'showReplyMessage'", TextView.class);
        holder.progressBarLoadmoreReply = Utils.findRequiredViewAsType(view, R.id.progress_bar_loadmore_reply, "field 'progressBarLoadmoreReply'", ProgressBar.class);
        // The untyped lookup is used because lineBottom is declared as a plain View.
        holder.lineBottom = Utils.findRequiredView(view, R.id.line_bottom_comment, "field 'lineBottom'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The local copy is kept so the holder's fields can be nulled after the reference on this
        // binding is dropped.
        CommentaryAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.rootItemCommentary = null;
        holder.mAvatarView = null;
        holder.mCommentatorName = null;
        holder.mCommentTimeText = null;
        holder.mCommentText = null;
        holder.mLikeButton = null;
        holder.mLikeButtonImage = null;
        holder.mLikeNumberText = null;
        holder.replyButton = null;
        holder.listReplyComment = null;
        holder.showReplyMessage = null;
        holder.progressBarLoadmoreReply = null;
        holder.lineBottom = null;
    }
}
