/*
 * Binds AccountTabletFragment's views from the inflated source view. The title, back button,
 * toolbar and main layout go straight into fields. The edit-profile and cancel views also get
 * debounced click listeners that call the fragment's onClick. unbind reverses every step and
 * refuses a second call.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class AccountTabletFragment_ViewBinding implements Unbinder {
  public AccountTabletFragment target;

  public View editProfileView;

  public View cancelView;

  @UiThread
  public AccountTabletFragment_ViewBinding(final AccountTabletFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'btnBack'", ImageButton.class);
    // One lookup serves both the field and the click method, and its description names both for
    // the error that findRequiredView raises when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    editProfileView = view;
    view.setOnClickListener(new AccountTabletEditProfileListener(target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new AccountTabletCancelListener(target));
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_back, "field 'toolbarLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AccountTabletFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnEditProfile = null;
    target.btnCancel = null;
    target.toolbarLayout = null;
    target.mainLayout = null;

    // The listeners are detached so that the views stop holding the listener objects, which keep a
    // reference to the fragment.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
