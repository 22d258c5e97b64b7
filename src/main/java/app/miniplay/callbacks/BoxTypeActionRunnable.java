/*
 * Refreshes the mini player's detail view after an action, chosen by the current box type and by
 * whether the action was SMS. For SMS, VOD only hides progress while LIVE and FILM reload content.
 * For any other action, every type reloads, after hiding progress (VOD), showing the empty state
 * (LIVE) or refreshing the view (FILM).
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.player.detail.DetailView;

public final class BoxTypeActionRunnable implements Runnable {
    public final MiniPlayManager fragment;
    public final String action;

    public BoxTypeActionRunnable(MiniPlayManager fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        // Calling equals on the literal keeps a null action from throwing; null falls into the
        // non-SMS branch.
        if ("SMS".equals(action)) {
            // A box type other than VOD, LIVE or FILM does nothing in either branch.
            if (fragment.boxType == Box.Type.VOD) {
                ((DetailView) fragment.detailView).hideProgress();
            } else if (fragment.boxType == Box.Type.LIVE
                    || fragment.boxType == Box.Type.FILM) {
                fragment.reloadContent(true);
            }
        } else {
            if (fragment.boxType == Box.Type.VOD) {
                ((DetailView) fragment.detailView).hideProgress();
                fragment.reloadContent(true);
            } else if (fragment.boxType == Box.Type.LIVE) {
                ((DetailView) fragment.detailView).showEmptyState();
                fragment.reloadContent(true);
            } else if (fragment.boxType == Box.Type.FILM) {
                ((DetailView) fragment.detailView).refreshView();
                fragment.reloadContent(true);
            }
        }
    }
}
