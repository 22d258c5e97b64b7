/*
 * Checks the game-tile route against the test server. A click on a GAME content, either through a
 * hand-built listener or on a real feed tile, makes the app call game/get-game once. It then
 * starts GameActivity with a "link" extra, and that activity's WebView loads exactly that link. A
 * guest's click makes the same request but ends at LoginActivity. The started helper drains the
 * home activity's queue of started intents until it reaches the wanted screen, so screens started
 * earlier are consumed and dropped.
 */
package com.jalrolix.tv360.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.contentView;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.scrollRows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.home.HomeBoxFragment;
import com.jalrolix.tv360.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.home.ContentClickListener;

/** A game tile: the game link from the server, played in GameActivity's WebView; guests go to login first. */
@RunWith(AppTestRunner.class)
public class GameJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void gameTileOpensTheGameInItsOwnScreen() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        new ContentClickListener(home, gameTile(), Box.Type.BANNER).onClick(null);
        Intent started = started(home, GameActivity.class);
        String link = started.getStringExtra("link");
        assertTrue(link.startsWith(host.server.baseUrl() + "game/index.html"));
        // Exactly one get-game request, so the link comes from a single server answer and not from
        // a retry.
        assertEquals(1, host.server.requests("game/get-game").size());

        // setup() takes the activity through create, start and resume, so by get() the WebView has
        // already been asked to load the intent's link.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertEquals(link, shadowOf(game.mWebView).getLastLoadedUrl());
    }

    @Test
    public void gameTileOfTheHomeFeedOpensTheGameScreen() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        HomeBoxFragment feed = AppHost.fragment(home, HomeBoxFragment.class);
        // The wait also ends when scrollRows returns true, so the lookup on the next line can
        // still be null if tile 4001 never got a view.
        AppHost.idleUntil(() -> contentView(feed.mRecyclerView, 4001) != null || scrollRows(feed.mRecyclerView));
        AppHost.tap(onScreen(contentView(feed.mRecyclerView, 4001)));
        assertTrue(started(home, GameActivity.class).getStringExtra("link").startsWith(host.server.baseUrl() + "game/index.html"));
    }

    @Test
    public void guestTappingAGameIsSentToLogin() throws Exception {
        HomeBoxActivity home = host.home();
        new ContentClickListener(home, gameTile(), Box.Type.BANNER).onClick(null);
        started(home, LoginActivity.class);
        // A guest's click still makes one get-game request; only the screen started afterwards
        // differs from the logged-in case.
        assertEquals(1, host.server.requests("game/get-game").size());
    }

    /**
     * The tile carries only a type and a name, with no id or link, so the URL GameActivity loads
     * must come from the server's answer.
     */
    private static Content gameTile() {
        Content game = new Content();
        game.setType(Content.Type.GAME);
        game.setName("Lucky wheel");
        return game;
    }

    /** Waits until the activity starts a screen of {@code type}, and returns its intent. */
    private static Intent started(HomeBoxActivity home, Class<?> type) throws InterruptedException {
        // One-element array because the lambda can only capture effectively final locals; the loop
        // stores the match here.
        Intent[] found = new Intent[1];
        AppHost.idleUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so non-matching screens are
            // used up; the loop stops at the first match or an empty queue, and idleUntil runs it
            // again after further idling.
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(home).getNextStartedActivity()) {
                // Intents with no component set are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
