/*
 * Takes an HLS playlist response body, picks the track that best fits the user's preferred
 * quality, points the first DownloadWrapper at that track's stream and starts the download on the
 * film fragment's shared instance. Parsed tracks are appended to the list passed in. The Auto
 * track supplies the base URL, and the other tracks are indexed by the height part of their
 * WIDTHxHEIGHT resolution. An exact height match wins, otherwise the closest height from
 * QualityUtils is used. An empty body only dismisses the progress dialog and starts nothing.
 */
package app.miniplay.callbacks;

import android.text.TextUtils;

import app.reactive.ResultConsumer;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import app.util.QualityUtils;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public final class PlaylistResolutionConsumer implements ResultConsumer {

    public final MiniPlayManager fragment;
    public final String contentId;
    public final String contentType;
    public final DownloadWrapper[] downloadWrappers;
    public final List tracks;

    public PlaylistResolutionConsumer(MiniPlayManager fragment, String contentId, String contentType,
                                       ArrayList tracks, DownloadWrapper[] downloadWrappers) {
        this.fragment = fragment;
        this.tracks = tracks;
        this.contentId = contentId;
        this.contentType = contentType;
        this.downloadWrappers = downloadWrappers;
    }

    @Override
    public final void accept(Object result) throws Exception {
        ResponseBody body = (ResponseBody) result;
        // ResponseBody.string() reads the whole body and can be called only once per body.
        String bodyString = body.string();
        if (!TextUtils.isEmpty(bodyString)) {
            // The list given to the constructor is mutated: parsed tracks are added to whatever it
            // already holds.
            List<TrackDTO> trackList = tracks;
            trackList.addAll(ReactiveUtils.parseHlsTracks(bodyString));
            int preferredQuality = AppPrefs.getPreferredQuality(fragment.getHostActivity());
            String autoStreamUrl = "";
            String preferredQualityText = "" + preferredQuality;
            HashMap<String, TrackDTO> tracksByHeight = new HashMap<>();
            ArrayList<Integer> heights = new ArrayList<>();
            TrackDTO matchedTrack = null;
            for (TrackDTO track : trackList) {
                // The Auto track is not a quality choice; its URL is kept as the base for relative
                // track URLs and as the fallback stream.
                if ("Auto".equalsIgnoreCase(track.getResolution())) {
                    autoStreamUrl = track.getStreamUrl();
                    continue;
                }
                // Resolution is "WIDTHxHEIGHT"; tracks are keyed by height
                String height = track.getResolution().substring(track.getResolution().indexOf("x") + 1);
                tracksByHeight.put(height, track);
                // A resolution without an x is parsed whole, so a non-numeric one throws
                // NumberFormatException out of accept.
                heights.add(Integer.valueOf(Integer.parseInt(height)));
                // With duplicate heights, the map and matchedTrack both keep the last such track.
                if (AppPrefs.getPreferredQuality(fragment.getHostActivity())
                        == Integer.parseInt(track.getResolution().substring(track.getResolution().indexOf("x") + 1))) {
                    matchedTrack = track;
                }
            }
            if (matchedTrack != null) {
                String streamUrl = matchedTrack.getStreamUrl();
                if (downloadWrappers != null && downloadWrappers.length > 0) {
                    // Relative track URLs are resolved against the Auto URL's directory, e.g.
                    // dir/master.m3u8 with 720.m3u8 gives dir/720.m3u8; with no Auto track the
                    // prefix is empty.
                    String fullUrl = autoStreamUrl.substring(0, autoStreamUrl.lastIndexOf('/') + 1) + streamUrl;
                    downloadWrappers[0].setUrlStream(
                            fullUrl != null && fullUrl.contains(".m3u8") ? fullUrl : autoStreamUrl);
                    downloadWrappers[0].setQualityDownload(
                            matchedTrack.getResolution().substring(matchedTrack.getResolution().indexOf("x") + 1));
                }
                AlticastBottomPlayerFragmentFilm.instance.startDownload(contentId, contentType, -1, downloadWrappers);
            } else {
                // The height string that findClosestQuality picks from heights is both the map key
                // and the recorded download quality.
                String closestHeight = QualityUtils.findClosestQuality(heights, Integer.parseInt(preferredQualityText));
                String streamUrl;
                if (tracksByHeight.get(closestHeight) != null) {
                    String trackUrl = tracksByHeight.get(closestHeight).getStreamUrl();
                    streamUrl = autoStreamUrl.substring(0, autoStreamUrl.lastIndexOf('/') + 1) + trackUrl;
                } else {
                    streamUrl = autoStreamUrl;
                }
                if (downloadWrappers != null && downloadWrappers.length > 0) {
                    // A built URL without .m3u8 falls back to the Auto URL.
                    downloadWrappers[0].setUrlStream(streamUrl.contains(".m3u8") ? streamUrl : autoStreamUrl);
                    downloadWrappers[0].setQualityDownload(closestHeight);
                }
                AlticastBottomPlayerFragmentFilm.instance.startDownload(contentId, contentType, -1, downloadWrappers);
            }
        } else {
            DialogUtils.dismissProgress();
        }
    }
}
