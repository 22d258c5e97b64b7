/*
 * Makes the same comparison as ContentDownloadFilter, except that kind 1 is the one that selects
 * the mismatches.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.function.Predicate;

/**
 * Compares downloads with a target by content id. Kind 1 keeps the downloads that are not the
 * target (to remove it from a list); kind 0 matches the target's own record.
 */
public final class ContentDownloadPredicate implements Predicate<ContentDownload> {
    public final ContentDownload target;
    public final int kind;

    public ContentDownloadPredicate(ContentDownload target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(ContentDownload download) {
        boolean same = download.getContentId() == target.getContentId();
        // Example: with target id 3, records 3, 4 and 3 leave only 4 with kind 1, and leave both
        // 3s with kind 0 or 2.
        switch (kind) {
            case 1:
                return !same;
            default:
                return same;
        }
    }
}
