/*
 * Drives the profile screens of a logged-in home activity under Robolectric and checks both the
 * on-screen state and the requests the test server recorded. Every test reaches the list through
 * openProfiles, then taps rows of it to enter edit mode, create a profile or rename one. The
 * avatar test needs two pieces of device behaviour that Robolectric lacks. galleryImage registers
 * a media-store provider holding one real PNG. pickAvatar builds the image-picker activity from
 * the intent the app started, picks that image and hands the result back to the home activity. The
 * order is fixed: the avatar tap must start the picker before pickAvatar reads the intent, and the
 * provider must exist before the picker queries the gallery.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import stubs.server.StubServer;

/** Manage profiles (list, edit mode) and create / edit a profile with its content filter and avatar. */
@RunWith(AppTestRunner.class)
public class ProfileJobsTest {
    /**
     * Each test gets a fresh host; its homeLoggedIn and server are the only shared state the
     * helpers and assertions use.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Navigates account, then the active-profile row, and returns the ManageProfileFragment that
     * appears.
     */
    private ManageProfileFragment openProfiles(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.tap(account.rootView.findViewById(R.id.ic_account_active));
        ManageProfileFragment manage = AppHost.fragment(home, ManageProfileFragment.class);
        // The wait needs all three conditions because callers tap row views and read ids straight
        // away. A list with entries but no laid-out rows, or a first profile without an id, would
        // make those steps fail.
        AppHost.idleUntil(() -> !manage.profiles.isEmpty() && manage.profiles.get(0).getId() != null
                && manage.rcvProfile.getChildCount() > 0);
        return manage;
    }

    @Test
    public void manageProfilesListsTheAccountsProfilesAndEntersEditMode() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManageProfileFragment manage = openProfiles(home);
        assertEquals("0900000001", manage.profiles.get(0).getName());
        assertEquals(5, manage.profiles.size());
        // The edit button lives on the home activity, not on the fragment, yet it switches the
        // fragment and every profile entry into edit mode.
        AppHost.tap(home.btnEditProfile);
        assertTrue(manage.editMode && manage.profiles.get(0).isEditAble());
        assertEquals(View.VISIBLE, home.btnCancel.getVisibility());
        // Entering edit mode reuses the list already loaded, so the server sees exactly one list
        // request.
        assertEquals(1, host.server.requests("user/get-list-profile").size());
    }

    @Test
    public void newProfileGetsItsContentFilterAndAPickedAvatar() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManageProfileFragment manage = openProfiles(home);
        // Outside edit mode, the second row opens CreateProfileFragment for a new profile; after
        // saving, the new profile is expected at index 1 of the list.
        AppHost.tap(manage.rcvProfile.getChildAt(1));
        CreateProfileFragment create = AppHost.fragment(home, CreateProfileFragment.class);
        // The form's fields can only be filled once its layout is visible.
        AppHost.idleUntil(() -> create.llProfile.getVisibility() == View.VISIBLE);
        create.edtName.setText("Kids");
        AppHost.tap(create.txtContentFilter);
        // the popup lists the server's filters; the user picks the third one
        ContentFilterPopup popup = (ContentFilterPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // More than two rows must exist before child 2 can be tapped; picking that row is expected
        // to set contentFilterCode to "16".
        AppHost.idleUntil(() -> popup.recyclerView.getChildCount() > 2);
        AppHost.tap(popup.recyclerView.getChildAt(2));
        assertEquals("16", create.contentFilterCode);
        AppHost.idle(1);

        // This tap only records a started-for-result intent; pickAvatar below consumes it, so the
        // tap must come first.
        AppHost.tap(create.imgAvatar);
        pickAvatar(home, galleryImage());
        // avatarPath stays empty until the picker's result has been handled by the fragment.
        AppHost.idleUntil(() -> !create.avatarPath.isEmpty());
        AppHost.tap(create.btnSave);
        AppHost.idleUntil(() -> manage.profiles.size() > 1 && "Kids".equals(manage.profiles.get(1).getName()));
        // The first create-profile request must carry the picked filter code as a form field and
        // the avatar as a separate multipart part.
        StubServer.Request sent = host.server.requests("user/create-profile").get(0);
        assertEquals("16", sent.field("contentFilter"));
        assertTrue(sent.parts().containsKey("avatar"));
        assertNotNull(manage.profiles.get(1).getUrlAvatar());
    }

    @Test
    public void editModeOpensAProfileForRenaming() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManageProfileFragment manage = openProfiles(home);
        // In edit mode a row tap opens the same CreateProfileFragment, preloaded with that profile
        // for editing instead of creating.
        AppHost.tap(home.btnEditProfile);
        AppHost.tap(manage.rcvProfile.getChildAt(0));
        CreateProfileFragment edit = AppHost.fragment(home, CreateProfileFragment.class);
        AppHost.idleUntil(() -> edit.llProfile.getVisibility() == View.VISIBLE);
        assertEquals("0900000001", edit.edtName.getText().toString());
        edit.edtName.setText("Dad");
        AppHost.tap(edit.btnSave);
        AppHost.idleUntil(() -> "Dad".equals(manage.profiles.get(0).getName()));
        StubServer.Request sent = host.server.requests("user/update-profile").get(0);
        // The update request names the profile by its id, sent as text, so the list's numeric id
        // is compared through String.valueOf.
        assertEquals(String.valueOf(manage.profiles.get(0).getId()), sent.field("profileId"));
    }

    /** An image in the device's gallery (the media store), as a file with its media-store row. */
    private static File galleryImage() throws Exception {
        // A real 64×64 PNG is written to the cache directory so the path returned by the
        // media-store row points at readable bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider ignores the uri, projection, selection and order and answers every query
        // with the same single row. Its id is 7, and pickAvatar clicks with the same id.
        ContentProvider media = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{7L, file.getName(), file.getAbsolutePath()});
                return c;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            // Writes are not supported: insert returns null and delete and update report zero rows
            // changed.
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        };
        // Registered under MediaStore.AUTHORITY so that any media-store query made through the
        // content resolver reaches this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        return file;
    }

    /** The picker the app started: the user taps the first image of the grid; its result goes back. */
    private static void pickAvatar(HomeBoxActivity home, File image) throws Exception {
        // Fails with a NullPointerException if the avatar tap did not start an activity for
        // result.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), request.getComponent().getClassName());
        // Permission is granted before the picker is built so its gallery query is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Built from the app's own request intent so the picker runs with the configuration the
        // app asked for.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        // The grid is found by position: the first child of the content view's first child. A
        // change to the picker's layout breaks this lookup.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Exactly one item is expected, the row galleryImage provides.
        AppHost.idleUntil(() -> grid.getAdapter().getCount() == 1);
        // Position 0 and id 7L match the single row of the provider.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 7L);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's result code and
        // data are passed to the home activity under the original request.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
