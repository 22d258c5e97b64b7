/*
 * Network callback that passes a received video detail to DownloadUtils.updateContentDetail, which
 * replaces the stored detail of every matching VOD download of the current profile; a null
 * response and errors are ignored.
 */
package app.analytics;

import android.content.Context;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class VideoDetailCallback extends BaseCallback {
    public final Context context;

    public VideoDetailCallback(HomeBoxActivity context) {

        this.context = context;
    }

    @Override public final void onResponse(Object response) {
        VideoDetail medias = (VideoDetail) response;

        if (medias != null) {
            DownloadUtils.updateContentDetail(medias, context);
        }
    }

    @Override public final void onError(String errorCode, String message) {
    }
}
