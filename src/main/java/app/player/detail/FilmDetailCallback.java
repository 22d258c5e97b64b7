/*
 * Takes the answer to a film detail request and, when it is not null and the bottom player's film
 * fragment has a static instance, shows the detail there and refreshes that fragment's action
 * buttons; errors are dropped.
 */
package app.player.detail;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FilmDetailCallback extends BaseCallback {
    public final void onError(String code, String message) {
    }

    public final void onResponse(Object response) {
        FilmDetail detail = (FilmDetail) response;
        if (detail != null) {
            AlticastBottomPlayerFragmentFilm fragment = AlticastBottomPlayerFragmentFilm.instance;
            if (fragment != null) {
                fragment.showFilmDetail(detail);
                AlticastBottomPlayerFragmentFilm.instance.refreshActionButtons();
            }
        }

    }
}
