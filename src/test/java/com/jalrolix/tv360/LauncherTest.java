/*
 * Checks the launch path: the manifest's single launcher activity, the move from Splash to home
 * once the settings request is answered, and the launch banner's Home button. Each test drives the
 * main looper by hand, as AppHost does, so timers fire only when the test moves the clock.
 */
package com.jalrolix.tv360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;


@RunWith(AppTestRunner.class)
public class LauncherTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void launcherResolvesToSplash() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.seltevo.tv360");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one activity may answer the launcher intent, and it must be Splash.
        assertEquals(1, found.size());
        assertEquals("com.jalrolix.tv360.ui.login.SplashActivity", found.get(0).activityInfo.name);
    }

    /**
     * App, then the launcher's Splash, whose settings request the stand-in server answers, then the
     * screen Splash opens. The clock only moves past Splash's 100 ms delay, so its 15 s fallback
     * cannot be what opens home.
     */
    @Test
    public void launcherStartsAppThenSplashThenHome() throws Exception {
        assertEquals("com.jalrolix.tv360.App", RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The class comes from the resolved entry rather than a literal, so the test follows
        // whatever activity the manifest names.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
        // The clock moves only here; the loop below calls idle(), which runs due work without
        // advancing the clock any further.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent next = null;
        // Up to 200 rounds with 50 ms real sleeps, about 10 s, for the settings answer to come
        // back. getNextStartedActivity removes the intent it returns, so it is polled once per
        // round.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The request log shows that the settings call reached the server before home was opened.
        assertFalse(host.server.requests("public/v1/common/get-setting").isEmpty());
        assertNotNull(next);
        assertEquals("com.jalrolix.tv360.ui.home.HomeBoxActivity", next.getComponent().getClassName());
    }

    /**
     * The launch banner (a tablet lays its buttons out along its foot): its Home and Watch
     * buttons show only with it, and Home, touched, opens home without playing the banner's film.
     */
    @Test
    @Config(qualifiers = "large")
    public void launchBannerHomeButtonOpensHomeByTouch() throws Exception {
        // Set before Splash is built, so the very first settings answer already includes the
        // banner.
        host.server.setShowBanner(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before any server answer, the Home button is not shown, and tap would fail on it.
        assertFalse(splash.gotoHomeTv.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // The banner shows only after the settings answer; tapping before that would fail tap's
        // shown check.
        AppHost.idleUntil(() -> splash.bigBannerLayout.getVisibility() == View.VISIBLE);
        AppHost.tap(splash.gotoHomeTv);
        // peek leaves the intent in place for getNextStartedActivity on the next line.
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBoxActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing extra fail, so only an explicit false passes.
        assertFalse(next.getBooleanExtra(HomeBoxActivity.WATCH_NOW_KEY, true));
    }
}
