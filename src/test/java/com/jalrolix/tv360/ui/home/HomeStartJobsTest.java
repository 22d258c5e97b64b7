/*
 * Covers the path from the launcher's SplashActivity to HomeBoxActivity and the start-up jobs
 * around it: launch banner, forced update, policy consent, incoming view links, the periodic
 * settings reload, crash restart, install referrer, and state saved by a dead process. Tests
 * either run Splash through splash() and read the intent it starts, or build HomeBoxActivity with
 * Robolectric from a hand-made intent. They then idle the main looper and check fragment
 * arguments, started intents and fake server requests. Server flags such as the banner or forced
 * update are set before launch, because Splash reads them from its first settings answer.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.security.Permission;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.home.CrashRestartHandler;

/** What happens from the launch to the home shell, and around it: banner, update, policy, links, restarts. */
@RunWith(AppTestRunner.class)
public class HomeStartJobsTest {
    /**
     * A fresh rule runs for every test, so server flags and recorded requests do not carry over
     * between tests.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The launcher's Splash, idle until its settings request is answered. */
    private SplashActivity splash() throws Exception {
        // The launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER) starts Splash the same way a
        // home-screen tap does.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The idle lets Splash's delayed work run; the wait then ensures the settings request was
        // sent, and a few more idle passes let its answer be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHost.idleUntil(() -> !host.server.requests("common/get-setting").isEmpty());
        AppHost.idle(4);
        return splash;
    }

    @Test
    public void launchBannerWatchNowOpensHomePlayingTheBannersFilm() throws Exception {
        // The flag is set before splash() runs, because the banner decision comes from the
        // settings answer that splash() waits for.
        host.server.setShowBanner(true);
        SplashActivity splash = splash();
        AppHost.idleUntil(() -> splash.bigBannerLayout.getVisibility() == View.VISIBLE);
        AppHost.tap(splash.watchNowTv);
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null); // after the auto-login try
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBoxActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(HomeBoxActivity.WATCH_NOW_KEY, false));

        // The intent that Splash started is used to build the real home screen, so the watch-now
        // extra reaches HomeBoxActivity as it would in the app.
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlticastBottomPlayerFragmentFilm film = AppHost.fragment(home, AlticastBottomPlayerFragmentFilm.class);
        // The film player must open with the banner film's id and parent id as the fake server
        // serves them.
        assertEquals(200101L, film.getArguments().getLong("id"));
        assertEquals("2001", film.getArguments().getString("parent_id"));
    }

    @Test
    public void forcedUpdateBlocksTheAppAndOpensTheStore() throws Exception {
        host.server.setForceUpdate(true);
        SplashActivity splash = splash();
        MyPopup popup = AppHost.fragment(splash, MyPopup.class);
        assertEquals("Please update the app to continue.", popup.mContentTv.getText().toString());
        // The popup cannot be dismissed, so the only way forward is the store button.
        assertFalse(popup.isCancelable());
        AppHost.tap(popup.tvOk);
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The store intent targets this app's own package name through a market URI.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
        // Splash finishes without starting anything else, so home is never reached while an update
        // is required.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void policyAskedAfterLoginIsAcceptedOnTheServer() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // checkAcceptPolicy2 asks the server, and while consent is missing it shows the dialog.
        home.checkAcceptPolicy2();
        PolicyDialog policy = AppHost.fragment(home, PolicyDialog.class);
        AppHost.idleUntil(() -> policy.imgCheck != null);
        // Confirm stays disabled until the checkbox is ticked, which is why the check is tapped
        // first.
        assertFalse(policy.btnConfirm.isEnabled());
        AppHost.tap(policy.imgCheck);
        AppHost.tap(policy.btnConfirm);
        AppHost.idleUntil(() -> !policy.isAdded());
        // Confirming sends exactly one accept request.
        assertEquals(1, host.server.requests("user/accept-policy").size());

        home.checkAcceptPolicy2(); // the server now answers "accepted": no dialog
        // The second check request is awaited and then extra idle passes run, so a dialog that was
        // about to appear would exist before the absence is asserted.
        AppHost.idleUntil(() -> host.server.requests("user/check-accept-policy").size() == 2);
        AppHost.idle(4);
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PolicyDialog));
    }

    @Test
    public void loggedInLaunchAsksForPolicyConsentBeforeHome() throws Exception {
        host.homeLoggedIn(); // a session kept from an earlier run
        HomeBoxActivity.instance = null; // the next launch is a new process: no home shell yet
        SplashActivity splash = splash();
        PolicyDialog policy = AppHost.fragment(splash, PolicyDialog.class);
        // Nothing is started while the dialog is open, so consent blocks the move to home.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppHost.idleUntil(() -> policy.imgCheck != null);
        AppHost.tap(policy.imgCheck);
        AppHost.tap(policy.btnConfirm);
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(1, host.server.requests("user/accept-policy").size());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBoxActivity.class.getName(), next.getComponent().getClassName());
        // Home is told not to ask again, because consent was just given on Splash.
        assertTrue(next.getBooleanExtra("dont_show_policy", false));
    }

    @Test
    public void webLinkToAFilmOpensHomePlayingIt() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tv360.vn/movie?m=2001"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("com.android.browser.application_id", "com.android.chrome"); // the browser's extra
        // Resolves the link through the package manager as the system would, so the manifest's
        // intent filters must route it to HomeBoxActivity.
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name;
        assertEquals(HomeBoxActivity.class.getName(), target);

        // The resolved class is set on the intent, so the activity is built from the same link the
        // system delivered.
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), target)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MiniPlayManager player = AppHost.fragment(home, MiniPlayManager.class);
        // The link's m query parameter becomes the player's id: m=2001 gives 2001L.
        assertEquals(2001L, player.getArguments().getLong("id"));
        AppHost.fragment(home, AlticastBottomPlayerFragmentFilm.class);
    }

    @Test
    public void linkOpenedFromAnotherAppOpensHomePlayingIt() throws Exception {
        // This link has no browser extra, and the test checks it reaches the same player id as the
        // browser link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tv360.vn/movie?m=2001"))
                .addCategory(Intent.CATEGORY_BROWSABLE) // an app that adds no extras to the link
                .setClassName(RuntimeEnvironment.getApplication(), HomeBoxActivity.class.getName());
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MiniPlayManager player = AppHost.fragment(home, MiniPlayManager.class);
        assertEquals(2001L, player.getArguments().getLong("id"));
    }

    @Test
    public void webLinkToAFilmNoLongerOfferedShowsTheNotFoundNotice() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tv360.vn/movie?m=2999"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("com.android.browser.application_id", "com.android.chrome")
                .setClassName(RuntimeEnvironment.getApplication(), HomeBoxActivity.class.getName());
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MiniPlayManager player = AppHost.fragment(home, MiniPlayManager.class);
        // The detail request is awaited first, so the notice is checked only after the server has
        // answered for the film id 2999 taken from the link.
        AppHost.idleUntil(() -> !host.server.requests("film/get-detail").isEmpty());
        AppHost.idleUntil(() -> player.tvContentNotFound != null && player.tvContentNotFound.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeReloadsTheSettingsAtTheServersInterval() throws Exception {
        host.home();
        // The first settings request comes from start-up, and a second must follow after 300
        // seconds of looper time.
        AppHost.idleUntil(() -> host.server.requests("common/get-setting").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300)); // time.update-settings
        AppHost.idleUntil(() -> host.server.requests("common/get-setting").size() == 2);
    }

    @Test
    public void crashOnAnyThreadSchedulesAFreshHomeAndExits() throws Exception {
        HomeBoxActivity home = host.home();
        // Starting home installs the app's handler as the default for uncaught exceptions.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashRestartHandler);
        int[] exitStatus = {-1};
        // Only checkExit does anything, recording the status and throwing; the empty permission
        // checks let all other operations through.
        System.setSecurityManager(new SecurityManager() { // stops System.exit so that the test JVM lives on
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The crash happens on a worker thread, so the default handler runs there, and join
            // waits until it has finished before the checks run.
            Thread worker = new Thread(() -> { throw new IllegalStateException("crash"); });
            worker.start();
            worker.join();
        } finally {
            // The security manager is removed even when the thread fails, so later tests can exit
            // normally.
            System.setSecurityManager(null);
        }
        assertEquals(2, exitStatus[0]);
        assertTrue(home.isFinishing());
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The restart is read from the next scheduled alarm's PendingIntent, which must target
        // home with the crash extra set.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HomeBoxActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("crash", false));
    }

    @Test
    public void installReferrerFromThePlayStoreIsKeptOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A store package is installed and a referrer service with the bind action's intent filter
        // is registered, so the app finds and binds a service when home starts.
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = service.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The bound stub's method ignores its request and returns a bundle holding a referrer
        // string and two timestamps.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=partner&utm_campaign=launch");
                details.putLong("referrer_click_timestamp_seconds", 1L);
                details.putLong("install_begin_timestamp_seconds", 2L);
                return details;
            }
        });

        HomeBoxActivity home = host.home();
        // Home stores the referrer in its activity preferences; the wait covers the service
        // binding and reply, which happen asynchronously.
        AppHost.idleUntil(() -> home.getPreferences(0).getString("installReferrer", null) != null);
        assertEquals("utm_source=partner&utm_campaign=launch", home.getPreferences(0).getString("installReferrer", null));
        // The checked flag is also stored.
        assertTrue(home.getPreferences(0).getBoolean("checkedInstallReferrer", false));
    }

    @Test
    public void stateSavedByAnotherProcessRestartsFromSplash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBoxActivity.class)
                .putExtra(HomeBoxActivity.WATCH_NOW_KEY, false);
        Bundle saved = new Bundle();
        saved.putString("PID", "-1"); // the process that saved this state is gone
        // Only create runs, with saved state whose PID belongs to no live process.
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, intent).create(saved).get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Splash is started in a new task and home finishes, so the app starts over instead of
        // restoring that state.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(home.isFinishing());
    }
}
