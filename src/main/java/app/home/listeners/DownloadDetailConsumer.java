/*
 * Turns a content's stored detail into a typed VOD or film detail and hands it to the adapter's
 * download check. accept ignores its argument. It converts the content detail map of
 * contentDownload to a JSON tree, parses it as VideoDetail or FilmDetail according to boxType,
 * fills a new VideoTaskItem keyed by contentId, and calls startDownloadCheck. For any box type
 * other than VOD or FILM, no download check is started.
 */
package app.home.listeners;

import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;

import app.download.model.VideoTaskItem;
import app.reactive.ResultConsumer;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentAdapter;

public final class DownloadDetailConsumer implements ResultConsumer {

    private final HomeBoxDownloadContentAdapter adapter;
    private final String filmId;
    private final String contentId;
    private final ContentDownload contentDownload;
    private final Box.Type boxType;

    public DownloadDetailConsumer(Box.Type boxType, ContentDownload contentDownload, HomeBoxDownloadContentAdapter adapter, String contentId, String filmId) {
        this.adapter = adapter;
        this.contentId = contentId;
        this.contentDownload = contentDownload;
        this.boxType = boxType;
        this.filmId = filmId;
    }

    @Override
    public void accept(Object o) throws Exception {
        VideoTaskItem taskItem = new VideoTaskItem(contentId);
        // The detail is cast to LinkedTreeMap, which is the map Gson produces for an untyped
        // field; any other runtime type throws ClassCastException out of accept.
        JsonObject contentDownloadJson = AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail());
        if (boxType == Box.Type.VOD) {

            VideoDetail videoDetail = (VideoDetail) ApiOutlines.fromJsonTree(contentDownloadJson, VideoDetail.class);
            taskItem.callback = videoDetail;
            taskItem.downloadTask = videoDetail.getVideoDetail();
            taskItem.mimeType = "VOD";
            // For VOD the id comes from the parsed detail and is turned into a string, so an id of
            // 42 is passed as "42"; the first argument is null.
            adapter.startDownloadCheck(null, Box.Type.VOD, "" + videoDetail.getVideoDetail().getId(), taskItem, contentDownload, "");

        } else if (boxType == Box.Type.FILM) {

            FilmDetail filmDetail = (FilmDetail) ApiOutlines.fromJsonTree(contentDownloadJson, FilmDetail.class);
            taskItem.callback = filmDetail;
            taskItem.downloadTask = filmDetail.getFilm();
            taskItem.mimeType = "FILM";
            // For films the constructor's filmId is passed instead, and the first argument is the
            // text that appendFilmId builds from the detail.
            adapter.startDownloadCheck(AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), ""), Box.Type.FILM, filmId, taskItem, contentDownload, "");

        }
    }

}
