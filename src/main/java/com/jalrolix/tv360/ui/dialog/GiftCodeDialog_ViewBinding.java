/*
 * Binds GiftCodeDialog's views by ID and forwards text changes of the code field to onTextChanged
 * and clicks on the delete icon to onDeleteAllCode. The constructor sets the fields and listeners,
 * and unbind reverses them in the same order.
 */
package com.jalrolix.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.CTextView;

public class GiftCodeDialog_ViewBinding implements Unbinder {
  public GiftCodeDialog target;

  /**
   * The field view and its watcher are kept so unbind can detach exactly that watcher.
   */
  public View viewEdGift;

  public TextWatcher viewEdGiftTextWatcher;

  public View viewImgDelete;

  @UiThread
  public GiftCodeDialog_ViewBinding(final GiftCodeDialog target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_gift_code, "field 'edGift' and method 'onTextChanged'");
    target.edGift = Utils.castView(view, R.id.et_gift_code, "field 'edGift'", EditText.class);
    viewEdGift = view;
    viewEdGiftTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEdGiftTextWatcher);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'btnOk'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.link_ic_delete, "field 'imgDelete' and method 'onDeleteAllCode'");
    target.imgDelete = Utils.castView(view, R.id.link_ic_delete, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    // ButterKnife's debouncing listener ignores a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllCode();
      }
    });
    target.layoutEdGiftCode = Utils.findRequiredViewAsType(source, R.id.layout_et_gift_code, "field 'layoutEdGiftCode'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'tvTitle'", CTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCodeDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the fragment and then detaches the watcher and click listener, so
    // neither the fragment nor the views keep each other alive.
    target.tvDescription = null;
    target.edGift = null;
    target.btnOk = null;
    target.imgClose = null;
    target.imgDelete = null;
    target.layoutEdGiftCode = null;
    target.tvTitle = null;

    ((TextView) viewEdGift).removeTextChangedListener(viewEdGiftTextWatcher);
    viewEdGiftTextWatcher = null;
    viewEdGift = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
  }
}
