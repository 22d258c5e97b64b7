/*
 * Binds GiftFragment's three view fields by id and attaches its two view callbacks: a
 * CodeTextWatcher on the code field and a DeleteClickListener on the delete icon. Both views and
 * the watcher are kept in fields so unbind can detach exactly what was attached.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class GiftFragment_ViewBinding implements Unbinder {
  public GiftFragment target;

  /**
   * Stored so unbind can remove the text watcher from the same view.
   */
  public View edtCodeView;

  public CodeTextWatcher edtCodeTextWatcher;

  public View imgDeleteView;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    View view;
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'btnOk'", TextView.class);
    // The failure message names both a field and a method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.et_gift_code, "field 'edtCode' and method 'onTextChanged'");
    target.edtCode = Utils.castView(view, R.id.et_gift_code, "field 'edtCode'", EditText.class);
    edtCodeView = view;
    edtCodeTextWatcher = new CodeTextWatcher(target);
    ((TextView) view).addTextChangedListener(edtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.gift_ic_delete, "field 'imgDelete' and method 'onDeleteAllCode'");
    target.imgDelete = Utils.castView(view, R.id.gift_ic_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // Clicks on the delete icon go through a debounced listener to onDeleteAllCode.
    view.setOnClickListener(new DeleteClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    GiftFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.edtCode = null;
    // The watcher is then detached from the stored view by the same instance that was added, since
    // removeTextChangedListener matches by instance. The click listener is cleared the same way.
    target.imgDelete = null;
    ((TextView) edtCodeView).removeTextChangedListener(edtCodeTextWatcher);
    edtCodeTextWatcher = null;
    edtCodeView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
