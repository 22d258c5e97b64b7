/*
 * Wires a SearchFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches listener objects that forward clicks,
 * editor actions and text changes back into the fragment. The views that carry listeners are also
 * kept in this binding's own fields, so unbind can later detach exactly those listeners. unbind
 * may succeed only once per binding. It nulls the fragment's view fields and its own references,
 * and a second call throws.
 */
package com.jalrolix.tv360.ui.search;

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

  public View searchEditTextView;

  /**
   * Kept so unbind can remove this exact watcher; removeTextChangedListener needs the same
   * instance that was added.
   */
  public SearchTextWatcher searchTextWatcher;

  public View clearTextView;

  public View backView;

  public View searchView;

  public View voiceSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener; its value is copied
    // to a dedicated field before it is reassigned.
    View view;
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mResultRv'", RecyclerView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    // Utils.findRequiredView throws if the id is not found under source; the description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.search_auto_complete_tv, "field 'mSearchEt', method 'onEditTextFocus', method 'onEditorAction', and method 'onTextChanged'");
    target.mSearchEt = Utils.castView(view, R.id.search_auto_complete_tv, "field 'mSearchEt'", EditText.class);
    searchEditTextView = view;
    view.setOnClickListener(new EditTextFocusListener(target));
    ((TextView) view).setOnEditorActionListener(new EditorActionListener(target));
    searchTextWatcher = new SearchTextWatcher(target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_clear_text_iv, "field 'mClearIv' and method 'clearTextSearch'");
    target.mClearIv = Utils.castView(view, R.id.search_clear_text_iv, "field 'mClearIv'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new ClearTextClickListener(target));
    target.mLayoutSearchActionBar = Utils.findRequiredView(source, R.id.layout_search_actionbar, "field 'mLayoutSearchActionBar'");
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    // The back, search and voice views are bound only for their listeners; the fragment gets no
    // field for any of them.
    view = Utils.findRequiredView(source, R.id.search_back_iv, "method 'back'");
    backView = view;
    view.setOnClickListener(new BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.search_search_iv, "method 'searchClick'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.search_voice_iv, "method 'onVoiceSearchClick'");
    voiceSearchView = view;
    view.setOnClickListener(new VoiceSearchClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchFragment target = this.target;
    // Guards against a double unbind: target is cleared first, so a repeat call fails here instead
    // of dereferencing the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultRv = null;
    target.layoutContainer = null;
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mLayoutSearchActionBar = null;
    target.progressBarLoadmore = null;

    searchEditTextView.setOnClickListener(null);
    ((TextView) searchEditTextView).setOnEditorActionListener(null);
    ((TextView) searchEditTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchEditTextView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    voiceSearchView.setOnClickListener(null);
    voiceSearchView = null;
  }
}
