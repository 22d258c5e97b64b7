/*
 * Wires a comment row's views onto CommentaryFullscreenAdapter.ViewHolder by resource id through
 * ButterKnife's Utils, and clears them again in unbind. The constructor must run first; unbind
 * then nulls the holder fields and the target, so a second unbind fails fast.
 */
package com.seltevo.tv360.ui.miniplay.commentary;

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
   public CommentaryFullscreenAdapter$ViewHolder_ViewBinding(CommentaryFullscreenAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each findRequiredViewAsType call throws if the layout lacks the id or the view has another
      // class; the quoted string names the field in that error.
      target.commentatorName = Utils.findRequiredViewAsType(source, R.id.commentator_name, "field 'commentatorName'", TextView.class);
      // Required lookup; the view is not kept on the holder.
      TextView commentedAt = Utils.findRequiredViewAsType(source, R.id.commented_at, "field 'commentedAt'", TextView.class);
      target.getClass();
      target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.userAvatarImage = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'userAvatarImage'", ImageView.class);
   }

   @Override
   @CallSuper
   public final void unbind() {
      CommentaryFullscreenAdapter.ViewHolder target = this.target;
      // A null target means unbind already ran, so calling it twice throws instead of doing
      // nothing.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.commentatorName = null;
         target.getClass();
         target.comment = null;
         target.userAvatarImage = null;
      }
   }
}
