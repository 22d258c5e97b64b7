/*
 * Runs when the master playlist request of a stored download succeeds. It reads the body and
 * appends the parsed tracks to the tracks list it shares with its creator, so that list changes.
 * It then picks a stream url by the preferred height and rebuilds the typed detail from the stored
 * content detail. Last, it hands a new task item to the adapter's download check. When the body is
 * empty, or no track qualifies, the master url itself is downloaded.
 */
package app.home.listeners;

import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.text.TextUtils;

import app.analytics.DownloadUtils;
import app.download.model.VideoTaskItem;
import app.prefs.AppPrefs;
import app.reactive.ResultConsumer;
import app.text.ReactiveUtils;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Receives the master playlist of a stored download that is downloaded again. The tracks it lists
 * are added to tracks; the one with the download quality of the settings (or the closest height)
 * becomes the task's url, then the adapter runs its download check, as DownloadDetailConsumer
 * does with the master url when the playlist cannot be read.
 */
public final class TrackSuccessCallback implements ResultConsumer {

    private final HomeBoxDownloadContentAdapter adapter;
    private final ArrayList tracks;
    private final ContentDownload contentDownload;
    private final Box.Type boxType;
    private final String filmId;

    public TrackSuccessCallback(HomeBoxDownloadContentAdapter adapter, ArrayList tracks, ContentDownload contentDownload, Box.Type boxType, String filmId) {
        this.adapter = adapter;
        this.tracks = tracks;
        this.contentDownload = contentDownload;
        this.boxType = boxType;
        this.filmId = filmId;
    }

    @Override
    public void accept(Object o) throws Exception {
        // string() reads the whole body in one go, and an OkHttp response body can be read only
        // once.
        String body = ((ResponseBody) o).string();
        // The list starts with the "Auto" track, whose url is the master playlist.
        String masterUrl = tracks.isEmpty() ? "" : ((TrackDTO) tracks.get(0)).getStreamUrl();
        // The fallback url stays the master url, which is empty when tracks has no entries.
        String url = masterUrl;
        if (!TextUtils.isEmpty(body)) {
            List<TrackDTO> parsed = ReactiveUtils.parseHlsTracks(body);
            // Parsed tracks go after the existing entries, so the caller's list gains every parsed
            // track, the skipped Auto one included.
            tracks.addAll(parsed);
            int quality = AppPrefs.getDownloadQuality(adapter.context);
            HashMap<String, TrackDTO> byHeight = new HashMap<>();
            List<Integer> heights = new ArrayList<>();
            TrackDTO match = null;
            for (TrackDTO track : parsed) {
                // The Auto entry has no height, so it is passed over before any parsing.
                if ("Auto".equalsIgnoreCase(track.getResolution())) continue;
                // The height is the text after the first "x", e.g. "1280x720" gives "720". With no
                // "x" the whole string is kept, and text that is not a number makes parseInt throw
                // NumberFormatException out of accept.
                String height = track.getResolution().substring(track.getResolution().indexOf("x") + 1);
                // Tracks with the same height overwrite each other, so the map keeps the last one
                // parsed.
                byHeight.put(height, track);
                heights.add(Integer.parseInt(height));
                if (Integer.parseInt(height) == quality) {
                    // An exact match likewise ends as the last track with that height, since the
                    // loop does not stop.
                    match = track;
                }
            }
            // With no exact height, the track is looked up in byHeight by the value that
            // findClosestResolution gives for the heights and the setting. A lookup that finds
            // nothing leaves match null and the master url in place.
            if (match == null && !heights.isEmpty()) {
                match = byHeight.get(DownloadUtils.findClosestResolution(heights, quality));
            }
            if (match != null) {
                String trackUrl = match.getStreamUrl();
                // A url that does not start with "http" is resolved against the master url's
                // directory, e.g. master "a/b/master.m3u8" and track "720.m3u8" give
                // "a/b/720.m3u8".
                url = trackUrl.startsWith("http") ? trackUrl : masterUrl.substring(0, masterUrl.lastIndexOf('/') + 1) + trackUrl;
            }
        }
        VideoTaskItem taskItem = new VideoTaskItem(url);
        // The stored content detail is a Gson tree map. It is turned into a JsonObject so it can
        // be read back as the detail class of the box type.
        JsonObject contentDownloadJson = AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail());
        // Only VOD and FILM start a download check; any other box type returns without one.
        if (boxType == Box.Type.VOD) {
            VideoDetail videoDetail = (VideoDetail) ApiOutlines.fromJsonTree(contentDownloadJson, VideoDetail.class);
            taskItem.callback = videoDetail;
            taskItem.downloadTask = videoDetail.getVideoDetail();
            taskItem.mimeType = "VOD";
            // VOD keys the check by the video id inside the detail and passes no film text.
            adapter.startDownloadCheck(null, Box.Type.VOD, "" + videoDetail.getVideoDetail().getId(), taskItem, contentDownload, "");
        } else if (boxType == Box.Type.FILM) {
            FilmDetail filmDetail = (FilmDetail) ApiOutlines.fromJsonTree(contentDownloadJson, FilmDetail.class);
            taskItem.callback = filmDetail;
            taskItem.downloadTask = filmDetail.getFilm();
            taskItem.mimeType = "FILM";
            // FILM keys the check by the filmId given to the constructor and adds the text that
            // appendFilmId builds from the detail.
            adapter.startDownloadCheck(AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), ""), Box.Type.FILM, filmId, taskItem, contentDownload, "");
        }
    }
}
