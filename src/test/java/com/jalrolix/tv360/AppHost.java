/*
 * Gives each test a reset StubServer and device-like system properties, then releases the player
 * and drains pending main-looper work when the test ends. Its static helpers drive Robolectric's
 * paused main looper together with real sleeps, so that answers posted from HTTP threads can
 * arrive. idle is the base step; idleUntil, tap and fragment are built on it. home and
 * homeLoggedIn build the entry screens the way the app reaches them; homeLoggedIn fills in and
 * submits the login form with two taps.
 */
package com.jalrolix.tv360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The app's host in job tests (a JUnit rule): the stand-in server in its first state, the VM
 * properties a device has (Retrofit answers on the main looper, the HTTP agent), the home shell
 * as Splash opens it, and login as a user does it.
 */
public class AppHost extends ExternalResource {
    /**
     * The shared server, reset for each test; tests read its request log and change its answers
     * through this field.
     */
    public StubServer server;
    /**
     * java.vm.name as it was before the test, put back in after.
     */
    private String vmName;

    @Override
    protected void before() throws Throwable {
        server = StubServer.shared();
        // Returns the shared instance to its first state, so data an earlier test added does not
        // reach the next one.
        server.reset();
        vmName = System.getProperty("java.vm.name");
        // Retrofit picks its Android platform, which delivers callbacks on the main looper, when
        // this property is Dalvik; with the JVM's own name, callbacks would run on background
        // threads.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @Override
    protected void after() {
        // The player's timers and threads stop with it, as when the user leaves the app; left
        // running, they would post into the next test's main looper while it starts.
        MiniPlayManager player = MiniPlayManager.getInstance();
        if (player != null && player.playerController != null) {
            player.playerController.release();
        }
        // ButterKnife's click debounce switches clicks back on from a posted task, and answers
        // still on their way post into the views: let them land before the next test starts.
        try {
            // Two rounds give 100 ms of looper clock and of real time for those posted tasks to
            // run.
            idle(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("java.vm.name", vmName);
    }

    /** HomeBoxActivity with the extras Splash gives it, set up and idle. */
    public HomeBoxActivity home() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBoxActivity.class)
                .putExtra("dont_show_update", true).putExtra("dont_show_policy", true)
                .putExtra(HomeBoxActivity.WATCH_NOW_KEY, false);
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, intent).setup().get();
        // Ten rounds, 500 ms in all, let home's first posted work and server answers settle before
        // the caller reads its views.
        idle(10);
        return home;
    }

    /** The home shell, then the login screen, where the user types the demo number and password. */
    public HomeBoxActivity homeLoggedIn() throws InterruptedException {
        HomeBoxActivity home = home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fragment is looked up by its tag; if LoginActivity adds it under another tag this is
        // null and the next line throws.
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        fragment.etPhoneNumber.setText("0900000001");
        tap(fragment.itemLayoutLoginRipple);
        // The first tap sends the number; the test waits for currentStep 3, the state in which it
        // then fills in the password.
        idleUntil(() -> fragment.currentStep == 3);
        fragment.etPassword.setText("123456");
        tap(fragment.itemLayoutLoginRipple);
        // Login counts as done once LoginActivity finishes itself; home, built first, is what the
        // caller gets back.
        idleUntil(login::isFinishing);
        return home;
    }

    /**
     * Touches {@code view} as a finger does: a down and an up event at its centre, sent through the
     * window that holds it, so that a view that is hidden, has no size or lies under another one
     * does not get the click. A view inside a scrolling list is first scrolled well into sight
     * (a quarter of the screen clear of its edges), as a user scrolls to it.
     */
    public static void tap(View view) throws InterruptedException {
        idle(1);
        // A quarter of the window height as margin: on a 1280 px window, 320 px above and below
        // the view are asked to be on screen, which keeps it clear of bars at the edges.
        int margin = view.getRootView().getHeight() / 4;
        // Passing true asks for an immediate scroll without animation, so one idle round is enough
        // for it to take effect.
        view.requestRectangleOnScreen(new Rect(0, -margin, view.getWidth(), view.getHeight() + margin), true);
        idle(1);
        // The part of the view that shows in its window (rotation and clipping included).
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when the view is wholly clipped, so the assertion
        // fails here instead of touching some other point.
        assertTrue("not shown or no size: " + view, view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press, so the gesture counts as
        // a click.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click handler may post work; one round runs it before the caller checks the result.
        idle(1);
    }

    /** Runs the main looper (and lets server answers arrive) until {@code done}, or fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no time; 200
        // rounds of 50 ms bound the wait.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
        }
        // One last check, so a condition that the final round made true passes and one that never
        // held fails.
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper {@code rounds} times, 50 ms apart (its clock moves with it). */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idleFor moves the paused looper's clock 50 ms and runs what falls due, so delayed
            // posts fire; the sleep then gives network threads real time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Waits for a fragment of {@code type} anywhere in the activity's fragments (children included). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda hand the found fragment out, since locals a lambda
        // captures must be effectively final.
        Object[] found = new Object[1];
        idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            // Only an added fragment's child manager is searched. The search goes depth-first, so
            // a match inside an earlier fragment's children wins over a later sibling.
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
