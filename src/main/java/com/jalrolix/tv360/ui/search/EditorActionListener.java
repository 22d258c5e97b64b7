/*
 * Passes only the IME action id from an editor action to the fragment and returns its answer,
 * which tells the text view whether the action was consumed.
 */
package com.jalrolix.tv360.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final SearchFragment fragment;

  public EditorActionListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    return fragment.onEditorAction(actionId);
  }
}
