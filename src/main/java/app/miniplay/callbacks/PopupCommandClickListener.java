/*
 * Click handler for a live detail popup that passes the popup's shortcode and command to the
 * dialog helper's sendSms, using the film fragment's activity.
 */
package app.miniplay.callbacks;

import android.view.View;

import app.helper.DialogUtils;

import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class PopupCommandClickListener implements View.OnClickListener {
    public final AlticastBottomPlayerFragmentFilm film;
    public final LiveDetail.Popup popup;

    public PopupCommandClickListener(AlticastBottomPlayerFragmentFilm film, LiveDetail.Popup popup) {
        this.film = film;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Both values are read at click time from the popup captured at construction.
        final String command = popup.getCommand();
        final String shortCode = popup.getShortcode();
        DialogUtils.sendSms(film.getBaseActivity(), shortCode, command);
    }
}
