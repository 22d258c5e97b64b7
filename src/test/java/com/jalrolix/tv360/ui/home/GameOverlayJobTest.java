/*
 * Checks the vote-game overlay over home. setGameVote("6,7") puts a game into the server's
 * settings. After a cold start through Splash, home adds a GameFragment under the tag
 * "WiGameFragmentTag" inside R.id.game_view and loads a page with channelId=6, while
 * layout_game_view stays hidden. Once the playsomthing button appears, a logged-in tap shows the
 * overlay and hides the button. A guest tap instead starts LoginActivity for a result, and handing
 * the login's result back to home opens the overlay. logIn drives LoginFragment's phone and
 * password steps.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.seltevo.tv360.R;

import app.webview.GameFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The Wiinvent vote game over the player: with a game in the server's settings, the home shell
 * loads the game page (GameOverlayController) when it starts, and the play button shows it.
 */
@RunWith(AppTestRunner.class)
public class GameOverlayJobTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void playButtonShowsTheGameOverlayLoadedAtStart() throws Exception {
        host.server.setGameVote("6,7");
        // The app starts: Splash keeps the settings (with the game), then opens home, which loads
        // the game page into its overlay at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs 200 ms of the paused main-looper clock so Splash's delayed work can start home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Both checks are needed: the fragment can be found before its WebView exists.
        AppHost.idleUntil(() -> game(home) != null && game(home).webView != null);
        String url = shadowOf(game(home).webView).getLastLoadedUrl();
        // Only the prefix is checked; whatever follows streamId=-1 is left free.
        assertTrue(url, url.startsWith(host.server.baseUrl() + "page/game?accountId=wii-14&channelId=6&streamId=-1"));
        // The fragment's root view is a direct child of game_view.
        assertEquals(home.findViewById(R.id.game_view), game(home).getView().getParent());
        // The page is loaded but the overlay stays hidden until the button is used.
        assertEquals(View.GONE, home.findViewById(R.id.layout_game_view).getVisibility());

        // The settings refresh shows the play button; a logged-in user with a phone number taps it.
        View play = home.findViewById(R.id.playsomthing);
        AppHost.idleUntil(() -> play.getVisibility() == View.VISIBLE);
        // Home receives no login result in this test, so the tap depends on the session that logIn
        // leaves behind.
        logIn();
        AppHost.tap(play); // a short press on the bubble
        AppHost.idle(2);

        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_game_view).getVisibility());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void guestsTapOnPlayOpensTheVoteGameOnceLoggedIn() throws Exception {
        host.server.setGameVote("6,7");
        HomeBoxActivity home = host.home();
        View play = home.findViewById(R.id.playsomthing);
        AppHost.idleUntil(() -> play.getVisibility() == View.VISIBLE);
        AppHost.tap(play);
        // The guest tap uses startActivityForResult; the intent is kept so the same request can be
        // answered later.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.layout_game_view).getVisibility());

        LoginActivity login = logIn();
        // Passes the login's own result code and data back, as the system would once it finished.
        shadowOf(home).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHost.idle(2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_game_view).getVisibility());
        assertEquals(View.GONE, play.getVisibility());
    }

    /** The login screen over home: the demo number and password, as AppHost.homeLoggedIn does. */
    private static LoginActivity logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        fragment.etPhoneNumber.setText("0900000001");
        AppHost.tap(fragment.itemLayoutLoginRipple);
        // Tapping after the number moves the fragment on, and step 3 is where the password field
        // is filled.
        AppHost.idleUntil(() -> fragment.currentStep == 3);
        fragment.etPassword.setText("123456");
        AppHost.tap(fragment.itemLayoutLoginRipple);
        // Finishing is the sign that the number and password were accepted.
        AppHost.idleUntil(login::isFinishing);
        return login;
    }

    /**
     * Returns null until home adds the fragment, which is why the waits call it again on each
     * check.
     */
    private static GameFragment game(HomeBoxActivity home) {
        return (GameFragment) home.getSupportFragmentManager().findFragmentByTag("WiGameFragmentTag");
    }
}
