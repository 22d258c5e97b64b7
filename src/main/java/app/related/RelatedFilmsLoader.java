/*
 * Runnable that fetches films related to the notification service's current film detail and, when
 * any come back, hands them to the mini player and rebuilds the media notification. It reads
 * shared mutable fields of the service (currentDetail, isLastPart, isFirstPart, position,
 * duration) and writes isLastPart and isSkipping from the response callback.
 */
package app.related;

import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class RelatedFilmsLoader implements Runnable {
    public final MediaNotificationService service;

    public RelatedFilmsLoader(MediaNotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String sourceId;
        // sourceId is null when no MiniPlayManager exists; HomeBoxActivity.instance on the next
        // line is dereferenced without a check, so it must be set.
        if (MiniPlayManager.getInstance() != null) {
            sourceId = MiniPlayManager.getInstance().sourceId;
        } else {
            sourceId = null;
        }
        String primaryListItem = HomeBoxActivity.instance.getPrimaryListItem();
        // Only film details trigger a request; for anything else run does nothing beyond reading
        // those values.
        if (this.service.currentDetail instanceof FilmDetail) {
            ServiceBuilder.getService().getRelatedFilms(((FilmDetail) this.service.currentDetail).getFilmDetail().getId(), 0, primaryListItem, sourceId).enqueue(new BaseCallback<Box>() {
                @Override
                public void onError(String code, String message) {
                }

                @Override
                public void onResponse(Box box) {
                    // Errors and empty results leave the service and mini player untouched; a
                    // non-empty list clears isLastPart and isSkipping before notifying, so the
                    // notification always receives false for the last-part flag.
                    if (box != null && box.getContents() != null && box.getContents().size() > 0) {
                        RelatedFilmsLoader.this.service.isLastPart = false;
                        RelatedFilmsLoader.this.service.isSkipping = false;
                        MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
                        if (miniPlayManager != null) {
                            miniPlayManager.setRelatedFilms(box.getContents());
                        }
                        MediaNotificationService mediaNotificationService = RelatedFilmsLoader.this.service;
                        mediaNotificationService.loadArtworkAndNotify(mediaNotificationService.currentContent, RelatedFilmsLoader.this.service.isLastPart, RelatedFilmsLoader.this.service.isFirstPart, RelatedFilmsLoader.this.service.position, RelatedFilmsLoader.this.service.duration);
                    }
                }
            });
        }
    }
}
