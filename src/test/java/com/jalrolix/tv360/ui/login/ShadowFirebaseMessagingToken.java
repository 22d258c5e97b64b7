// Stand-in for Google's FCM token service (Firebase Installations, unreachable in tests): getToken issues a generated token at once.
package com.jalrolix.tv360.ui.login;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessagingToken {
    /**
     * Built once per class load from a random UUID, so tests compare the server's deviceToken
     * against this field rather than a fixed string.
     */
    static final String TOKEN = "fcm-" + UUID.randomUUID();

    @Implementation
    protected Task<String> getToken() {
        // Tasks.forResult gives an already completed task, so its listeners run without waiting on
        // any network.
        return Tasks.forResult(TOKEN);
    }
}
