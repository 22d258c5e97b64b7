/*
 * Handles a tap on a history keyword: it logs a user action that carries the keyword, then starts
 * a search for that keyword through the adapter's listener.
 */
package com.jalrolix.tv360.ui.search;

import android.support.v4.media.ApiOutlines;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter.ViewHolder holder;
    public final SearchHistoryAdapter adapter;

    public SearchHistoryClickListener(SearchHistoryAdapter adapter, SearchHistoryAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns a negative NO_POSITION when the row has no current adapter
        // position, for example during removal; such clicks do nothing.
        if (position < 0) {
            return;
        }
        UserAction userAction = ApiOutlines.userAction("5003", "page_action", "page_search");
        JsonObject ap = new JsonObject();
        ap.addProperty("keyword", adapter.items.get(position));
        userAction.setAp(ap);
        HomeBoxActivity activity = HomeBoxActivity.instance;
        // The log entry is dropped if no HomeBoxActivity instance exists, but the search below
        // still runs.
        if (activity != null) {
            activity.addUserAction(userAction);
        }

        ((SearchAdapter)adapter.listener).triggerSearch(adapter.items.get(position));
    }
}
