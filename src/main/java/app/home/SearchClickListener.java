/*
 * Handles a click on search by giving the activity a new SearchFragment whose arguments carry
 * search_from_home set to true. The click is then logged as the event "Click search button".
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import app.network.EventTracker;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.search.SearchFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final HomeBoxActivity activity;

    public SearchClickListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeBoxActivity activity = this.activity;
        int defaultIndex = SearchFragment.DEFAULT_INDEX;
        Bundle bundle = new Bundle();
        bundle.putBoolean("search_from_home", true);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        activity.addSearchFragment(searchFragment);
        // The first argument is passed as null.
        EventTracker.trackEvent(null, "Click search button");
    }
}
