/*
 * Runnable that fetches videos related to the service's current content using the secondary list
 * item, stores them on the mini player if one exists, and refreshes the media notification.
 */
package app.related;

import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class RelatedVideosLoader implements Runnable {
    public final MediaNotificationService service;

    public RelatedVideosLoader(MediaNotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // HomeBoxActivity.instance is dereferenced unchecked, and currentContent must be a
        // Content, or this throws before any request is made.
        String secondaryListItem = HomeBoxActivity.instance.getSecondaryListItem();
        String sourceId = MiniPlayManager.getInstance() != null ? MiniPlayManager.getInstance().sourceId : null;
        ServiceBuilder.getService().getRelatedVideos(((Content) this.service.currentContent).getId(), 0, secondaryListItem, sourceId).enqueue(new BaseCallback<Box>() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onResponse(Box box) {
                // A non-empty result clears isLastPart before the notification call, so it passes
                // false; isSkipping is cleared only afterwards, unlike the film loader, which
                // clears it first. Null or empty results change nothing.
                if (box != null && box.getContents() != null && box.getContents().size() > 0) {
                    RelatedVideosLoader.this.service.isLastPart = false;
                    if (MiniPlayManager.getInstance() != null) {
                        MiniPlayManager.getInstance().setRelatedVideos(box.getContents());
                    }
                    MediaNotificationService mediaNotificationService = RelatedVideosLoader.this.service;
                    mediaNotificationService.loadArtworkAndNotify(mediaNotificationService.currentContent, RelatedVideosLoader.this.service.isLastPart, RelatedVideosLoader.this.service.isFirstPart, RelatedVideosLoader.this.service.position, RelatedVideosLoader.this.service.duration);
                    RelatedVideosLoader.this.service.isSkipping = false;
                }
            }
        });
    }
}
