/*
 * Turns a download into an Integer key, for example to group downloads in a map. The id used is
 * chosen by the kind fixed at construction.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.function.Function;

/**
 * Maps a download to a key. Kind 1: the parent (film) id, to group a film's episodes. Any other
 * kind: the download's own content id.
 */
public final class DownloadMapper implements Function<ContentDownload, Integer> {
    public final int kind;

    public DownloadMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Integer apply(ContentDownload download) {
        switch (kind) {
            case 1:
                return download.getParentId();
            default:
                // The cast narrows the content id to int, so both kinds give keys of the same
                // Integer type.
                return (int) download.getContentId();
        }
    }
}
