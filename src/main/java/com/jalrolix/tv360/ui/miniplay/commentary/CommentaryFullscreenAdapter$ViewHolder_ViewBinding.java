/*
 * Binds the three views of a fullscreen comment row to a CommentaryFullscreenAdapter.ViewHolder
 * and clears them on unbind. Each id must be present in the layout, or the constructor throws with
 * an error naming the field.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class CommentaryFullscreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CommentaryFullscreenAdapter.ViewHolder target;
  
  @UiThread
  public CommentaryFullscreenAdapter$ViewHolder_ViewBinding(CommentaryFullscreenAdapter.ViewHolder holder, View view) {
    // Lookups run in order, so a missing view stops binding before the later fields are set.
    this.target = holder;
    holder.commentatorName = Utils.findRequiredViewAsType(view, R.id.commentator_name, "field 'commentatorName'", TextView.class);
    // The view must exist in the layout, but the holder keeps no reference to it
    Utils.findRequiredViewAsType(view, R.id.commented_at, "field 'commentedAt'", TextView.class);
    holder.comment = Utils.findRequiredViewAsType(view, R.id.comment, "field 'comment'", TextView.class);
    holder.userAvatarImage = Utils.findRequiredViewAsType(view, R.id.comment_user_avatar, "field 'userAvatarImage'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Nulls the target and the three fields. A later call finds the target already null and
    // throws.
    CommentaryFullscreenAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.commentatorName = null;
      viewHolder.comment = null;
      viewHolder.userAvatarImage = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
