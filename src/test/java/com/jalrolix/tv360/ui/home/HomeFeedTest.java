/*
 * Starts the home shell as a guest, waits until the Home tab's adapter holds at least one item,
 * and checks that the server received a composite/get-home request.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertFalse;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home shell opens on the Home tab, whose boxes come from the server. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void homeTabShowsTheServersBoxes() throws Exception {
        HomeBoxFragment feed = AppHost.fragment(host.home(), HomeBoxFragment.class);
        AppHost.idleUntil(() -> feed.adapter != null && feed.adapter.getItemCount() > 0);
        assertFalse(host.server.requests("composite/get-home").isEmpty());
    }
}
