/*
 * Removes the tapped history keyword by reaching from the adapter's listener to its search
 * fragment's presenter. A stale row or a missing fragment turns the click into a no-op.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import search.SearchPresenter;

public final class SearchHistoryDeleteListener implements View.OnClickListener {
  public final SearchHistoryAdapter.ViewHolder holder;
  public final SearchHistoryAdapter adapter;

  public SearchHistoryDeleteListener(SearchHistoryAdapter adapter,
      SearchHistoryAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    int position = holder.getAdapterPosition();
    if (position < 0) {
      return;
    }
    String keyword = adapter.items.get(position);
    SearchFragment searchFragment = (SearchFragment)((SearchAdapter)adapter.listener).searchInputListener;
    if (searchFragment == null) {
      return;
    }

    // Only the presenter is told; this listener leaves adapter.items and the displayed rows
    // untouched.
    SearchPresenter seachPresenter = (SearchPresenter) searchFragment.presenter;
    seachPresenter.removeHistory(keyword);
  }
}
