/*
 * Selects downloads whose status equals one fixed value, with the kind set per instance. This lets
 * one class serve as both the active-download filter and the queue filter.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.function.Predicate;

/**
 * Picks downloads by status. Kind 0: the one being downloaded (status 5). Kind 1: the ones
 * waiting in the queue (status 6).
 */
public final class TrackFilterPredicate implements Predicate<ContentDownload> {
    public final int kind;

    public TrackFilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(ContentDownload download) {
        switch (kind) {
            case 0:
                return download.getStatus() == 5;
            // Any kind other than 0, not only 1, ends here and matches queued downloads.
            default:
                return download.getStatus() == 6;
        }
    }
}
