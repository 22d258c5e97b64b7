/*
 * Network callback that passes a received film detail to DownloadUtils.updateContentDetail,
 * updating the first matching FILM download of the current profile; a null response does nothing
 * and errors are ignored.
 */
package app.analytics;

import android.content.Context;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class FilmDetailCallback extends BaseCallback {
    public final Context context;

    public FilmDetailCallback(HomeBoxActivity context) {
        this.context = context;
    }

    @Override public final void onResponse(Object response) {
        FilmDetail medias = (FilmDetail) response;

        if (medias != null) {
            DownloadUtils.updateContentDetail(medias, context);
        }
    }

    @Override public final void onError(String errorCode, String message) {
    }
}
