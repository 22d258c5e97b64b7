/*
 * Sorts downloads by ascending episode position before ExpiredOrPlayClickListener takes the first
 * one. Equal positions compare as -1, never 0.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.Comparator;

public final class EpPositionComparator implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        ContentDownload p = (ContentDownload) p1;
        ContentDownload q = (ContentDownload) p2;
        return p.getEpPosition() > q.getEpPosition() ? 1 : -1;
    }
}
