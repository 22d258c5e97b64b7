/*
 * Routes notification button broadcasts by the integer extra action_media. An absent or 0 value
 * starts DownloadService with the action_download string as its action and fromUser set to true.
 * Any other value is passed as longtv to MediaNotificationService.
 */
package com.jalrolix.tv360.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrolix.tv360.ui.download.DownloadService;

public class MediaNotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int longTv = intent.getIntExtra("action_media", 0);
        // A missing extra defaults to 0, so intents without action_media always take the download
        // branch.
        if (longTv == 0) {
            String action = intent.getStringExtra("action_download");
            Intent download = new Intent(context, DownloadService.class);
            download.setAction(action);
            download.putExtra("fromUser", true);
            context.startService(download);
        } else {
            Intent media = new Intent(context, MediaNotificationService.class);
            media.putExtra("longtv", longTv);
            context.startService(media);
        }
    }

}
