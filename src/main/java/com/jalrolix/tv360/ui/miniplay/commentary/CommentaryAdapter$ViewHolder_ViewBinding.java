/*
 * Binds the views of one comment row to the fields of a CommentaryAdapter.ViewHolder, and clears
 * those fields again. The constructor looks up each view by its resource id, and every lookup is
 * required, so a layout that lacks any of these ids fails at bind time with an error naming the
 * field. unbind nulls the same fields so the holder no longer holds its views, and it can succeed
 * only once per binding.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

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
   * The holder being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  public CommentaryAdapter.ViewHolder target;

  /**
   * Lookups run in this fixed order, so the first id that is missing from the view, or that has
   * another view type, throws and leaves the later fields unset.
   */
  @UiThread
  public CommentaryAdapter$ViewHolder_ViewBinding(CommentaryAdapter.ViewHolder holder, View view) {
    this.target = holder;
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
    // lineBottom is fetched without a type check because the holder declares it as a plain View.
    holder.lineBottom = Utils.findRequiredView(view, R.id.line_bottom_comment, "field 'lineBottom'");
  }
  
  /**
   * Clears the target first and then every field the constructor set. A second call finds the
   * target already null and throws instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentaryAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.rootItemCommentary = null;
      viewHolder.mAvatarView = null;
      viewHolder.mCommentatorName = null;
      viewHolder.mCommentTimeText = null;
      viewHolder.mCommentText = null;
      viewHolder.mLikeButton = null;
      viewHolder.mLikeButtonImage = null;
      viewHolder.mLikeNumberText = null;
      viewHolder.replyButton = null;
      viewHolder.listReplyComment = null;
      viewHolder.showReplyMessage = null;
      viewHolder.progressBarLoadmoreReply = null;
      viewHolder.lineBottom = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
