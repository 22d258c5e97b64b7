package com.jalrolix.tv360.network.dto;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.function.Predicate;

public final class ContentDownloadFilter implements Predicate<Object> {
    // Selects which of the filters below test() applies
    public final int filterId;

    public ContentDownloadFilter(int filterId) {
        this.filterId = filterId;
    }

    /**
     * Casts item without checking: filter 0 expects an Integer, every other filterId a
     * ContentDownload. Anything else throws ClassCastException.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        switch (filterId) {
            case 0:
                return DataStream.Warning.isNegativeTime((Integer) item);
            case 1:
                return ((ContentDownload) item).getStatus() == 3;
            case 2:
                return ((ContentDownload) item).getStatus() == 3;
            case 3:
                ContentDownload contentDownload = (ContentDownload) item;
                return contentDownload.getStatus() != 5 && contentDownload.getStatus() != 6;
            case 4:
                return ((ContentDownload) item).getStatus() == 6;
            // Any filterId outside 0 to 4 lands here. The id is concatenated to a String, so 42
            // matches "42".
            default:
                return MiniPlayManager.getInstance().playingContentId.equals("" + ((ContentDownload) item).getContentId());
        }
    }
}
