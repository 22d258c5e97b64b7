/*
 * Carries a list of NotificationItem entries plus an unread count. The count is stored on its own
 * and is not computed from the items' isRead values.
 */
package com.jalrolix.tv360.network.dto.notification;

import java.util.ArrayList;

public class NotificationResponse {
    private ArrayList<NotificationItem> notifications;

    private int countUnread;

    public int getCountUnread() {
        return countUnread;
    }

    public ArrayList<NotificationItem> getNotifications() {
        return notifications;
    }

    public void setCountUnread(int countUnread) {
        this.countUnread = countUnread;
    }

    public void setNotifications(ArrayList<NotificationItem> notifications) {
        this.notifications = notifications;
    }
}
