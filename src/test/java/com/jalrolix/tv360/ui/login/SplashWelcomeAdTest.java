/*
 * Drives SplashActivity against the stub server with Wiinvent switched on in its settings and
 * waits until Splash starts its next activity. It then checks three outcomes: the next activity is
 * HomeBoxActivity, the tracking/ads request carried adsType 0, and the ads info kept under the
 * "wiininfo" preference parses back with the server's account id and a URL built on the server's
 * base URL.
 */
package com.jalrolix.tv360.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/**
 * The Wiinvent welcome-ad step of Splash: with Wiinvent on in the server's settings, Splash asks
 * for the ads info, keeps it for the players, and goes on to home.
 */
@RunWith(AppTestRunner.class)
public class SplashWelcomeAdTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void splashLoadsWiinventAdsInfoThenOpensHome() throws Exception {
        host.server.setWiinvent(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 200 ms first, so that delayed splash work posted on it can
        // run, then idles until a started activity is queued.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBoxActivity.class.getName(), next.getComponent().getClassName());
        StubServer.Request ads = host.server.requests("public/v1/tracking/ads").get(0);
        assertTrue(ads.bodyText(), ads.bodyText().contains("\"adsType\":\"0\""));
        // The preference holds the ads info as JSON text, so it is read back through Gson into
        // WiinInfo.
        String saved = AppPrefs.getPreferences(splash).getString("wiininfo", null);
        assertNotNull(saved);
        WiinInfo info = new Gson().fromJson(saved, WiinInfo.class);
        assertEquals("wii-14", info.getWelcomeAdsInfo().getAccountId());
        assertEquals(host.server.baseUrl() + "page/ads", info.getUrl());
    }
}
