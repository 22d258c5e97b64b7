/*
 * Callback for marking a notification read. Errors are ignored, and after a token refresh the same
 * markRead request is sent again with a fresh callback.
 */
package app.home;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.NotificationDataItem;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class MarkNotificationReadCallback extends BaseCallback {

    public final HomeBoxActivity activity;
    public final String notificationId;

    public MarkNotificationReadCallback(HomeBoxActivity activity, String notificationId) {
        super();
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public final void onError(String code, String message) {
    }

    @Override
    public final void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        ServiceBuilder.getService().markRead(notificationId)
                .enqueue(new MarkNotificationReadCallback(activity, notificationId));
    }

    @Override
    public final void onResponse(Object response) {
        NotificationDataItem notificationDataItem = (NotificationDataItem) response;
    }
}
