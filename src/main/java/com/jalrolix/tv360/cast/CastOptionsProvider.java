/*
 * Supplies the Cast framework's options: a media notification with three buttons, an
 * expanded-controller screen, an image picker for artwork, and the receiver application id. The
 * framework calls getCastOptions. The notification options are built first because
 * CastMediaOptions embeds them, and CastOptions in turn embeds the media options.
 */
package com.jalrolix.tv360.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_SKIP_NEXT);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);

        // Indices into buttonActions for the compact notification: 1 is toggle playback and 2 is
        // stop casting, so skip-next appears only in the expanded notification.
        int[] compatButtonActionsIndices = new int[]{1, 2};

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new ImagePickerImpl())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns no session providers beyond the default Cast one.
        return null;
    }

    /**
     * Chooses which metadata image the framework shows; the private constructor leaves creation to
     * the enclosing provider.
     */
    public static class ImagePickerImpl extends ImagePicker {

        private ImagePickerImpl() {
        }

        @Override
        public WebImage onPickImage(MediaMetadata metadata, int type) {
            // Missing metadata or metadata without images gives no artwork.
            if (metadata == null || !metadata.hasImages()) {
                return null;
            } else {
                List<WebImage> images = metadata.getImages();
                // A single image is used for every type; otherwise type 0 takes the first and any
                // other type the second, so with images [a, b] and type 1 the result is b.
                if (images.size() == 1) {
                    return images.get(0);
                } else {
                    if (type == 0) {
                        return images.get(0);
                    } else {
                        return images.get(1);
                    }
                }
            }
        }
    }
}
