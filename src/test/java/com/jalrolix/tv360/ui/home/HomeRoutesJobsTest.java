/*
 * Tests two entry routes. In the first, home is started directly with extras that skip the update
 * and policy prompts and turn WATCH_NOW off. Once the settings enable the analytics flag, a
 * pendingRoute of "movie=2001" set in App.appState is handled on the next resume: the Movie tab is
 * selected, MiniPlayManager opens with id 2001, and the route is cleared. In the second, a fresh
 * launch through Splash with the age question on asks the user's age. Answering under 16 shows the
 * child PolicyDialog, then the parent one, and both go out in a single accept-policy request
 * before Splash starts home.
 */
package com.jalrolix.tv360.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Routes into the app besides links and pushes: an Insider pending page, and the policy's age question. */
@RunWith(AppTestRunner.class)
public class HomeRoutesJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void insiderPendingMovieRouteSelectsTheMovieTabAndOpensTheFilm() throws Exception {
        host.server.setInsider(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBoxActivity.class)
                .putExtra("dont_show_update", true).putExtra("dont_show_policy", true)
                .putExtra(HomeBoxActivity.WATCH_NOW_KEY, false);
        ActivityController<HomeBoxActivity> controller = Robolectric.buildActivity(HomeBoxActivity.class, intent).setup();
        HomeBoxActivity home = controller.get();
        // The route is set only after this wait, so the first resume cannot consume it.
        AppHost.idleUntil(home::isInsiderEnabled); // the settings answer turns Insider on

        App.appState.pendingRoute = "movie=2001"; // what the Insider SDK keeps for a tapped campaign
        // Pausing and resuming gives the activity a fresh resume in which to read the pending
        // route.
        controller.pause().resume();
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.isAdded());
        assertEquals(2001L, MiniPlayManager.instance.getArguments().getLong("id"));
        assertEquals(R.id.navigation_movie, home.bottomNavigationView.getSelectedItemId());
        // The route is set back to null, so it is not left for the next resume.
        assertEquals(null, App.appState.pendingRoute); // handled once
    }

    @Test
    public void policyAgeQuestionUnderSixteenAsksTheChildThenTheParent() throws Exception {
        // Leaves a logged-in session behind for the Splash launch that follows.
        host.homeLoggedIn();
        HomeBoxActivity.instance = null; // the next launch is a new process: no home shell yet
        host.server.setPolicyAskAge(true);
        // ACTION_MAIN with the LAUNCHER category is the intent a launcher icon tap sends.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MyPopup age = AppHost.fragment(splash, MyPopup.class);
        AppHost.idleUntil(() -> age.mContentTv != null);
        assertEquals("Are you 16 or older?", age.mContentTv.getText().toString());
        AppHost.tap(age.tvCancel); // "under 16"

        PolicyDialog child = AppHost.fragment(splash, PolicyDialog.class);
        AppHost.idleUntil(() -> child.imgCheck != null);
        // Ticks the box first, then confirms.
        AppHost.tap(child.imgCheck);
        AppHost.tap(child.btnConfirm);
        // Waits for the child dialog to be removed and for the parent dialog, a separate fragment
        // instance, to have its views.
        AppHost.idleUntil(() -> !child.isAdded() && parent(splash) != null && parent(splash).imgCheck != null);
        PolicyDialog parent = parent(splash);
        AppHost.tap(parent.imgCheck);
        AppHost.tap(parent.btnConfirm);

        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // One request carries both consents, and its body includes parentPolicyAccept.
        assertEquals(1, host.server.requests("user/accept-policy").size());
        String sent = host.server.requests("user/accept-policy").get(0).bodyText();
        assertTrue(sent, sent.contains("parentPolicyAccept"));
        assertEquals(HomeBoxActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first PolicyDialog flagged isParentPolicy, or null while none has been added.
     */
    private static PolicyDialog parent(SplashActivity splash) {
        return splash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PolicyDialog && ((PolicyDialog) f).isParentPolicy)
                .map(f -> (PolicyDialog) f).findFirst().orElse(null);
    }
}
