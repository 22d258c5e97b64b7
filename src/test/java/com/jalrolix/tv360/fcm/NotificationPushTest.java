/*
 * Feeds NotificationService a raw receive intent, in the form its handleIntent takes, and checks
 * that exactly one notification is posted and that its tap intent opens home carrying the push's
 * item type and id.
 */
package com.jalrolix.tv360.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.jalrolix.tv360.AppTestRunner;

/** A data push handed to NotificationService as Google Play services does, and what it posts. */
@RunWith(AppTestRunner.class)
public class NotificationPushTest {

    @Test
    public void pushPostsNotificationThatOpensTheAppAtItsContent() {
        // setupService creates the service and runs onCreate, so it has its context before the
        // push is handed to it.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("google.message_id", "m-1");
        push.putExtra("title", "New film");
        push.putExtra("message", "Watch it now");
        push.putExtra("itemType", "FILM");
        push.putExtra("itemId", "12");
        // The assertions follow without any idling, so the notification has to be posted by the
        // time handleIntent returns.
        service.handleIntent(push);

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The saved intent of the PendingIntent is what a tap would start; the push's itemType and
        // itemId come back under the keys item_type and item_id.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.jalrolix.tv360.ui.home.HomeBoxActivity", open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("IS_NOTIFICATION", false));
        assertEquals("FILM", open.getStringExtra("item_type"));
        assertEquals("12", open.getStringExtra("item_id"));
    }
}
