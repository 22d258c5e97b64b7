/*
 * Reports the direction of a finished fling to the MiniPlayManager registered as the controller's
 * playbackCallback. onScrolled stores the latest horizontal delta in ratioMode, and
 * onScrollStateChanged stores the last non-idle state in screenHeight. When a settling scroll
 * comes to rest, a negative delta means backward and a positive one means forward. A zero delta
 * also means backward when episodesList is at scroll offset zero.
 */
package player;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class PlayerScrollListener extends RecyclerView.OnScrollListener {
    public final PlayerController fragment;

    public PlayerScrollListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only non-idle states are kept, so the idle transition below can tell whether the list
        // was settling just before it.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            fragment.screenHeight = newState;
        }

        // A drag released without a fling ends from the dragging state, so it triggers no
        // callback.
        if (fragment.screenHeight == RecyclerView.SCROLL_STATE_SETTLING
                && newState == RecyclerView.SCROLL_STATE_IDLE) {

            if (fragment.ratioMode < 0) {
                PlayerController.ControlsListener listener = fragment.playbackCallback;
                if (listener != null) {
                    ((MiniPlayManager) listener).onScrollBackward();
                }
            } else if (fragment.ratioMode > 0) {
                PlayerController.ControlsListener listener = fragment.playbackCallback;
                if (listener != null) {
                    ((MiniPlayManager) listener).onScrollForward();
                }
            } else if (fragment.ratioMode == 0 && fragment.episodesList.getScrollY() == 0) {
                PlayerController.ControlsListener listener = fragment.playbackCallback;
                if (listener != null) {
                    ((MiniPlayManager) listener).onScrollBackward();
                }
            }
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.ratioMode = dx;
    }
}
