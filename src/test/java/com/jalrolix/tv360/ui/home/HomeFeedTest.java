package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jalrolix.tv360.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** The home shell opens on the Home tab, whose boxes come from the server. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeTabShowsTheServersBoxes() throws Exception {
        StubServer server = StubServer.shared();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit callbacks on the main looper, as on a device
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        try {
            HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class,
                    new Intent().putExtra(HomeBoxActivity.WATCH_NOW_KEY, false)).setup().get();
            HomeBoxFragment feed = null;
            for (int i = 0; i < 100 && (feed == null || feed.adapter == null || feed.adapter.getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof HomeBoxFragment) {
                        feed = (HomeBoxFragment) f;
                    }
                }
            }
            assertNotNull(feed);
            assertFalse(server.requests("composite/get-home").isEmpty());
            assertTrue(feed.adapter.getItemCount() > 0);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
