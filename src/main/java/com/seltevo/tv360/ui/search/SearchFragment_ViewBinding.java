/*
 * Connects SearchFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It also attaches listener objects that call back into
 * the fragment. The views that carry listeners are kept in this binding's own fields so unbind()
 * can later detach exactly those listeners. Both methods are marked for the UI thread. unbind()
 * nulls the fragment's view fields and each listener reference, and a second call throws
 * IllegalStateException.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  public View searchEt;

  /**
   * Kept so unbind() can hand this same instance to removeTextChangedListener, which only removes
   * the watcher object that was added.
   */
  public SearchTextWatcher searchTextWatcher;

  public View clearView;

  public View backView;

  public View searchView;

  public View voiceView;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mResultRv'", RecyclerView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    View view;
    // The search field gets three handlers (click, editor action and text watcher), so it is
    // fetched once as a plain View and cast where each handler needs it. The description string
    // names the field and methods in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.search_auto_complete_tv, "field 'mSearchEt', method 'onEditTextFocus', method 'onEditorAction', and method 'onTextChanged'");
    target.mSearchEt = Utils.castView(view, R.id.search_auto_complete_tv, "field 'mSearchEt'", EditText.class);
    searchEt = view;
    view.setOnClickListener(new EditTextFocusListener(target));
    ((TextView) view).setOnEditorActionListener(new EditorActionListener(target));
    searchTextWatcher = new SearchTextWatcher(target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_clear_text_iv, "field 'mClearIv' and method 'clearTextSearch'");
    target.mClearIv = Utils.castView(view, R.id.search_clear_text_iv, "field 'mClearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new ClearTextClickListener(target));
    target.mLayoutSearchActionBar = Utils.findRequiredView(source, R.id.layout_search_actionbar, "field 'mLayoutSearchActionBar'");
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    // The back, search and voice icons are bound only for their click handlers. The fragment keeps
    // no field for them, so this binding's fields are the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.search_back_iv, "method 'back'");
    backView = view;
    view.setOnClickListener(new BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.search_search_iv, "method 'searchClick'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.search_voice_iv, "method 'onVoiceSearchClick'");
    voiceView = view;
    view.setOnClickListener(new VoiceSearchClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultRv = null;
    target.layoutContainer = null;
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mLayoutSearchActionBar = null;
    target.progressBarLoadmore = null;

    searchEt.setOnClickListener(null);
    ((TextView) searchEt).setOnEditorActionListener(null);
    ((TextView) searchEt).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchEt = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
