/*
 * Handles a tap on one top-keyword row by logging a search-page user action that carries the
 * tapped keyword, then handing that same keyword to the adapter's listener to start a search. The
 * row index is read from the view holder at click time, so both steps use the adapter's keywords
 * list at that index.
 */
package com.jalrolix.tv360.ui.search;

import android.support.v4.media.ApiOutlines;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class TopKeywordClickListener implements View.OnClickListener {
    public final SearchTopKeywordAdapter adapter;

    public final SearchTopKeywordAdapter.ViewHolder holder;

    public TopKeywordClickListener(SearchTopKeywordAdapter adapter, SearchTopKeywordAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = this.holder.getAdapterPosition();
        // getAdapterPosition gives a negative value, such as -1, when the holder is not bound to a
        // position, so returning early keeps keywords.get from throwing.
        if (position < 0) {
            return;
        }
        UserAction userAction = ApiOutlines.userAction("5002", "page_action", "page_search");
        JsonObject object = new JsonObject();
        object.addProperty("keyword", this.adapter.keywords.get(position));
        userAction.setAp(object);
        // The log entry is sent only when a HomeBoxActivity instance is set. Otherwise it is built
        // and dropped, and the search below still runs.
        HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
        if (homeBoxActivity != null) {
            homeBoxActivity.addUserAction(userAction);
        }
        SearchTopKeywordAdapter adapter = this.adapter;
        SearchTopKeywordAdapter.TopKeywordClickListener listener = adapter.listener;
        // The keyword is read again at the same index and passed to the adapter's listener, which
        // is cast to SearchAdapter before triggerSearch is called.
        String keyword = adapter.keywords.get(position);
        ((SearchAdapter) listener).triggerSearch(keyword);
    }
}
