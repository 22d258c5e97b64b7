/*
 * Timer task that casts the mini player's presenter to DetailView and asks it for donation info on
 * every run.
 */
package app.miniplay.callbacks;

import app.player.detail.DetailView;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.TimerTask;

public final class DonationInfoTask extends TimerTask {

    public final MiniPlayManager host;

    public DonationInfoTask(MiniPlayManager host) {
        super();
        this.host = host;
    }

    public final void run() {
        DetailView detailPresenter = (DetailView) this.host.presenter;
        detailPresenter.getDonationInfo();
    }
}
