/*
 * Fetches the Firebase Cloud Messaging token and, on success, registers it with the backend. If
 * the token task fails, it returns without sending anything.
 */
package app.notification;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrolix.tv360.network.dto.NotificationRegisterDeviceRequest;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;

public final class NotificationTokenRegistrar {
    public static void registerToken() {
        FirebaseMessaging
                .getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult();
                        // The same RequestAPI goes both to startRequest and to
                        // RegisterDeviceCallback, which later fills it with the request's url,
                        // status and message for the request log.
                        RequestAPI api = new RequestAPI();
                        android.support.v4.media.ApiOutlines.startRequest(api)
                                .registerDeviceNotification(new NotificationRegisterDeviceRequest(token, 1))
                                .enqueue(new RegisterDeviceCallback(api));
                    }
                });
    }
}
