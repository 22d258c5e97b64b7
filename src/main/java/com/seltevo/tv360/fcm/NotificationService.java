/*
 * Turns Firebase messages into system notifications that open HomeBoxActivity. Messages whose
 * source is "Insider" go to the Insider SDK when AppSettings enables it, and processing stops
 * there. Otherwise the data map becomes a MessageContent for a picture notification. A
 * notification payload with a title and body gives a separate text notification, so a message
 * carrying both payloads can post two. Both paths take their id from AppPrefs.getNotificationId
 * plus one, create a channel named by the current epoch milliseconds on Android 8 and later, and
 * store the id under "notification_id_current".
 */
package com.seltevo.tv360.fcm;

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
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.notification.MessageContent;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.useinsider.insider.Insider;
import com.useinsider.insider.StringOutlines;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import prefs.AppPrefs;

/**
 * Notifications behaviour
 */
public class NotificationService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // Insider messages return here whether or not the SDK handled them, so they never reach
        // the app's own notifications. A null AppSettings or setting drops them silently.
        if (message.getData() != null) {
            Map<String, String> data = message.getData();
            if (data.containsKey("source") && "Insider".equals(data.get("source"))) {
                AppSettings appSettings = AppPrefs.getAppSettings(this);
                if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().isEnableInsider()) {
                    Insider.Instance.handleFCMNotification(getApplicationContext(), message);
                }
                return;
            }
        }

        // The data map goes through JSONObject to a JSON string, which Gson parses into
        // MessageContent. Any failure in parsing or posting is swallowed, so the notification
        // branch below still runs.
        if (message.getData() != null) {
            try {
                Map<String, String> params = message.getData();
                JSONObject object = new JSONObject(params);
                String jsonString = object.toString();

                MessageContent messageContent = new Gson().fromJson(object.toString(), MessageContent.class);
                showMessageNotification(messageContent);
            } catch (Exception ignored) { }
        }

        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String contentNotification = message.getNotification().getBody();

            // If StringOutlines.isEmpty rejects either the title or the body, no text notification
            // is posted.
            if (StringOutlines.isEmpty(title) || StringOutlines.isEmpty(contentNotification)){
                return;
            }

            Intent intent = new Intent(this, HomeBoxActivity.class);
            // The epoch-millisecond time, as a string, becomes the channel id, so each
            // notification gets its own channel; a time of 12345 gives "12345".
            long idNotification = new Date().getTime();
            String idNotificationFinal = (new StringBuilder("")).append(idNotification).toString();
            intent.putExtra("content_notification", contentNotification);

            intent.putExtra("id_notification", idNotificationFinal);

            // NEW_TASK lets a service context start an activity, and CLEAR_TASK makes
            // HomeBoxActivity the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code matches the notification id posted below: a stored id of 4 gives
            // request code 5 and notification 5. Distinct codes keep each PendingIntent's extras
            // apart, and FLAG_UPDATE_CURRENT overwrites extras when a matching one already exists.
            PendingIntent contentPendingIntent = PendingIntent.getActivity(this, AppPrefs.getNotificationId(this) + 1 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, idNotificationFinal)
                    .setSmallIcon(R.drawable.ic_notification_red)
                    .setContentTitle(title)
                    .setContentText(contentNotification)
                    .setAutoCancel(true)
                    .setSound(sound)
                    .setColor(getResources().getColor(R.color.white))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentNotification))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(contentPendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 26 the builder's channel id must name a created channel, so the channel is
            // created before notify. On this path the channel is named after the title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(idNotificationFinal, title, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            // Both getNotificationId calls come before the write below, so this id equals the
            // request code above.
            int idNotificationInt = AppPrefs.getNotificationId(this) + 1;
            notificationManager.notify(idNotificationInt /* ID of notification */, notificationBuilder.build());
            SharedPreferences sharedPreferences = AppPrefs.getSharedPreferences(this);
            // With no preferences available, the new id is not saved.
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("notification_id_current", idNotificationInt);
                editor.apply();
            }
        }
    }

    /**
     * Posts a picture notification from a data payload. Tapping it opens HomeBoxActivity with the
     * content fields as extras. Null content or a title rejected by StringOutlines.isEmpty shows
     * nothing.
     */
    public final void showMessageNotification(MessageContent messageContent) {
        if (messageContent == null) {
            return;
        }
        if (StringOutlines.isEmpty(messageContent.getTitle())) {
            return;
        }
        // The campaign, item and survey fields travel to HomeBoxActivity as extras; getters
        // returning null give null extras.
        Intent intent = new Intent(this, HomeBoxActivity.class);
        long idNotification = new Date().getTime();
        String idNotificationFinal = (new StringBuilder("")).append(idNotification).toString();

        intent.putExtra("IS_NOTIFICATION", true);
        intent.putExtra("item_type", messageContent.getItemType());
        intent.putExtra("item_id", messageContent.getItemId());
        intent.putExtra("element_id", messageContent.getElementId());
        intent.putExtra("title", messageContent.getTitle());
        intent.putExtra("link", messageContent.getLink());
        intent.putExtra("image_url", messageContent.getImageUrl());
        intent.putExtra("campaign_id", messageContent.getCampaignId());
        intent.putExtra("program_id", messageContent.getProgramId());
        intent.putExtra("event_status", messageContent.getEventStatus());
        intent.putExtra("survey", messageContent.getSurveyType());


        // submit().get() blocks until the image loads, which works because Firebase delivers
        // messages off the main thread. Any failure, including a null or bad URL, leaves bmp null,
        // and that null is passed to both the large icon and the big picture.
        Bitmap bmp = null;
        try {
            bmp = Glide
                    .with(this)
                    .asBitmap()
                    .load(messageContent.getImageUrl())
                    .submit()
                    .get();
        } catch (Exception e) {}
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // newId is both the request code and the notification id, and it is stored after posting,
        // as on the text path.
        int currentId = AppPrefs.getNotificationId(this);
        int newId = currentId + 1;
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, newId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Unlike the text path, the content text comes from the message field and the style is
        // BigPictureStyle. bigLargeIcon(null) hides the large icon in the expanded view so only
        // the picture shows.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, idNotificationFinal)
                .setSmallIcon(R.drawable.ic_notification_red)
                .setContentTitle(messageContent.getTitle())
                .setContentText(messageContent.getMessage())
                .setAutoCancel(true)
                .setSound(sound)
                .setColor(getResources().getColor(R.color.white))
                .setContentIntent(contentPendingIntent)
                .setLargeIcon(bmp)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bmp)
                        .bigLargeIcon(null));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On this path the channel gets a fixed name rather than the notification's title.
            NotificationChannel channel = new NotificationChannel(idNotificationFinal, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(newId /* ID of notification */, notificationBuilder.build());
        SharedPreferences sharedPreferences = AppPrefs.getSharedPreferences(this);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("notification_id_current", newId);
            editor.apply();
        }

    }
}
