/*
 * Fetches pages of notifications and marks single items read through the network service, passing
 * results to the attached NotificationView. Both calls are asynchronous. After a successful token
 * refresh, loadNotifications repeats itself with the same arguments. markAsRead drops errors and
 * touches the view only when the server confirms.
 */
package app.notification;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.NotificationDataItem;

import app.base.BasePresenter;

import java.util.List;

public final class NotificationPresenter extends BasePresenter<NotificationView> implements NotificationContract {
    public NotificationPresenter(NotificationView view) {
        super(view);
    }

    @Override
    public void loadNotifications(int index, int count) {
        ServiceBuilder.getService().getNotifications(index, count)
                .enqueue(new BaseCallback<List<NotificationDataItem>>() {

                    @Override
                    public void onError(String code, String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        super.onRefreshTokenSuccess();
                        // Sends the identical request again with its own new callback, so a
                        // further token refresh can trigger another retry.
                        loadNotifications(index, count);
                    }

                    @Override
                    public void onResponse(List<NotificationDataItem> data) {
                        view.showNotifications(data);
                    }
                });
    }

    @Override
    public void markAsRead(NotificationDataItem notification) {
        ServiceBuilder.getService().markRead(notification.getId()).enqueue(new BaseCallback<NotificationDataItem>() {

            @Override
            public void onError(String code, String message) {
                // Ignore
            }

            @Override
            public void onResponse(NotificationDataItem item) {
                // Updates the caller's original item rather than the returned one, and passes
                // false for refresh.
                view.updateItem(notification, false);
            }
        });
    }
}
