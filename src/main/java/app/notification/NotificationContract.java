/*
 * Presenter operations for the notification screen: load the list a page at a time by index and
 * count, and mark one item read.
 */
package app.notification;

import com.jalrolix.tv360.network.dto.NotificationDataItem;

import app.base.Presenter;

/**
 * Contract interface for Notification.
 */
public interface NotificationContract extends Presenter {
    void loadNotifications(int index, int count);

    void markAsRead(NotificationDataItem item);
}
