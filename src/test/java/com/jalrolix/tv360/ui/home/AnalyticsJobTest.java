/*
 * Covers two analytics paths that depend on server settings. The first turns the analytics flag on
 * and switches away from the Home tab and back, then expects a home_page_view entry in the log
 * under the "Insider" tag. The second boots through Splash as a cold start and checks that no
 * secure KPI batch goes out early. It then advances the main looper's clock past 60 s and expects
 * one batch on kpi/log_user_action_secure and nothing on the plain path.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.seltevo.tv360.R;

import app.prefs.AppPrefs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics: with Insider on in the server's settings, going back to the Home tab reports a home
 * page view to Insider (its stand-in logs what it receives); the secure KPI log.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsJobTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void homeTabVisitReachesInsider() throws Exception {
        host.server.setInsider(true);
        HomeBoxActivity home = host.home();
        // Both the stored settings and the enabled flag are awaited, since a tab switch before
        // then would not be reported.
        AppHost.idleUntil(() -> AppPrefs.getAppSettings(home) != null && home.isInsiderEnabled());
        // Clearing here keeps a page view logged during startup from satisfying the assertion.
        ShadowLog.clear();

        // Leaving Home first is what makes the later tap a return to it.
        AppHost.tap(home.bottomNavigationView.findViewById(R.id.navigation_video));
        AppHost.idle(2);
        AppHost.tap(home.bottomNavigationView.findViewById(R.id.navigation_home));
        AppHost.idle(2);

        assertTrue(ShadowLog.getLogsForTag("Insider").stream().anyMatch(l -> l.msg.contains("home_page_view")));
    }

    /**
     * With need_secure in the KPI log settings, home batches its user actions and sends them to
     * the secure path when the time limit (60 s) runs out.
     */
    @Test
    public void userActionsGoToTheSecureLogWhenTheTimeLimitEnds() throws Exception {
        host.server.setSecureLogs(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's posted work through 200 ms of its paused clock so Splash can move
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Home is built from the intent Splash started, so it gets whatever extras Splash put on
        // it.
        Robolectric.buildActivity(HomeBoxActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        AppHost.idle(10);
        // Nothing is sent before the limit, so the batch is driven by time and not by each action.
        assertTrue(host.server.requests("kpi/log_user_action_secure").isEmpty());

        // 61 s passes the 60 s limit by one second; idleFor moves the looper clock forward rather
        // than waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.idleUntil(() -> !host.server.requests("kpi/log_user_action_secure").isEmpty());
        JsonObject body = JsonParser.parseString(host.server.requests("kpi/log_user_action_secure").get(0).bodyText()).getAsJsonObject();
        assertEquals("ANDROID", body.get("ot").getAsString());
        // dt carries the action list as a JSON string inside the body, so it is parsed a second
        // time.
        JsonArray actions = JsonParser.parseString(body.get("dt").getAsString()).getAsJsonArray();
        assertTrue(actions.toString(), actions.toString().contains("\"page_init\""));
        assertTrue(host.server.requests("kpi/log_user_action").isEmpty());
    }
}
