/*
 * Opens search from the home screen's right toolbar icon, types a query into SearchFragment's
 * field and taps its search icon. It then waits for the adapter to hold rows and checks that the
 * server's search endpoint was called.
 */
package com.jalrolix.tv360.ui.search;

import static org.junit.Assert.assertFalse;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The search button of the home shell, a typed query, the server's answer and the result rows. */
@RunWith(AppTestRunner.class)
public class SearchJobTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void typedQueryReachesServerAndShowsResults() throws Exception {
        HomeBoxActivity home = host.home();
        AppHost.tap(home.findViewById(com.seltevo.tv360.R.id.right_action_iv));
        SearchFragment search = AppHost.fragment(home, SearchFragment.class);
        AppHost.tap(search.mSearchEt);
        search.mSearchEt.setText("news");
        AppHost.tap(search.getView().findViewById(com.seltevo.tv360.R.id.search_search_iv));
        // Rows arrive only after the server answers, so the wait polls the adapter's item count.
        AppHost.idleUntil(() -> search.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("public/v1/search/search").isEmpty());
    }
}
