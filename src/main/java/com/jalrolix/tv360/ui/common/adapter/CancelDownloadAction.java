/*
 * Popup action labelled with the cancel string; running it asks DownloadService to remove, from
 * its FILM contents, the single id string that TextOutlines.appendContentId builds from the owning
 * DownloadClickListener's content.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.support.v4.media.TextOutlines;

import ui.BaseDialogAction;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.download.DownloadService;

import java.util.Arrays;

public final class CancelDownloadAction extends BaseDialogAction {
    public final DownloadClickListener outer;


    public CancelDownloadAction(DownloadClickListener downloadClickListener) {
        super(R.string.cancel_v2);
        outer = downloadClickListener;
    }


    @Override
    public void execute() {
        DownloadService.instance.removeContents(Box.Type.FILM, Arrays.asList(TextOutlines.appendContentId(outer.content, new StringBuilder(), "")));
    }
}
