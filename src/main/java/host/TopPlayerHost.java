/*
 * Adds no behaviour of its own: it only keeps a final reference to the player it was given, so the
 * detail panel can reach it.
 */
package host;

import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

/**
 * Gives the right-hand detail panel the top player it belongs to.
 */
public final class TopPlayerHost implements AlticastRightPlayerFragmentFilm.PlayerHost {
    public final AlticastTopPlayerFragmentBase player;

    public TopPlayerHost(AlticastTopPlayerFragmentBase player) {
        this.player = player;
    }
}
