/*
 * Handles a failed playlist request by falling back to the original stream URL. The progress
 * dialog is dismissed, the first DownloadWrapper gets the unresolved URL and the preferred quality
 * as its quality label, the download is still started on the film fragment's shared instance, and
 * then the fragment is told of the error.
 */
package app.miniplay.callbacks;

import app.reactive.ResultConsumer;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class StreamErrorConsumer implements ResultConsumer {

    public final MiniPlayManager fragment;
    public final String url;
    public final String streamId;
    public final String contentType;
    public final DownloadWrapper[] downloadWrappers;

    public StreamErrorConsumer(MiniPlayManager fragment, String url, String streamId, String contentType,
                                DownloadWrapper[] downloadWrappers) {
        this.fragment = fragment;
        this.downloadWrappers = downloadWrappers;
        this.url = url;
        this.streamId = streamId;
        this.contentType = contentType;
    }

    @Override
    public final void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        DialogUtils.dismissProgress();
        if (downloadWrappers != null && downloadWrappers.length > 0) {
            downloadWrappers[0].setUrlStream(url);
            // The quality label is the preference as text, e.g. 720 becomes "720".
            downloadWrappers[0].setQualityDownload("" + AppPrefs.getPreferredQuality(
                    fragment.getHostActivity()));
        }
        AlticastBottomPlayerFragmentFilm.instance.startDownload(streamId, contentType, -1, downloadWrappers);
        // streamId must parse as an int; a non-numeric value throws after the download has already
        // been started.
        fragment.handleDownloadError(Integer.parseInt(streamId));
    }
}
