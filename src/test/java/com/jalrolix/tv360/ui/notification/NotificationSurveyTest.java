/*
 * Tests of the survey flow, whose dialogs come from a survey library. The first test has the
 * server announce a survey notice, opens it from the inbox, accepts the invitation, picks an
 * answer and checks the request that sends it. The second test runs the splash screen first so
 * settings are stored, then feeds a survey push and opens home from that notification's intent.
 * The shown helper finds the newest showing dialog of a given class, and sent filters recorded
 * survey/ws requests down to answer submissions.
 */
package com.jalrolix.tv360.ui.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.fcm.NotificationService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialog.SurverDialog;
import com.seltevo.tv360.R;

import app.prefs.AppPrefs;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** The survey opened from its row in the notifications list (answered and sent) or from a push. */
@RunWith(AppTestRunner.class)
public class NotificationSurveyTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void surveyRowOpensSurveyThatIsAnsweredAndSent() throws Exception {
        host.server.announceSurvey("1");
        HomeBoxActivity home = host.home();
        // The row must not be tapped before the app settings are stored; per the second test's
        // note, they hold the survey address.
        AppHost.idleUntil(() -> AppPrefs.getAppSettings(home) != null);
        AppHost.tap(home.layoutNotificationRipple); // the bell of the home shell
        NotificationFragment list = AppHost.fragment(home, NotificationFragment.class);
        AppHost.idleUntil(() -> list.adapter != null && list.adapter.getItemCount() > 0
                && list.rcvListNotification.findViewHolderForAdapterPosition(0) != null);
        // The announced survey notice is the first row, and its item type is "SURVEY".
        assertTrue("SURVEY".equals(list.adapter.items.get(0).getItemType()));
        AppHost.tap(list.rcvListNotification.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_layout_ripple));

        // The invitation from the survey service; the user accepts and rates 9 of 10.
        ConfirmSurveyDialog invite = shown(home, ConfirmSurveyDialog.class);
        AppHost.tap(invite.getView().findViewById(com.raldania.surveysdk.R.id.btnConfirm));
        SurverDialog question = shown(home, SurverDialog.class);
        // The answer choice is found by the view id 9, the rating the answer body later carries as
        // "9-10".
        AppHost.idleUntil(() -> question.getView().findViewById(9) != null);
        AppHost.tap(question.getView().findViewById(9));
        AppHost.tap(question.getView().findViewById(com.raldania.surveysdk.R.id.btnContinue));

        // The answer is sent asynchronously, so the test waits for the first recorded submission.
        AppHost.idleUntil(() -> !sent().isEmpty());
        String body = sent().get(0).bodyText();
        // The body is XML-like text: the chosen answer range and the user id in the isdn element
        // are checked as substrings, and the body is used as the failure message.
        assertTrue(body, body.contains("<answer>9-10</answer>"));
        assertTrue(body, body.contains("<isdn>" + AppPrefs.getUserId(home) + "</isdn>"));
        // shown searches from the newest fragment, so this finds the thank-you ConfirmSurveyDialog
        // rather than the earlier invitation.
        ConfirmSurveyDialog thanks = shown(home, ConfirmSurveyDialog.class);
        AppHost.idleUntil(() -> ((TextView) thanks.getView().findViewById(com.raldania.surveysdk.R.id.txtContent))
                .getText().toString().contains("Thank you for your answers!"));
    }

    /** A survey push: its notification opens home, which asks the survey service and invites the user. */
    @Test
    public void surveyPushOpensTheSurveyInvitation() throws Exception {
        // The app ran before, so its settings (with the survey address) are kept.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A started next activity shows the splash screen has finished its startup, so settings
        // are stored before the push arrives.
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-7").putExtra("title", "Survey")
                .putExtra("message", "Tell us what you think").putExtra("itemType", "SURVEY").putExtra("surveyType", "1");
        service.handleIntent(push);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Home is built from the notification's saved intent, as a tap on the notification would
        // start it.
        HomeBoxActivity home = Robolectric.buildActivity(HomeBoxActivity.class, open).setup().get();
        ConfirmSurveyDialog invite = shown(home, ConfirmSurveyDialog.class);
        assertTrue(invite.getView().findViewById(com.raldania.surveysdk.R.id.btnConfirm).isShown());
        // The push's surveyType must reach the survey service: exactly one checkIsdnSurveyCampaign
        // request carries surveyType 1.
        assertTrue(host.server.requests(r -> r.path.endsWith("survey/ws") && r.bodyText().contains("checkIsdnSurveyCampaign")
                && r.bodyText().contains("<surveyType>1</surveyType>")).size() == 1);
    }

    /**
     * Answer submissions are survey/ws requests whose body names
     * updateSurveyCustomerAnswerForOther; other survey/ws calls, such as the campaign check, are
     * left out.
     */
    private java.util.List<StubServer.Request> sent() {
        return host.server.requests(r -> r.path.endsWith("survey/ws")
                && r.bodyText().contains("updateSurveyCustomerAnswerForOther"));
    }

    /** The topmost showing dialog of {@code type}, once its view is there. */
    private static <T extends DialogFragment> T shown(HomeBoxActivity home, Class<T> type) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        Object[] found = new Object[1];
        AppHost.idleUntil(() -> {
            java.util.List<Fragment> all = home.getSupportFragmentManager().getFragments();
            // Walks the fragment list from its end, so the most recently added matching dialog
            // wins.
            for (int i = all.size() - 1; i >= 0; i--) {
                Fragment f = all.get(i);
                // The dialog must exist, be showing and have a view, so callers can call
                // findViewById on it at once.
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing() && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }
}
