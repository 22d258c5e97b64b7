/*
 * Turns incoming Firebase messages into system notifications that open HomeBoxActivity. A data
 * payload is converted map to JSONObject to Gson NotificationDataItem and shown by
 * showMessageNotification with a picture loaded through Glide. A notification payload, handled
 * separately, is shown with its title and body as big text, and then the unread count is
 * refreshed. Both paths create a new channel keyed by the current time in milliseconds. Both read
 * the stored notification id, post under that id plus one, and save it back as
 * notification_id_current, so successive notifications get increasing ids instead of replacing
 * each other.
 */
package com.jalrolix.tv360.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.NotificationDataItem;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import app.text.ReactiveUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import app.notification.NotificationCountUpdater;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        remoteMessage.getData().toString();
        NotificationDataItem messageContent = null;
        // The display call sits inside the try as well, so any exception from parsing or from
        // showMessageNotification is swallowed and the notification-payload branch below still
        // runs.
        if (remoteMessage.getData() != null) {
            try {
                Map<String, String> params = remoteMessage.getData();
                JSONObject object = new JSONObject(params);
                object.toString();

                Gson gson = new Gson();
                messageContent = gson.fromJson(object.toString(), NotificationDataItem.class);
                showMessageNotification(messageContent);

            } catch (Exception e) {
                // Malformed data payloads are ignored
            }
        }

        // Independent of the data branch: a message carrying both payloads posts two
        // notifications.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            // Both title and body must be non-blank for a notification to be posted here.
            if (!ReactiveUtils.isNullOrBlank(title) && !ReactiveUtils.isNullOrBlank(message)) {

                Intent intent = new Intent(this, HomeBoxActivity.class);
                // A fresh channel id per message, also sent to the activity as id_notification;
                // two messages in the same millisecond would share a channel.
                String channel = new StringBuilder().append("").append(new Date().getTime()).toString();
                intent.putExtra("content_notification", message);
                intent.putExtra("id_notification", channel);
                // NEW_TASK is needed to start an activity from a service; CLEAR_TASK makes
                // HomeBoxActivity the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request code matches the notification id posted below, so each
                    // notification from this path keeps its own PendingIntent and extras.
                    pendingIntent = PendingIntent.getActivity(this, AppPrefs.getNotificationId(this) + 1, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    // Before Android 12 no mutability flag is required; FLAG_UPDATE_CURRENT
                    // replaces the extras of any PendingIntent that matches this request code.
                    pendingIntent = PendingIntent.getActivity(this, AppPrefs.getNotificationId(this) + 1, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, channel + "")
                                .setSmallIcon(R.drawable.ic_notification_red)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setSound(sound)
                                .setColor(getResources().getColor(R.color.white))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from Android 8; the channel takes the title as its
                // user-visible name and HIGH importance, while older versions use the builder's
                // priority and sound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(channel + "", title,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Same id as the request code above. Example: a stored value of 5 gives request
                // code 6 and notification id 6, and 6 is saved.
                int idCurrent = AppPrefs.getNotificationId(this);
                int idNew = idCurrent + 1;
                notificationManager.notify(idNew, notificationBuilder.build());
                SharedPreferences settings = AppPrefs.getPrefs(this);
                // If no preferences are available the id is not saved, so the next notification
                // reuses this id and replaces this one.
                if (settings != null) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("notification_id_current", idNew);
                    editor.apply();
                }
            }
            // Runs whenever a notification payload exists, even if blank text stopped the
            // notification from being posted.
            NotificationCountUpdater.checkUnreadNotifications(getApplicationContext());
        }
    }

    @Override
    public final void onNewToken(@NonNull String token) {
        // Only delegates; the token is not stored or sent anywhere here.
        super.onNewToken(token);
    }

    /**
     * Precondition: a null item or a blank title posts nothing.
     */
    public final void showMessageNotification(NotificationDataItem messageContent) {
        if (messageContent == null || ReactiveUtils.isNullOrBlank(messageContent.getTitle())) return;
        Intent intent = new Intent(this, HomeBoxActivity.class);
        String channel = new StringBuilder().append("").append(new Date().getTime()).toString();
        // Every payload field is forwarded so HomeBoxActivity can act on the notification;
        // IS_NOTIFICATION marks the launch as coming from one.
        intent.putExtra("IS_NOTIFICATION", true);
        intent.putExtra("item_type", messageContent.getItemType());
        intent.putExtra("item_id", messageContent.getItemId());
        intent.putExtra("element_id", messageContent.getElementId());
        intent.putExtra("title", messageContent.getTitle());
        intent.putExtra("link", messageContent.getLink());
        intent.putExtra("image_url", messageContent.getImageUrl());
        intent.putExtra("image_url2", messageContent.getImageUrl2());
        intent.putExtra("message", messageContent.getMessage());
        intent.putExtra("campaign_id", messageContent.getCampaignId());
        intent.putExtra("program_id", messageContent.getProgramId());
        intent.putExtra("event_status", messageContent.getEventStatus());
        intent.putExtra("survey", messageContent.getSurveyType());

        Bitmap bitmap = null;
        try {
            // Loads image_url synchronously, blocking this thread until it finishes; any failure
            // leaves bitmap null. image_url2 is only forwarded as an extra.
            bitmap = Glide.with(this)
                    .asBitmap()
                    .load(messageContent.getImageUrl())
                    .submit()
                    .get();
        } catch (Exception e) {
            // The notification is shown without an image
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Read once and reused as the request code, the notification id and the saved value, so
        // all three agree.
        int idNew = AppPrefs.getNotificationId(this) + 1;
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, idNew,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, idNew,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel)
                        .setSmallIcon(R.drawable.ic_notification_red)
                        .setContentTitle(messageContent.getTitle())
                        .setContentText(messageContent.getMessage())
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setColor(getResources().getColor(R.color.white))
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the notification title, so each message appears as its
            // own channel in system settings.
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(channel, messageContent.getTitle(),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(idNew, notificationBuilder.build());
        SharedPreferences settings = AppPrefs.getPrefs(this);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("notification_id_current", idNew);
            editor.apply();
        }
    }
}
