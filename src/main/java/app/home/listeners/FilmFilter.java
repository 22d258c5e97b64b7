/*
 * A stateless predicate for stream filters over downloads. It tests only the status, so any status
 * other than 6 passes, unknown ones included.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.function.Predicate;

/**
 * Keeps the downloads that have files on disk, i.e. all but those still waiting (status 6).
 */
public final class FilmFilter implements Predicate<ContentDownload> {
    @Override
    public final boolean test(ContentDownload download) {
        return download.getStatus() != 6;
    }
}
