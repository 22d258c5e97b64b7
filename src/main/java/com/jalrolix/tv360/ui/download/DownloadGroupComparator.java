/*
 * Sorts groups by their newest creation time, comparing second against first so that the newest
 * group comes first.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.Comparator;
import java.util.List;

/**
 * Orders the rows of the downloads list (one group of downloads each) newest first, by the
 * latest download time in each group.
 */
public final class DownloadGroupComparator implements Comparator<List<ContentDownload>> {
    @Override
    public final int compare(List<ContentDownload> first, List<ContentDownload> second) {
        return Long.compare(latest(second), latest(first));
    }

    private static long latest(List<ContentDownload> group) {
        // Starting at 0 puts an empty group last; e.g. groups whose newest times are 500 and 900
        // sort as 900 then 500.
        long time = 0;
        for (ContentDownload download : group) {
            time = Math.max(time, download.getTimeDownloadCreated());
        }
        return time;
    }
}
