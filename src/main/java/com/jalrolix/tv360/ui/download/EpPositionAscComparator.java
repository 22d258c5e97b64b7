/*
 * Orders ContentDownload items by ascending episode position. It returns 1 when the first position
 * is larger and -1 otherwise, including when the positions are equal.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.Comparator;

public final class EpPositionAscComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        ContentDownload p = (ContentDownload) a;
        ContentDownload q = (ContentDownload) b;
        return p.getEpPosition() > q.getEpPosition() ? 1 : -1;
    }
}
