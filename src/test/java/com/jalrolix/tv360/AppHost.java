package com.jalrolix.tv360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.login.LoginFragment;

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
    public StubServer server;
    private String vmName;

    @Override
    protected void before() throws Throwable {
        server = StubServer.shared();
        server.reset();
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @Override
    protected void after() {
        // ButterKnife's click debounce switches clicks back on from a posted task: run it before
        // the next test drops the looper's queue.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("java.vm.name", vmName);
    }

    /** HomeBoxActivity with the extras Splash gives it, set up and idle. */
    public HomeBoxActivity home() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBoxActivity.class)
                .putExtra("dont_show_update", true).putExtra("dont_show_policy", true)
                .putExtra(HomeBoxActivity.WATCH_NOW_KEY, false);
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, intent).setup().get();
        idle(10);
        return home;
    }

    /** The home shell, then the login screen, where the user types the demo number and password. */
    public HomeBoxActivity homeLoggedIn() throws InterruptedException {
        HomeBoxActivity home = home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        fragment.etPhoneNumber.setText("0900000001");
        fragment.itemLayoutLoginRipple.performClick();
        idleUntil(() -> fragment.currentStep == 3);
        fragment.etPassword.setText("123456");
        fragment.itemLayoutLoginRipple.performClick();
        idleUntil(login::isFinishing);
        return home;
    }

    /** Runs the main looper (and lets server answers arrive) until {@code done}, or fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper {@code rounds} times, 50 ms apart (its clock moves with it). */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Waits for a fragment of {@code type} anywhere in the activity's fragments (children included). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
