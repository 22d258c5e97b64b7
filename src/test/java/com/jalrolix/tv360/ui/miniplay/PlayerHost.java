package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.home.HomeBoxFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.home.ContentClickListener;

/** The player tests' steps: a tile of the home feed tapped, and the player's stream running. */
public final class PlayerHost {
    private PlayerHost() {
    }

    /** Scrolls the home feed until the item {@code id} shows, taps it and waits for the player. */
    public static MiniPlayManager open(HomeBoxActivity home, long id) throws InterruptedException {
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        AppHost.idleUntil(() -> {
            if (contentView(feed.mRecyclerView, id) == null) {
                feed.mRecyclerView.scrollBy(0, 200);
                return false;
            }
            return true;
        });
        contentView(feed.mRecyclerView, id).performClick();
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isResumed());
        return MiniPlayManager.instance;
    }

    /** Waits until the player's ExoPlayer is playing its stream. */
    public static SimpleExoPlayer playing(MiniPlayManager player) throws InterruptedException {
        play(() -> player.playerController != null && player.playerController.exoPlayer != null
                && player.playerController.exoPlayer.getPlaybackState() == Player.STATE_READY);
        return player.playerController.exoPlayer;
    }

    /** Like AppHost.idleUntil, but the clock runs on, as the player's loading thread needs. */
    public static void play(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view of the feed (not of its banner) whose click opens content {@code id}. */
    public static View contentView(View v, long id) {
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l instanceof ContentClickListener && ((ContentClickListener) l).content.getItemId() == id
                && ((ContentClickListener) l).boxType != Box.Type.BANNER) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = contentView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
