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
     * Casts obj without checking: filter 0 expects an Integer, every other filterId a
     * ContentDownload. Anything else throws ClassCastException.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (filterId) {
            case 0:
                return DataStream.Warning.isNegativeTime((Integer) obj);
            case 1:
                return ((ContentDownload) obj).getStatus() == 3;
            case 2:
                return ((ContentDownload) obj).getStatus() == 3;
            case 3:
                ContentDownload contentDownload = (ContentDownload) obj;
                return contentDownload.getStatus() != 5 && contentDownload.getStatus() != 6;
            case 4:
                return ((ContentDownload) obj).getStatus() == 6;
            // Any filterId outside 0 to 4 lands here. The id is concatenated to a String, so 42
            // matches "42".
            default:
                return MiniPlayManager.getInstance().playingContentId.equals("" + ((ContentDownload) obj).getContentId());
        }
    }
}
