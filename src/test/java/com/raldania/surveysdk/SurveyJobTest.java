package com.raldania.surveysdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialog.SurverDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The survey job: the app starts a survey (as HomeBoxActivity.showSurvey does), the invitation is
 * confirmed, the 1-10 question is answered with 9, the answer reaches the survey service (the
 * stand-in server's SOAP endpoint) and the thank-you screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SurveyJobTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void surveyShownAnsweredAndSent() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        ArrayList<SurveyAtt> atts = new ArrayList<>();
        atts.add(new SurveyAtt("42", "userId", "42"));

        UtilsSurvey.createSurvey(activity, "System error", "TV360",
                0xFFEE0033, com.seltevo.tv360.R.layout.dialog_progress_survey, com.seltevo.tv360.R.id.progress_bar,
                "", "", server.baseUrl() + "survey/ws", "0900000001", "TV360 Survey", "ANDROID", "1",
                false, atts, false, 1, new onClick() {
                    @Override
                    public void onClose(android.app.Dialog dialog) {
                    }

                    @Override
                    public void onConfim() {
                        confirmed.set(true);
                    }

                    @Override
                    public void onDone() {
                    }
                });

        // The invitation is shown; the user accepts it.
        ConfirmSurveyDialog invite = await(() -> (ConfirmSurveyDialog) find(activity, ConfirmSurveyDialog.class));
        await(() -> invite.getView() != null ? invite : null);
        invite.getView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(confirmed.get());

        // First question: a 1-10 scale; the user taps 9 and continues.
        SurverDialog first = await(() -> (SurverDialog) find(activity, SurverDialog.class));
        View nine = await(() -> first.getView() != null ? first.getView().findViewById(9) : null);
        nine.performClick();
        first.getView().findViewById(R.id.btnContinue).performClick();

        // The next section is a closing text question with no section after it: as the SDK does for
        // such a section, the answers are sent at once.
        StubServer.Request sent = await(() -> {
            for (StubServer.Request r : server.requests("survey/ws")) {
                if (r.bodyText().contains("updateSurveyCustomerAnswerForOther")) {
                    return r;
                }
            }
            return null;
        });
        String body = sent.bodyText();
        assertTrue(body, body.contains("<answer>9-10</answer>") && body.contains("<answerId>1000304</answerId>"));
        assertTrue(body, body.contains("<isdn>0900000001</isdn>"));

        // The thank-you screen shows the text the service configured.
        await(() -> {
            Object d = find(activity, ConfirmSurveyDialog.class);
            View text = d != null && ((ConfirmSurveyDialog) d).getView() != null
                    ? ((ConfirmSurveyDialog) d).getView().findViewById(R.id.txtContent) : null;
            return text != null && ((TextView) text).getText().toString().contains("Thank you for your answers!") ? text : null;
        });
    }

    private static Object find(AppCompatActivity activity, Class<?> type) {
        List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)) && ((DialogFragment) fragments.get(i)).getDialog() != null
                    && ((DialogFragment) fragments.get(i)).getDialog().isShowing()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 400 && (value = condition.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertNotNull("timed out", value);
        return value;
    }
}
