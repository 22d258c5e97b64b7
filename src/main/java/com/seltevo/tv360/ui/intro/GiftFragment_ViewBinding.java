/*
 * Binds GiftFragment's button, code field and delete icon, and wires the field's text watcher and
 * the icon's click listener to the fragment. The field view, the icon view and the watcher are
 * kept here because unbind must detach the listeners from these exact objects after the fragment's
 * own fields are cleared.
 */
package com.seltevo.tv360.ui.intro;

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

  public View edtCodeView;
  public TextChangeListener textWatcher;
  public View imgDeleteView;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'btnOk'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.et_gift_code, "field 'edtCode' and method 'onTextChanged'");
    target.edtCode = Utils.castView(view, R.id.et_gift_code, "field 'edtCode'", EditText.class);
    edtCodeView = view;
    // Kept in a field so unbind removes this same watcher instance.
    textWatcher = new TextChangeListener(target);
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.gift_ic_delete, "field 'imgDelete' and method 'onDeleteAllCode'");
    target.imgDelete = Utils.castView(view, R.id.gift_ic_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DeleteClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw before it touches the views.
    this.target = null;

    target.btnOk = null;
    target.edtCode = null;
    target.imgDelete = null;

    ((TextView) edtCodeView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    edtCodeView = null;
    // Removing the click listener drops the icon's reference to the fragment.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
