/*
 * Follows a user who signs in with Google, and so has no phone number, as they open a game. Home
 * is built first so it is the activity that receives the game click. The click shows
 * MappingAccountDialog, whose step field moves to 1 after the number is sent and to 2 after the
 * OTP is accepted. The OTP is read back from the test server for the typed number. Linking ends
 * with a second game/get-game request, the first having been refused, and home then starts
 * GameActivity.
 */
package com.jalrolix.tv360.ui.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.seltevo.tv360.R;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.home.ContentClickListener;

/** Games need a phone number: a user without one links it first, then the game opens. */
@RunWith(AppTestRunner.class)
public class GameMappingJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void googleUserLinksAPhoneNumberThenTheGameOpens() throws Exception {
        HomeBoxActivity home = host.home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.tap(login.findViewById(R.id.ic_google_login)); // a Google account has no phone number
        // Google sign-in is opened for a result; the test answers that request itself with a
        // successful status instead of running a real sign-in screen.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-9", "google-id-token-9", "g9@example.com",
                "G", null, null, null, 4102444800L, "g-9", Collections.emptySet());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // Login finishing shows the Google result was accepted and the session exists before the
        // game click.
        AppHost.idleUntil(login::isFinishing);

        Content game = new Content();
        game.setType(Content.Type.GAME);
        // This content has no name or id; only its GAME type decides the route into the mapping
        // dialog.
        new ContentClickListener(home, game, Box.Type.BANNER).onClick(null);
        MappingAccountDialog mapping = AppHost.fragment(home, MappingAccountDialog.class);
        AppHost.idleUntil(() -> mapping.edtPhone != null);
        mapping.edtPhone.setText("0900000088");
        AppHost.tap(mapping.tvOk);
        AppHost.idleUntil(() -> mapping.step == 1);
        // lastOtp returns the code the server issued for this number, so the dialog receives a
        // valid one.
        mapping.edtOpt.setText(host.server.lastOtp("0900000088"));
        AppHost.tap(mapping.tvOk);
        AppHost.idleUntil(() -> mapping.step == 2);
        // The same OK button, tapped a third time, confirms the final step.
        AppHost.tap(mapping.tvOk);
        // Two requests: the refused one before linking and the retry after it.
        AppHost.idleUntil(() -> host.server.requests("game/get-game").size() == 2);

        AppHost.idleUntil(() -> { // refused (426), then asked again: the game opens
            // peekNextStartedActivity leaves the intent queued, so the check can run many times
            // without losing it.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && GameActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The number typed into the dialog is the msisdn sent to validate-mapping.
        assertEquals("0900000088", host.server.requests("api/v1/user/validate-mapping").get(0).field("msisdn"));
    }
}
