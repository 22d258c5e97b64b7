package com.jalrolix.tv360.ui.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import stubs.server.StubServer;

/** The search button of the home shell, a typed query, the server's answer and the result rows. */
@RunWith(AppTestRunner.class)
public class SearchJobTest {

    @Test
    public void typedQueryReachesServerAndShowsResults() throws Exception {
        StubServer server = StubServer.shared();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit callbacks on the main looper, as on a device
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        try {
            HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, new Intent().putExtra(HomeBoxActivity.WATCH_NOW_KEY, false)).setup().get();
            home.findViewById(com.seltevo.tv360.R.id.right_action_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            SearchFragment search = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchFragment) {
                    search = (SearchFragment) f;
                }
            }
            search.mSearchEt.setText("news");
            search.searchClick();
            for (int i = 0; i < 100 && search.adapter.getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertFalse(server.requests("public/v1/search/search").isEmpty());
            assertTrue(search.adapter.getItemCount() > 0);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
