/*
 * Binds the six views of a notification row onto NotificationAdapter.ViewHolder by resource id
 * through ButterKnife's Utils, and nulls them in unbind. dot is looked up as a plain View with no
 * class check, matching the holder's View field.
 */
package com.seltevo.tv360.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
   public NotificationAdapter.ViewHolder target;

   @UiThread
   public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the id is absent from the inflated row or the view is
      // not of the given class, so layout ids and holder field types must stay in step.
      target.imvNotification = Utils.findRequiredViewAsType(source, R.id.imvImageNotification, "field 'imvNotification'", ImageView.class);
      target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
      target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
      target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
   }

   @Override
   @CallSuper
   public final void unbind() {
      NotificationAdapter.ViewHolder target = this.target;
      // unbind may run once; a second call finds target null and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imvNotification = null;
         target.itemLayoutRipple = null;
         target.tvTitle = null;
         target.tvContent = null;
         target.dot = null;
         target.tvTime = null;
      }
   }
}
