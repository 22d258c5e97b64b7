/*
 * Stand-in for the Insider analytics SDK (com.useinsider.insider), written for this app from its
 * callers. A plain stand-in for an analytics service: events, users and push messages are logged, nothing is sent anywhere.
 */
package com.useinsider.insider;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Insider {

    static final String TAG = "Insider";

    public static final Insider Instance = new Insider();

    private final InsiderUser currentUser = new InsiderUser();

    private Insider() {
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(this, name);
    }

    void record(InsiderEvent event) {
        Log.d(TAG, "event " + event);
    }

    public void visitHomePage() {
        tagEvent("home_page_view").build();
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    public void handleFCMNotification(Context context, RemoteMessage message) {
        // The SDK itself handles and shows the push notification; this only logs an event and
        // ignores context.
        tagEvent("push_received").addParameterWithString("message_id", message.getMessageId()).build();
    }
}
