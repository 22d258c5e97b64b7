/*
 * Deferred, unanimated jump of the channel list to a fixed adapter position; it does nothing when
 * the list field is null.
 */
package player;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {
    public final PlayerController fragment;
    public final int position;

    public ScrollToPositionTask(PlayerController fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView list = fragment.channelList;
        if (list != null) {
            list.getLayoutManager().scrollToPosition(position);
        }
    }
}
