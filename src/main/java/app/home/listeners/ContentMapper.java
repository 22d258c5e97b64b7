/*
 * Turns a download into the string id that its download task is looked up by. The field used is
 * chosen from the kind fixed at construction.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.function.Function;

/**
 * Maps a download to the id its download task has: kind 1 the content id, any other kind the
 * parent (film) id.
 */
public final class ContentMapper implements Function<ContentDownload, String> {
    public final int kind;

    public ContentMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(ContentDownload download) {
        switch (kind) {
            case 1:
                // Concatenating with the empty string gives the decimal text of the id, e.g. id 42
                // gives "42".
                return "" + download.getContentId();
            default:
                return "" + download.getParentId();
        }
    }
}
