/*
 * Robolectric tests for the account hub, on a phone layout and on a large-screen tablet layout,
 * driven through AppHost. Each test builds a home activity for a guest or a signed-in user and
 * opens the account from the toolbar button. Most tests then tap a row and check the screen,
 * dialog, saved preference or started intent that follows. The helpers fix an order: openAccount
 * returns only after the AccountFragment is found, tapRow unfolds a group before touching its row,
 * and dialog waits for the fragment tagged "dialogFragment". Server-side facts such as likes, gift
 * codes and watch-later marks are sent through ServiceBuilder before the screen that reads them
 * opens, and host.server's recorded requests show what each screen asked for.
 */
package com.jalrolix.tv360.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.GiftInfo;
import com.jalrolix.tv360.network.dto.UpdateLikeBody;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PackageSubDialog;
import com.jalrolix.tv360.ui.dialog.SupportAlertDialog;
import com.jalrolix.tv360.ui.drm_info.DrmInfoFragment;
import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.PrivacyFragment;
import com.jalrolix.tv360.ui.intro.TermFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.quality_option.ImagingOptionFragment;
import com.jalrolix.tv360.ui.retail.home.HomeBoxRetailFragment;
import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateFragment;
import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTimePickerDialog;

import app.prefs.AppPrefs;

/** The account hub, opened from the home toolbar's account button, and the rows it lists. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * AppHost, and through it its home activities and its server.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** Likes one video, then opens the favourites from the account page and waits for its rows. */
    private static HomeBoxFavouriteFragment openFavourites(HomeBoxActivity home) throws Exception {
        // The like is sent and awaited with execute() before the account opens, so the favourites
        // list fetched afterwards has content to wait for.
        ServiceBuilder.getService().updateLike(new UpdateLikeBody(1, 1001, 1)).execute();
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.like_group_layout));
        HomeBoxFavouriteFragment list = AppHost.fragment(home, HomeBoxFavouriteFragment.class);
        // The adapter is null until the fragment sets it, so it is checked first; a count above
        // zero shows the liked video has arrived.
        AppHost.idleUntil(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        return list;
    }

    /**
     * Taps the toolbar's account button, takes the AccountFragment that AppHost finds in the
     * activity, and idles before returning so callers can read its rootView and fields.
     */
    private static AccountFragment openAccount(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(3);
        return account;
    }

    /** A guest's menu opens with its groups folded: the user unfolds the group, then touches the row. */
    private static void tapRow(AccountFragment account, int group, int row) throws InterruptedException {
        AppHost.tap(account.rootView.findViewById(group));
        AppHost.tap(account.rootView.findViewById(row));
    }

    /**
     * Waits until the activity's fragment manager holds a fragment tagged "dialogFragment", then
     * casts it to the requested type; a dialog of another class under that tag fails with
     * ClassCastException.
     */
    private static <T extends DialogFragment> T dialog(HomeBoxActivity home, Class<T> type) throws InterruptedException {
        AppHost.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        return type.cast(home.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
    }

    /**
     * A signed-in account hides the login text and shows the logout row. The test asks for the
     * subscription info request and waits until the account type label reads "Demo user", so that
     * label may be filled after the first checks.
     */
    @Test
    public void accountHubShowsTheLoggedInUserAndAsksForSubscriptions() throws Exception {
        AccountFragment account = openAccount(host.homeLoggedIn());
        // The visibility checks run only once sub/get-sub-info has reached the server.
        AppHost.idleUntil(() -> !host.server.requests("sub/get-sub-info").isEmpty());
        assertEquals(View.GONE, account.tvLogin.getVisibility());
        assertEquals(View.VISIBLE, account.logoutLayout.getVisibility());
        AppHost.idleUntil(() -> "Demo user".equals(account.tvAccountType.getText().toString()));
    }

    /**
     * For a guest, the favourites row starts LoginActivity instead of opening a list.
     */
    @Test
    public void guestTappingARowThatNeedsLoginOpensTheLoginScreen() throws Exception {
        HomeBoxActivity home = host.home();
        AccountFragment account = openAccount(home);
        assertEquals(View.VISIBLE, account.tvLogin.getVisibility());
        tapRow(account, R.id.user_layout_click, R.id.like_group_layout);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // No get-list-watch-like request may reach the server, so the row asks for login before it
        // fetches anything.
        assertTrue(host.server.requests("get-list-watch-like").isEmpty());
    }

    @Test
    public void subscriptionChipOpensTheSubscriptionDetailsPopup() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // one free day from a gift code gives the account a subscription
        assertEquals("200", ServiceBuilder.getService().checkGiftCode(new GiftInfo("FREEDAY", "0")).execute().body().getErrorCode());
        // The account opens only after the gift code is applied, so its subscription list has at
        // least one row. The first row's info text is tapped, and the PackageSubDialog list must
        // hold exactly one entry.
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> account.subAdapter != null && account.listSubRv.getChildCount() > 0);
        AppHost.tap(account.listSubRv.getChildAt(0).findViewById(R.id.tv_sub_info));
        PackageSubDialog popup = dialog(home, PackageSubDialog.class);
        AppHost.idleUntil(() -> popup.mListSubrv != null && popup.mListSubrv.getAdapter().getItemCount() == 1);
    }

    /**
     * Under the large qualifier the account button opens AccountTabletFragment. The
     * AccountFragment menu and a ManageProfileFragment are present at the same time, and the terms
     * row puts TermFragment inside the tablet fragment.
     */
    @Test
    @Config(qualifiers = "large")
    public void tabletAccountShowsMenuAndDetailPane() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountTabletFragment tablet = AppHost.fragment(home, AccountTabletFragment.class);
        AccountFragment menu = AppHost.fragment(home, AccountFragment.class);
        AppHost.fragment(home, ManageProfileFragment.class);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(menu.rootView.findViewById(R.id.terms_group_layout));
        TermFragment term = AppHost.fragment(home, TermFragment.class);
        // This is an identity check: the terms page must be a child of the tablet fragment, not a
        // page on the activity's own stack.
        assertTrue(term.getParentFragment() == tablet);
        assertTrue(term.mTermTv.getText().toString().contains("Terms of use"));
    }

    /**
     * On a tablet the edit-info button belongs to AccountTabletFragment and becomes visible once
     * the privacy pane is shown. Tapping it starts an ACTION_VIEW intent for the server's
     * page/account address.
     */
    @Test
    @Config(qualifiers = "large")
    public void editInfoButtonOfThePrivacyPaneOpensTheWebLink() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountTabletFragment tablet = AppHost.fragment(home, AccountTabletFragment.class);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(AppHost.fragment(home, AccountFragment.class).rootView.findViewById(R.id.policy_group_layout));
        AppHost.fragment(home, PrivacyFragment.class);
        // The button's visibility is awaited, not asserted right after the privacy fragment is
        // found.
        AppHost.idleUntil(() -> tablet.btnGoToSettingPolicy.getVisibility() == View.VISIBLE);
        AppHost.tap(tablet.btnGoToSettingPolicy);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The address is built on the test server's base URL, so the link points back at
        // host.server.
        assertEquals(host.server.baseUrl() + "page/account", view.getDataString());
    }

    /**
     * On a phone the same button is a field of HomeBoxActivity itself rather than of a tablet
     * fragment, and it must open the same address.
     */
    @Test
    public void editInfoButtonOfThePhonePrivacyPageOpensTheWebLink() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(account.rootView.findViewById(R.id.policy_group_layout)); // a user's groups start unfolded
        AppHost.fragment(home, PrivacyFragment.class);
        AppHost.tap(home.btnGoToSettingPolicy);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(host.server.baseUrl() + "page/account", view.getDataString());
    }

    /**
     * The reminder row opens a TimePickerDialog. Setting 21:30 and pressing the positive button
     * must store hour 21 and minute 30 through AppPrefs and write a label that contains "21".
     */
    @Test
    public void reminderTimeIsPickedAndSaved() throws Exception {
        AccountFragment account = openAccount(host.home());
        tapRow(account, R.id.setting_layout_click, R.id.tv_remind_stop);
        // ShadowDialog.getLatestDialog returns the last dialog shown, so the cast fails if any
        // other dialog appeared after the picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        AppHost.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(21, AppPrefs.getTimeRemind(account.getHostActivity()).getHour());
        assertEquals(30, AppPrefs.getTimeRemind(account.getHostActivity()).getMinute());
        assertTrue(account.tvTimeRemind.getText().toString().contains("21"));
    }

    /**
     * After the settings group is unfolded, one tap on the screen-off switch and one on the PiP
     * switch must leave both preferences true.
     */
    @Test
    public void screenOffAndPipSwitchesAreSaved() throws Exception {
        AccountFragment account = openAccount(host.home());
        tapRow(account, R.id.setting_layout_click, R.id.setting_switch_screen_off);
        AppHost.tap(account.switchPipOff);
        assertTrue(AppPrefs.isScreenOffEnabled(account.getHostActivity()));
        assertTrue(AppPrefs.isPipOff(account.getHostActivity()));
    }

    /**
     * With picture-in-picture denied, turning on the PiP switch shows a MyPopup while the home
     * activity's isPaused flag is set. A touch outside the popup window must neither dismiss it
     * nor clear that flag.
     */
    @Test
    public void touchOutsideTheBlockingPipPopupLeavesItAndTheHomePauseFlag() throws Exception {
        HomeBoxActivity home = host.home();
        AccountFragment account = openAccount(home);
        // MODE_ERRORED for this process's uid denies the picture-in-picture app op before the
        // switch is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), "com.seltevo.tv360", AppOpsManager.MODE_ERRORED);
        // The group is tapped directly rather than through tapRow, because the switch is tapped as
        // a field of the fragment afterwards.
        AppHost.tap(account.rootView.findViewById(R.id.setting_layout_click));
        AppHost.tap(account.switchPipOff);
        MyPopup popup = dialog(home, MyPopup.class);
        AppHost.idleUntil(() -> popup.mContentTv != null);
        assertTrue(home.isPaused);
        long now = SystemClock.uptimeMillis();
        // A DOWN event at (-20, -20) falls outside the decor view's bounds, which is where a touch
        // outside a dialog window lands.
        popup.getDialog().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -20, -20, 0));
        // Idling lets any dismissal posted by the touch run before isAdded and isPaused are
        // checked.
        AppHost.idle(2);
        assertTrue(popup.isAdded());
        assertTrue(home.isPaused);
    }

    /**
     * With notifications disabled, the screen-off switch asks first through InfoYesNoDialog.
     * Answering yes opens the app's notification settings and leaves screen-off unsaved.
     */
    @Test
    public void screenOffNeedsNotificationsAndOffersTheirSettings() throws Exception {
        HomeBoxActivity home = host.home();
        AccountFragment account = openAccount(home);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .setNotificationsEnabled(false);
        tapRow(account, R.id.setting_layout_click, R.id.setting_switch_screen_off);
        InfoYesNoDialog ask = AppHost.fragment(home, InfoYesNoDialog.class);
        // The listener is called directly instead of tapping the dialog's button, so the check
        // covers the callback and not the dialog layout.
        ask.listener.onBtnYesClick();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(AppPrefs.isScreenOffEnabled(home));
    }

    /**
     * The support row opens SupportAlertDialog, and its OK text starts ACTION_DIAL with the
     * hotline number.
     */
    @Test
    public void supportRowOffersToDialTheHotline() throws Exception {
        HomeBoxActivity home = host.home();
        tapRow(openAccount(home), R.id.support_layout_click, R.id.support_layout);
        SupportAlertDialog support = dialog(home, SupportAlertDialog.class);
        // tvOk stays null until the dialog builds its view, so it is awaited before the tap.
        AppHost.idleUntil(() -> support.tvOk != null);
        AppHost.tap(support.tvOk);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri.decode makes the comparison hold whether or not the intent's data string encodes the
        // space in the number.
        assertEquals("tel:1800 0000", Uri.decode(dial.getDataString()));
    }

    /**
     * Before the home activity exists, the default display gets HDR10 capability with maximum
     * luminance 500, average 400 and minimum 0.1. The DRM info page then must list more than five
     * rows.
     */
    @Test
    public void drmInfoRowListsTheDevicesDrmAndCodecFacts() throws Exception {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(0, 500f, 400f, 0.1f, Display.HdrCapabilities.HDR_TYPE_HDR10);
        HomeBoxActivity home = host.home();
        tapRow(openAccount(home), R.id.setting_layout_click, R.id.drm_info_layout);
        DrmInfoFragment drm = AppHost.fragment(home, DrmInfoFragment.class);
        AppHost.idleUntil(() -> drm.rcvDrmInfo.getAdapter() != null && drm.rcvDrmInfo.getAdapter().getItemCount() > 5);
    }

    /**
     * Registering HEVC and Dolby Vision decoders first makes both switches start checked. Turning
     * H.265 off stores imaging technology 0 and also unchecks Dolby. Turning Dolby back on stores
     * 2 and checks H.265 again, so the two switches move together.
     */
    @Test
    public void imagingOptionSwitchesH265AndDolby() throws Exception {
        addDecoder("c2.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC);
        addDecoder("c2.dolby.decoder", MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION);
        HomeBoxActivity home = host.home();
        tapRow(openAccount(home), R.id.setting_layout_click, R.id.quality_option_layout);
        ImagingOptionFragment option = AppHost.fragment(home, ImagingOptionFragment.class);
        assertTrue(option.h265Switch.isChecked() && option.dolbySwitch.isChecked());
        AppHost.tap(option.h265Switch);
        assertEquals(0, AppPrefs.getImagingTechnology(home));
        assertFalse(option.dolbySwitch.isChecked());
        AppHost.tap(option.dolbySwitch);
        assertEquals(2, AppPrefs.getImagingTechnology(home));
        assertTrue(option.h265Switch.isChecked());
    }

    /** A hardware video decoder of the device. */
    private static void addDecoder(String name, String mime) {
        // Adds a codec to ShadowMediaCodecList with a 1920x1080 video format of the given MIME
        // type, no profile levels and the YUV420 flexible colour format, so codec list queries for
        // that type find it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
    }

    /**
     * The terms and privacy pages each show the server's text. Back from terms returns to the
     * account, whose policy row is then tapped without unfolding its group again.
     */
    @Test
    public void termsAndPrivacyPagesShowTheServersTexts() throws Exception {
        HomeBoxActivity home = host.home();
        AccountFragment account = openAccount(home);
        tapRow(account, R.id.support_layout_click, R.id.terms_group_layout);
        assertTrue(AppHost.fragment(home, TermFragment.class).mTermTv.getText().toString().contains("Terms of use"));
        // Back, then idling, must leave the same account fragment on screen, because its rootView
        // is reused for the next tap.
        home.onBackPressed();
        AppHost.idle(3);
        AppHost.tap(account.rootView.findViewById(R.id.policy_group_layout));
        assertTrue(AppHost.fragment(home, PrivacyFragment.class).mPrivacyTv.getText().toString().contains("Privacy policy"));
    }

    /**
     * Only checks that the favourites request reached the server; openFavourites has already
     * waited for a non-empty list.
     */
    @Test
    public void favouritesRowListsTheLikedContent() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        HomeBoxFavouriteFragment list = openFavourites(home);
        assertFalse(host.server.requests("get-list-watch-like").isEmpty());
    }

    /**
     * The only liked video is unliked elsewhere, so the see-all grid opens empty and shows its
     * no-data text. After nine likes and a refresh, the grid must list nine items. Scrolled to its
     * end, it must still ask for the page at offset 24, so the empty first load does not stop
     * paging.
     */
    @Test
    public void favouriteVideosGridFoundEmptyPagesOnOnceARefreshFillsIt() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        HomeBoxFavouriteFragment list = openFavourites(home);
        int row = 0;
        // The scan has no end check, so a list without any VOD box fails with
        // IndexOutOfBoundsException.
        while (list.adapter.boxes.get(row).getType() != Box.Type.VOD) {
            row++;
        }
        // The index is copied into an effectively final local so the lambdas below can capture it.
        int vodRow = row;
        ServiceBuilder.getService().updateLike(new UpdateLikeBody(1, 1001, 0)).execute(); // unliked on another device
        AppHost.idleUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(vodRow) != null);
        AppHost.tap(((HomeBoxFavouriteAdapter.ViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(vodRow)).mSeeAllView);
        ListVideoFragment grid = AppHost.fragment(home, ListVideoFragment.class);
        AppHost.idleUntil(() -> grid.noDataTv.getVisibility() == View.VISIBLE);
        // IDs 1001 through 1009 inclusive give nine likes, the count awaited after the refresh.
        for (long id = 1001; id <= 1009; id++) {
            ServiceBuilder.getService().updateLike(new UpdateLikeBody(1, id, 1)).execute();
        }
        grid.onRefresh(); // pull to refresh
        AppHost.idleUntil(() -> grid.adapter != null && grid.adapter.getItemCount() == 9);
        // Four grid heights scroll past the last of the nine items, which brings the grid to its
        // end.
        grid.listVideosRv.scrollBy(0, grid.listVideosRv.getHeight() * 4); // down to the end of the grid
        // Both conditions must hold on one request: the favourites path and the offset query value
        // "24".
        AppHost.idleUntil(() -> !host.server.requests(r -> r.path.endsWith("get-list-watch-like") && "24".equals(r.q("offset"))).isEmpty());
    }

    @Test
    public void watchLaterRowListsTheSavedContent() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // The watch-later mark for video 1002 is sent and awaited before the account opens, so the
        // list has a row to wait for.
        ServiceBuilder.getService().updateWatch(new UpdateLikeBody(1, 1002, 1)).execute();
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.watch_late_group_layout));
        HomeBoxWatchLateFragment list = AppHost.fragment(home, HomeBoxWatchLateFragment.class);
        AppHost.idleUntil(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        // The watch-later list uses the same get-list-watch-like path as favourites, and its first
        // request must carry getType "1".
        assertTrue(host.server.requests("get-list-watch-like").get(0).q("getType").equals("1"));
    }

    /**
     * Only checks that the history request reached the server and that the fragment's root view
     * exists.
     */
    @Test
    public void historyRowAsksForTheWatchHistory() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.history_group_layout));
        HomeBoxHistoryFragment list = AppHost.fragment(home, HomeBoxHistoryFragment.class);
        AppHost.idleUntil(() -> !host.server.requests("history/get-history").isEmpty());
        assertNotNull(list.rootView);
    }

    /**
     * Only checks that the purchased row opens HomeBoxRetailFragment and that it requests
     * get-retail-items.
     */
    @Test
    public void purchasedRowAsksForTheBoughtItems() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.buy_retail_layout));
        AppHost.fragment(home, HomeBoxRetailFragment.class);
        AppHost.idleUntil(() -> !host.server.requests("get-retail-items").isEmpty());
    }
}
