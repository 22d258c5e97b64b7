/*
 * Receives a loadVideoDetail reply and, when it is non-null and the bottom film player fragment
 * instance exists, shows it there and refreshes that fragment's action buttons; errors are
 * dropped.
 */
package app.player.detail;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class VideoDetailCallback extends BaseCallback {
    @Override
    public final void onResponse(Object response) {
        VideoDetail dto = (VideoDetail) response;
        if (dto != null && AlticastBottomPlayerFragmentFilm.instance != null) {
            AlticastBottomPlayerFragmentFilm.instance.showVideoDetail(dto);
            AlticastBottomPlayerFragmentFilm.instance.refreshActionButtons();
        }
    }

    @Override
    public final void onError(String code, String message) {
    }
}
