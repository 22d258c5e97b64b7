/*
 * Opens the home screen's play bubble with the fake server's game flag on. It then feeds link URLs
 * to the game WebView's client, as if the page had followed them. openGame checks that the game
 * page loads from the server's base URL with a token query. tap asserts that the client claims
 * each link, then lets the app run. A link that names a package group and package opens
 * PackagePaymentFragment with those ids and shows the toolbar again. A close action removes the
 * game fragment and clears the activity's game mode.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Wiinvent GAME_TET game: the play bubble opens its page full screen (WebViewGameFragment),
 * and the page's links buy a package or close the game.
 */
@RunWith(AppTestRunner.class)
public class WebViewGameJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void gameLinkWithAPackageOpensItsCheckout() throws Exception {
        HomeBoxActivity home = openGame();
        WebViewGameFragment game = AppHost.fragment(home, WebViewGameFragment.class);
        // the page's "buy" link carries the package, encoded twice inside its own link
        tap(game, "https://game.media-portal.example/game/result?link=https://tv360.vn/package?packagegroupid=2%2526packageid=101");
        PackagePaymentFragment checkout = AppHost.fragment(home, PackagePaymentFragment.class);
        // %2526 decodes once to %26 and again to &, giving packagegroupid=2&packageid=101, hence
        // group 2 and package 101.
        assertEquals(2, checkout.packageGroupId);
        assertEquals(101, checkout.packageId);
        AppHost.idleUntil(() -> !host.server.requests("sub/get-detail-package-group").isEmpty());
        // Leaving the full-screen game brings the toolbar back once checkout is up.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_toolbar).getVisibility());
    }

    @Test
    public void gameLinkWithCloseLeavesTheGame() throws Exception {
        HomeBoxActivity home = openGame();
        WebViewGameFragment game = AppHost.fragment(home, WebViewGameFragment.class);
        // Game mode is checked as set first, so the assertion after closing shows a real change.
        assertTrue(home.isGameMode);
        tap(game, "https://game.media-portal.example/game/end?link=https://tv360.vn/game?action=close");
        AppHost.idleUntil(() -> !game.isAdded());
        assertFalse(home.isGameMode);
    }

    /** A logged-in user (with a phone number) taps the game's play bubble. */
    private HomeBoxActivity openGame() throws Exception {
        // Turned on before the home screen loads, ahead of any request the screen makes.
        host.server.setGameTet(true);
        HomeBoxActivity home = host.homeLoggedIn();
        View play = home.findViewById(R.id.playsomthing);
        AppHost.idleUntil(() -> play.getVisibility() == View.VISIBLE);
        AppHost.tap(play);
        WebViewGameFragment game = AppHost.fragment(home, WebViewGameFragment.class);
        // The WebView and its first load both come after the fragment attaches, so the wait covers
        // both.
        AppHost.idleUntil(() -> game.webView != null && shadowOf(game.webView).getLastLoadedUrl() != null);
        String url = shadowOf(game.webView).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith(host.server.baseUrl() + "page/game?token="));
        return home;
    }

    /** The game page follows a link: the WebView asks its client first. */
    private static void tap(WebViewGameFragment game, String url) throws InterruptedException {
        WebViewClient client = shadowOf(game.webView).getWebViewClient();
        // A true result means the client handled the link itself rather than letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(game.webView, new WebResourceRequest() {
            // A minimal request, as a tapped link would produce: a main-frame GET with a user
            // gesture and no headers.
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        // Lets the work the client queued, such as fragment changes, run before the caller checks
        // the result.
        AppHost.idle(8);
    }
}
