/*
 * Passes the search field's IME action id to SearchFragment.onEditorAction and returns its answer
 * on whether the action was consumed.
 */
package com.seltevo.tv360.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final SearchFragment target;

  public EditorActionListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return target.onEditorAction(actionId);
  }
}
