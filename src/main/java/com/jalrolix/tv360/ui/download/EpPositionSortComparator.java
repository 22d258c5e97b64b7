/*
 * Sorts each grouped download list in HomeBoxDownloadFilmFragment by ascending episode position.
 * It returns 1 if the first item is later, else -1.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.Comparator;

public final class EpPositionSortComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ContentDownload p1 = (ContentDownload) o1;
        ContentDownload p2 = (ContentDownload) o2;
        return p1.getEpPosition() > p2.getEpPosition() ? 1 : -1;
    }
}
