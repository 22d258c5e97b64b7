// The README's start command (test scope; its name keeps it out of the normal test run):
//   mvn test -Dtest=StartApp
// It starts the stand-in server (stubs/server) on a free loopback port, points the app at it and
// runs the app the way Android does: the manifest's Application (App.onCreate), the launcher
// activity that the manifest names, then each screen that the shown screen opens. For each screen
// it prints its name and saves a PNG of it under target/.
package com.jalrolix.tv360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * NATIVE graphics mode makes View.draw produce real pixels, so the saved PNGs show the rendered
 * screens; the fixed qualifiers give every run the same screen size.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen, 720 x 1280 pixels
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.shared();
        // What Android's runtime gives the app: Retrofit callbacks on the main thread, an http agent.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // The finally block puts java.vm.name back even when a screen throws, so later code in the
        // same JVM sees its real value.
        try {
            System.out.println("[start] stand-in server " + server.baseUrl());
            System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            // The first launcher entry becomes screen 1; with no entry, get(0) throws
            // IndexOutOfBoundsException.
            intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
            File dir = new File("target");
            // The result of mkdirs is not checked, since target may already exist.
            dir.mkdirs();
            // At most three screens, and the loop ends sooner when a screen opens nothing; for
            // example Splash, then home, then whatever home opens within its wait.
            for (int screen = 1; screen <= 3 && intent != null; screen++) {
                // The next class is built from the very intent the previous screen started, so its
                // extras reach it as on a device.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // The screen's own short delays (the splash asks for settings after 100 ms).
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                // Then 20 rounds of due work with real 50 ms sleeps, about a second, for the
                // screen's first server answers to arrive and be drawn.
                idle(1000);
                System.out.println("[start] screen " + screen + " shows: " + cls.getName());
                save(activity, new File(dir, "screen-" + screen + "-" + cls.getSimpleName() + ".png"));
                // Waits (bounded, in real time for the server's answers) for the screen to open the next one.
                intent = null;
                // Up to 100 calls of idle(100), two 50 ms rounds each, about 10 s in all; the
                // clock does not move, so only answers and already-due work can trigger the next
                // screen.
                for (int i = 0; i < 100 && intent == null; i++) {
                    idle(100);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                if (intent != null) {
                    System.out.println("[start] " + cls.getSimpleName() + " opens " + intent.getComponent().getClassName());
                }
            }
            // Prints every request the server logged during the run with its answer, showing what
            // each screen asked for.
            for (StubServer.Request request : server.requests()) {
                System.out.println("[start] server received " + request.method + " " + request.path + " -> " + request.answer);
            }
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** Runs the main looper's due work while real time passes for network replies (ms at most). */
    private static void idle(long ms) throws InterruptedException {
        // ms is taken in 50 ms steps, rounded up: 1000 gives 20 rounds, 100 gives 2, 1 gives 1.
        // Unlike AppHost.idle, the looper clock stays put, so delayed posts run only through the
        // idleFor above.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that has not been laid out has zero size; clamping to 1 keeps createBitmap from
        // throwing and yields a 1x1 image instead.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
