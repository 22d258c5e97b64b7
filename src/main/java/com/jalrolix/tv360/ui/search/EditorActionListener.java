package com.jalrolix.tv360.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Passes on only the action id. The fragment's result tells the field whether the action was
 * consumed.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final SearchFragment fragment;

  public EditorActionListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
    return fragment.onEditorAction(p1);
  }
}
