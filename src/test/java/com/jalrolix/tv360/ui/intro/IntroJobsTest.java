/*
 * Drives the account screen of a home activity through AppHost taps and waits, then checks the
 * fragments and dialogs that appear and the requests that `host.server` recorded. Each test opens
 * the account fragment with `openAccount`, waits for a row to become visible, taps it and picks up
 * the fragment or dialog that follows. The language test follows the relaunch intent into a
 * freshly built SplashActivity and checks that later settings requests carry the new language. The
 * two referral-drop tests share `leaveTheReferralPageBeforeTheAnswer`, which confirms a phone
 * number, leaves the page and idles until the record request has gone out.
 */
package com.jalrolix.tv360.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.LanguageDialog;
import com.jalrolix.tv360.ui.dialog.LanguageSuccesDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPrefs;

/** Account rows that open the intro screens: language (with the app's relaunch), gift code, referral. */
@RunWith(AppTestRunner.class)
public class IntroJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Taps the account icon and returns the AccountFragment found in the activity; callers still
     * wait for the row they need to become visible before tapping it.
     */
    private static AccountFragment openAccount(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        return AppHost.fragment(home, AccountFragment.class);
    }

    @Test
    public void languageChangeRelaunchesTheAppInTheNewLanguage() throws Exception {
        HomeBoxActivity home = host.home();
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> account.langLayout.getVisibility() == View.VISIBLE);
        AppHost.tap(account.rootView.findViewById(R.id.setting_layout_click)); // a guest's groups start folded
        AppHost.tap(account.langLayout);
        LanguageFragment languages = AppHost.fragment(home, LanguageFragment.class);
        AppHost.idleUntil(() -> languages.rcLang.getChildCount() > 0);
        // Keeps the last list index whose code equals "en" and then uses that index as the child
        // position in rcLang, so the test relies on the list order matching the laid-out rows.
        int english = -1;
        for (int i = 0; i < languages.languages.size(); i++) {
            if ("en".equals(languages.languages.get(i).getCode())) english = i;
        }
        AppHost.tap(languages.rcLang.getChildAt(english));
        LanguageDialog confirm = AppHost.fragment(home, LanguageDialog.class);
        AppHost.idleUntil(() -> confirm.tvOk != null);
        AppHost.tap(confirm.tvOk);

        // Confirming the choice starts the next activity; that intent must target SplashActivity
        // with change_language set, and the choice must already be stored in AppPrefs.
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("change_language", false));
        assertEquals("en", AppPrefs.getLanguageSelected(home));
        // Building the splash from the same intent must show LanguageSuccesDialog, and the newest
        // common/get-setting request must carry the header lang "en", so the saved language
        // reaches server calls.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        AppHost.fragment(splash, LanguageSuccesDialog.class);
        AppHost.idleUntil(() -> !host.server.requests("common/get-setting").isEmpty()
                && "en".equals(host.server.requests("common/get-setting").get(host.server.requests("common/get-setting").size() - 1).header("lang")));
    }

    @Test
    public void giftCodeIsRedeemedFromTheGiftScreen() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.gift_layout));
        GiftFragment gift = AppHost.fragment(home, GiftFragment.class);
        // Opening the gift screen alone sends exactly one credential check, before any code is
        // typed.
        assertEquals(1, host.server.requests("user/check-credential").size());
        gift.edtCode.setText("FREEDAY");
        AppHost.tap(gift.btnOk);
        InfoDialog answer = AppHost.fragment(home, InfoDialog.class);
        // The dialog shows the server's text for the code, and the first gift-code request carries
        // the code exactly as typed.
        assertEquals("You got one free VIP day", answer.info);
        assertEquals("FREEDAY", host.server.requests("promotion/gift-code").get(0).field("code"));
    }

    @Test
    public void referralPageRecordsTheReferrersPhone() throws Exception {
        // Registering this number makes the later record request succeed; the error test below
        // skips this step so the same number is unknown.
        host.server.addUser("0900000002", "222222");
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> account.layoutRefer.getVisibility() == View.VISIBLE);
        AppHost.tap(account.layoutRefer);
        // the app opens the page 100 ms after the server's answer: the looper's clock moves on
        AppHost.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ReferIntroFragment") != null);
        ReferIntroFragment refer = AppHost.fragment(home, ReferIntroFragment.class);
        // Tapping the referral row sends exactly one reference/result request before the page is
        // shown.
        assertEquals(1, host.server.requests("reference/result").size());
        AppHost.idleUntil(() -> refer.etPhoneNumber.isEnabled());
        refer.etPhoneNumber.setText("0900000002");
        AppHost.tap(refer.btnOk);
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        AppHost.idleUntil(() -> confirm.tvOk != null);
        AppHost.tap(confirm.tvOk);
        // The phone field turns disabled once the record answer is handled, so waiting on it
        // ensures the request has been sent before its msisdn field is read.
        AppHost.idleUntil(() -> !refer.etPhoneNumber.isEnabled());
        assertEquals("0900000002", host.server.requests("reference/record").get(0).field("msisdn"));
    }

    @Test
    public void referralAnswerAfterLeavingThePageIsDropped() throws Exception {
        host.server.addUser("0900000002", "222222");
        HomeBoxActivity home = leaveTheReferralPageBeforeTheAnswer();
        // Even when the late answer is a success, it must not bring the referral page back.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ReferIntroFragment"));
    }

    @Test
    public void referralErrorAfterLeavingThePageIsDropped() throws Exception {
        leaveTheReferralPageBeforeTheAnswer(); // no account uses the typed number
        // The error answer for an unknown number must not show its toast once the page has been
        // left.
        assertFalse(ShadowToast.showedToast("No account uses this phone number"));
    }

    private HomeBoxActivity leaveTheReferralPageBeforeTheAnswer() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> account.layoutRefer.getVisibility() == View.VISIBLE);
        AppHost.tap(account.layoutRefer);
        ReferIntroFragment refer = AppHost.fragment(home, ReferIntroFragment.class);
        AppHost.idleUntil(() -> refer.etPhoneNumber.isEnabled());
        refer.etPhoneNumber.setText("0900000002");
        AppHost.tap(refer.btnOk);
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        AppHost.idleUntil(() -> confirm.tvOk != null);
        confirm.tvOk.performClick(); // the user confirms and goes back before the answer lands
        // The back press and executePendingTransactions remove the page at once, before the looper
        // runs, so the server's answer can only arrive after the fragment is gone.
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        // Waits until the record request has reached the server, then calls AppHost.idle(4) so
        // that work posted for the answer has run before the caller checks.
        AppHost.idleUntil(() -> !host.server.requests("reference/record").isEmpty());
        AppHost.idle(4);
        return home;
    }
}
