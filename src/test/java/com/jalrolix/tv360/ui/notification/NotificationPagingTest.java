/*
 * Checks inbox paging. The server is given 25 extra notices, making 27 with its two fixed ones.
 * The first list request fills exactly 20 rows, and scrolling down must send a second request at
 * offset 20 whose 7 items are appended, for 27 rows in all.
 */
package com.jalrolix.tv360.ui.notification;

import static org.junit.Assert.assertEquals;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The inbox comes in pages of 20: scrolling to the end of the first asks for the next. */
@RunWith(AppTestRunner.class)
public class NotificationPagingTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        host.server.announceMany(25); // 27 notices with the two the server always has
        HomeBoxActivity home = host.home();
        AppHost.tap(home.layoutNotificationRipple);
        NotificationFragment inbox = AppHost.fragment(home, NotificationFragment.class);
        // The test waits for exactly 20 rows, the first page's size, even though the server holds
        // 27.
        AppHost.idleUntil(() -> inbox.adapter != null && inbox.adapter.getItemCount() == 20);

        // One scroll may not reach the end before layout, so the test keeps scrolling by 2000 px
        // on each poll until a second list request has been recorded.
        AppHost.idleUntil(() -> {
            inbox.rcvListNotification.scrollBy(0, 2000);
            return host.server.requests("notifications/get-list").size() >= 2;
        });
        // Offset "20" is the number of rows already loaded, 0 plus one page of 20.
        assertEquals("20", host.server.requests("notifications/get-list").get(1).q("offset"));
        // 27 = 20 from the first page + 7 from the second, so the new page is appended, not
        // swapped in.
        AppHost.idleUntil(() -> inbox.adapter.getItemCount() == 27);
    }
}
