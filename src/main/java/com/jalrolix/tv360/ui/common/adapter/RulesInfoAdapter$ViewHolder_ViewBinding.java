/*
 * Binds a RulesInfoAdapter.ViewHolder to its row. The constructor finds five views by id in the
 * source view and stores them in the holder, and unbind sets them to null. target is kept so
 * unbind can reach the holder. Because target is cleared first, a second unbind call throws
 * IllegalStateException.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class RulesInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RulesInfoAdapter.ViewHolder target;

  @UiThread
  public RulesInfoAdapter$ViewHolder_ViewBinding(RulesInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the field.
    // Fields set before the failure stay set.
    target.layoutRules = Utils.findRequiredViewAsType(source, R.id.layout_rules, "field 'layoutRules'", RelativeLayout.class);
    target.tvRulesInfo = Utils.findRequiredViewAsType(source, R.id.tv_rules_info, "field 'tvRulesInfo'", TextView.class);
    target.imgRcCheckBox = Utils.findRequiredViewAsType(source, R.id.img_rc_checkbox, "field 'imgRcCheckBox'", ImageView.class);
    target.tvRulesDes = Utils.findRequiredViewAsType(source, R.id.tv_rules_des, "field 'tvRulesDes'", TextView.class);
    target.layoutPaddingRules = Utils.findRequiredViewAsType(source, R.id.layout_padding_rules, "field 'layoutPaddingRules'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    RulesInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRules = null;
    target.tvRulesInfo = null;
    target.imgRcCheckBox = null;
    target.tvRulesDes = null;
    target.layoutPaddingRules = null;
  }
}
