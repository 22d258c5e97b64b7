/*
 * Shared steps for the player tests. open finds a home-feed tile by content id, scrolling the feed
 * and its rows until it appears, taps it and waits for the resumed MiniPlayManager. playing and
 * play wait on the player while the main looper's clock moves. contentView and stripItem search
 * the view tree for a feed tile or a channel strip item, while onScreen and frame bring views into
 * sight and let scrolls settle. The only state shared between calls is the static instances they
 * read, such as MiniPlayManager.instance.
 */
package com.jalrolix.tv360.ui.miniplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.home.HomeBoxFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.home.ContentClickListener;

/** The player tests' steps: a tile of the home feed tapped, the player's stream running, the channel strip. */
public final class PlayerHost {
    private PlayerHost() {
    }

    /** Scrolls the home feed until the item {@code id} shows, taps it and waits for the player. */
    public static MiniPlayManager open(HomeBoxActivity home, long id) throws InterruptedException {
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        // scrollRows always returns false, so each wait pass scrolls once more, and the wait ends
        // only when contentView finds the tile.
        AppHost.idleUntil(() -> contentView(feed.mRecyclerView, id) != null || scrollRows(feed.mRecyclerView));
        AppHost.tap(onScreen(contentView(feed.mRecyclerView, id)));
        // Waits for the instance to exist and be resumed, not merely created.
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isResumed());
        return MiniPlayManager.instance;
    }

    /** Scrolls the lists that hold {@code v} until all of it shows, as a user's swipe does. */
    public static View onScreen(View v) throws InterruptedException {
        // Passing true for immediate asks the parents to scroll without animation, so a single
        // idle lets the new position take.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppHost.idle(1);
        return v;
    }

    /**
     * The screen's next frames: draws the window that holds {@code v} after some time, so that
     * scrolls and page changes in it come to rest (the host draws no frames by itself).
     */
    public static void frame(View v) throws InterruptedException {
        // Twelve idles first let pending scroll and page work run.
        AppHost.idle(12);
        View root = v.getRootView();
        // Drawing the root into a bitmap runs the draw pass; both sizes are kept at least 1
        // because createBitmap rejects 0, as a window before its first layout would give.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        AppHost.idle(1);
    }

    /** Swipes the feed down a little each call and, once at its end, each of its rows along; always false. */
    public static boolean scrollRows(View v) {
        // Moves down first; only when no vertical list could move are the horizontal rows swiped
        // along.
        if (!swipe(v, false)) {
            swipe(v, true);
        }
        return false;
    }

    private static boolean swipe(View v, boolean along) {
        boolean moved = false;
        // A view is moved only if it is a LinearLayoutManager list in the wanted orientation that
        // can still scroll forward.
        if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() instanceof LinearLayoutManager
                && (((LinearLayoutManager) ((RecyclerView) v).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) == along
                && (along ? v.canScrollHorizontally(1) : v.canScrollVertically(1))) {
            // Steps of 60 px down or 150 px along.
            v.scrollBy(along ? 150 : 0, along ? 0 : 60);
            moved = true;
        }
        // The walk goes on into children even after a move, so rows nested in a moved list are
        // swiped too.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                moved |= swipe(((ViewGroup) v).getChildAt(i), along);
            }
        }
        return moved;
    }

    /** Waits until the player's ExoPlayer is playing its stream. */
    public static SimpleExoPlayer playing(MiniPlayManager player) throws InterruptedException {
        // STATE_READY means enough is buffered to play, whatever playWhenReady is.
        play(() -> player.playerController != null && player.playerController.exoPlayer != null
                && player.playerController.exoPlayer.getPlaybackState() == Player.STATE_READY);
        return player.playerController.exoPlayer;
    }

    /** Like AppHost.idleUntil, but the clock runs on, as the player's loading thread needs. */
    public static void play(BooleanSupplier done) throws InterruptedException {
        // At most 200 passes of 50 ms looper time plus 20 ms real sleep, about 10 s and 4 s,
        // before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives the player's own threads time, which idling the main looper
            // alone does not.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view of the feed (not of its banner) whose click opens content {@code id}. */
    public static View contentView(View v, long id) {
        // Matches on the view's click listener, so the view returned is the one whose tap opens
        // the item.
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        // A banner tile with the same id is skipped.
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

    /** The channel strip item (it plays in place) of channel {@code id}. */
    public static View stripItem(View v, long id) {
        // Only rows laid out as children are checked, so an item scrolled off the strip is not
        // found until it comes into view.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ChannelAdapter) {
            RecyclerView strip = (RecyclerView) v;
            for (int i = 0; i < strip.getChildCount(); i++) {
                // Each child's adapter position indexes the adapter's contents list to compare
                // ids.
                int position = strip.getChildAdapterPosition(strip.getChildAt(i));
                if (((ChannelAdapter) strip.getAdapter()).contents.get(position).getId() == id) {
                    // The view returned for the tap is the holder's itemLayoutRipple, not the
                    // whole row.
                    return ((ChannelAdapter.ViewHolder) strip.getChildViewHolder(strip.getChildAt(i))).itemLayoutRipple;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = stripItem(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
