/*
 * Screen-side callbacks for notifications: show a loaded page, show an error message, and redraw
 * one item, with a flag that says whether to refresh it.
 */
package app.notification;

import com.jalrolix.tv360.network.dto.NotificationDataItem;

import app.base.BaseView;

import java.util.List;

/**
 * View interface for Notification.
 */
public interface NotificationView extends BaseView<NotificationContract> {
    void showNotifications(List<NotificationDataItem> notifications);

    void showError(String message);

    void updateItem(NotificationDataItem notification, boolean refresh);
}
