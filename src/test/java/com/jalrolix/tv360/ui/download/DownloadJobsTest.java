/*
 * Robolectric tests for downloading, each run from a signed-in home activity. A film or video is
 * routed through a ContentClickListener to the detail panel, and its download button queues work.
 * runStartedServices hands each recorded start intent to DownloadService by hand. Progress is read
 * from the static DownloadService.instance and its downloadState. Results come from the download
 * boxes AppPrefs keeps for the current profile and from the files on disk under each stored stream
 * path. The @Before step supplies a primary internal volume, free space and media permissions, and
 * clears the static service reference. Later tests reach my downloads and the data-manager
 * settings through the account hub.
 */
package com.jalrolix.tv360.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.fcm.MediaNotificationReceiver;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.ManagerDataFragment;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.List;

import app.home.ContentClickListener;
import app.prefs.AppPrefs;

/** Downloads: start from the detail panel, cancel, my downloads, offline play, delete, settings. */
@RunWith(AppTestRunner.class)
public class DownloadJobsTest {
    /**
     * A new AppHost for each test; its server records requests and can change a user's
     * subscription or move content into a package.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void device() {
        // what the device gives: an internal storage volume with free space on the data
        // partition, and the media permissions the user grants
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The volume is registered as primary and mounted; the storage chooser test expects its
        // first listed entry to be the checked one saved in AppPrefs.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                "Internal storage", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // ShadowStatFs gives the data directory 1,000,000 blocks, with 500,000 free and 500,000
        // available, so space checks see half the partition free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES");
        // DownloadService.instance is static. Without this reset, a service left by an earlier
        // test in the same process would be reused by runStartedServices.
        DownloadService.instance = null;
    }

    /** The film's three episodes, with the second row bound. */
    private static EpisodeFragment episodeList(HomeBoxActivity home) throws Exception {
        // Waits for all three episodes and for the holder at position 1, because callers cast that
        // holder and tap its download icon.
        EpisodeFragment episodes = AppHost.fragment(home, EpisodeFragment.class);
        AppHost.idleUntil(() -> episodes.adapter != null && episodes.adapter.getItemCount() == 3);
        AppHost.idleUntil(() -> episodes.rvEpisode.findViewHolderForAdapterPosition(1) != null);
        return episodes;
    }

    /** Android runs the services the app starts; Robolectric only records them. */
    private static void runStartedServices() {
        Intent intent;
        // Drains every start intent recorded so far. Intents for other components are taken off
        // the queue and dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                // A live instance is reused so its state, such as currentItem, stays in one
                // object; otherwise Robolectric builds the service from the intent and runs
                // onCreate.
                DownloadService service = DownloadService.instance != null ? DownloadService.instance
                        : Robolectric.buildService(DownloadService.class, intent).create().get();
                // onStartCommand gets flags 0 and start id 1 for every intent, whichever intent it
                // is.
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Opens the film's detail panel as a tap on its poster does. */
    private AlticastBottomPlayerFragmentFilm openFilm(HomeBoxActivity home, long id) throws InterruptedException {
        return openContent(home, id, Content.Type.FILM, Box.Type.FILM);
    }

    /**
     * Builds a bare Content with only an id, the name "film" and a type, then routes it as a click
     * with the given box type. The panel counts as open when the static instance has a dataStream.
     * Idling ten steps and then draining services runs any service the panel started.
     */
    private AlticastBottomPlayerFragmentFilm openContent(HomeBoxActivity home, long id, Content.Type type, Box.Type box) throws InterruptedException {
        Content film = new Content();
        film.setId(id);
        film.setName("film");
        film.setType(type);
        new ContentClickListener(home, film, box).routeClick();
        AppHost.idleUntil(() -> AlticastBottomPlayerFragmentFilm.instance != null
                && AlticastBottomPlayerFragmentFilm.instance.dataStream != null);
        AppHost.idle(10);
        runStartedServices();
        return AlticastBottomPlayerFragmentFilm.instance;
    }

    /** Taps the detail panel's download button and hands the queued task to the service. */
    private DownloadService tapDownload(AlticastBottomPlayerFragmentFilm detail) throws InterruptedException {
        // The wait drains start intents on every poll, so a service started after the tap returns
        // is still run; it ends when the service has taken an item.
        AppHost.tap(onScreen(detail.layoutDownload));
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.currentItem != null;
        });
        return DownloadService.instance;
    }

    /** The current profile's downloaded films. */
    private static List<ContentDownload> downloadedFilms(HomeBoxActivity home) {
        return downloaded(home, Box.Type.FILM);
    }

    /**
     * Returns the content list of the first stored box that matches both the type and the current
     * profile id. A null box list or no match gives an empty list, so a caller's get(0) then
     * throws IndexOutOfBoundsException.
     */
    private static List<ContentDownload> downloaded(HomeBoxActivity home, Box.Type type) {
        List<BoxDownload> boxes = AppPrefs.getDownloadBoxes(home);
        for (BoxDownload box : boxes == null ? java.util.Collections.<BoxDownload>emptyList() : boxes) {
            if (box.getType() == type && box.getProfileId() == AppPrefs.getProfileId(home)) {
                return box.getContentDownloads();
            }
        }
        return java.util.Collections.emptyList();
    }

    /**
     * Waits for downloadState 4, then returns the first stored film of the profile, so it suits
     * tests where this is the only downloaded film.
     */
    private ContentDownload downloadFilm(HomeBoxActivity home, AlticastBottomPlayerFragmentFilm detail) throws InterruptedException {
        DownloadService service = tapDownload(detail);
        AppHost.idleUntil(() -> service.downloadState == 4);
        return downloadedFilms(home).get(0);
    }

    /**
     * Film 2002 is downloaded. The check-download request carries type FILM, the stored entry has
     * status 3, and both its playlist and the segment_0.ts beside it exist with data.
     */
    @Test
    public void downloadButtonFetchesTheFilmToStorage() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ContentDownload film = downloadFilm(home, openFilm(home, 2002));
        assertEquals("FILM", host.server.requests("composite/check-download").get(0).query.get("type"));
        assertEquals(2002, film.getContentId());
        assertEquals(3, film.getStatus());
        File playlist = new File(film.getUrlStream());
        assertTrue(playlist.isFile());
        assertTrue(new File(playlist.getParentFile(), "segment_0.ts").length() > 0);
    }

    @Test
    public void videoDownloadsFromItsDetailPanelAndPlaysOffline() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openContent(home, 1002, Content.Type.VOD, Box.Type.VOD);
        AppHost.tap(onScreen(detail.layoutDownload));
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.downloadState == 4;
        });
        ContentDownload video = downloaded(home, Box.Type.VOD).get(0);
        assertEquals(1002, video.getContentId());
        assertEquals(3, video.getStatus());
        // Back, then idling, leaves the detail panel before the account button is tapped.
        home.onBackPressed();
        AppHost.idle(5);
        AppHost.tap(home.findViewById(com.seltevo.tv360.R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(5);
        AppHost.tap(onScreen(account.layoutDownloadGroup));
        HomeBoxDownloadContentFragment downloads = AppHost.fragment(home, HomeBoxDownloadContentFragment.class);
        // Tab index 1 holds the video list; the film list shows without a tab tap, as a later test
        // relies on.
        AppHost.tap(downloads.mTabLayout.getTabAt(1).view);
        HomeBoxDownloadFragment videos = AppHost.fragment(home, HomeBoxDownloadFragment.class);
        AppHost.idleUntil(() -> videos.adapter != null && videos.adapter.getItemCount() == 1);
        AppHost.idleUntil(() -> videos.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        AppHost.tap(videos.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.seltevo.tv360.R.id.item_layout_ripple));
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.offlineContent != null);
        assertEquals(1002, MiniPlayManager.instance.offlineContent.getContentId());
        // Offline play must use the stored local playlist path as the player's URL.
        assertEquals(video.getUrlStream(), MiniPlayManager.instance.playerController.currentUrl);
        assertTrue(new File(video.getUrlStream()).isFile());
    }

    @Test
    public void filmOfAPackageAsksToSubscribeBeforeDownloading() throws Exception {
        // 86400_000L milliseconds is 24 hours, so the subscription is active while the panel opens
        // and the download button is offered.
        host.server.setSubscription("0900000001", 101, System.currentTimeMillis() + 86400_000L);
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openFilm(home, 2004);
        host.server.setSubscription("0900000001", 101, 0); // the VIP day ends before the user taps Download
        AppHost.tap(onScreen(detail.layoutDownload));
        InfoExpiredDownloadDialog dialog = AppHost.fragment(home, InfoExpiredDownloadDialog.class);
        assertEquals("Subscribe to VIP to download this content", dialog.message);
        // only the player fetched the film's rendition, no downloader
        assertTrue(host.server.requests(r -> r.path.contains("200401/low/") && !r.headers.get("user-agent").contains("ExoPlayer")).isEmpty());
        // DownloadService.instance is dereferenced here, so the test expects the service to exist
        // even though it took no item.
        assertNull(DownloadService.instance.currentItem);
        assertTrue(downloadedFilms(home).isEmpty());
    }

    @Test
    public void episodeListDownloadsThePickedEpisode() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openFilm(home, 2001);
        EpisodeFragment episodes = episodeList(home);
        AppHost.tap(onScreen(((EpisodeAdapter.ViewHolder) episodes.rvEpisode.findViewHolderForAdapterPosition(1)).imgDownload));
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.downloadState == 4;
        });
        // Only the second get-link request is checked; it must name child 200102.
        assertEquals("200102", host.server.requests("composite/get-link").get(1).query.get("childId"));
        assertEquals(200102, downloadedFilms(home).get(0).getContentId());
        assertTrue(new File(downloadedFilms(home).get(0).getUrlStream()).isFile());
    }

    @Test
    public void episodeDownloadTappedOfflineStartsWhenTappedAgainOnline() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openFilm(home, 2001);
        EpisodeFragment episodes = episodeList(home);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The connected network is saved before going offline so the same NetworkInfo can be
        // restored after the first tap.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // the device is offline at the first tap
        AppHost.tap(onScreen(((EpisodeAdapter.ViewHolder) episodes.rvEpisode.findViewHolderForAdapterPosition(1)).imgDownload));
        shadowOf(network).setActiveNetworkInfo(connected);
        AppHost.tap(onScreen(((EpisodeAdapter.ViewHolder) episodes.rvEpisode.findViewHolderForAdapterPosition(1)).imgDownload));
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.downloadState == 4;
        });
        assertEquals(200102, downloadedFilms(home).get(0).getContentId());
    }

    @Test
    public void episodeListStaysWhenTheDownloadServiceStopsDuringADownload() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openFilm(home, 2001);
        EpisodeFragment episodes = episodeList(home);
        EpisodeAdapter.ViewHolder row = (EpisodeAdapter.ViewHolder) episodes.rvEpisode.findViewHolderForAdapterPosition(1);
        AppHost.tap(onScreen(row.imgDownload));
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.currentItem != null;
        });
        AppHost.tap(onScreen(row.rootItemEpisode)); // the downloading episode's row is bound again
        // The reference is kept in a local so both calls reach the same service object.
        DownloadService service = DownloadService.instance;
        service.stopAndClear(); // logging out stops the service, and Android destroys it
        service.onDestroy();
        AppHost.idle(30);
        assertEquals(3, episodes.adapter.getItemCount());
    }

    @Test
    public void progressNotificationCancelsTheDownload() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        DownloadService service = tapDownload(openFilm(home, 2002));
        // currentItem.contentType is used here as the download's folder path, and it is read
        // before cancelling clears currentItem.
        String folder = service.currentItem.contentType;
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Night Runner", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the Intent inside the PendingIntent, so the receiver is driven
        // directly rather than by firing the PendingIntent.
        Intent cancel = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        new MediaNotificationReceiver().onReceive(home, cancel);
        // Draining runs any service start the receiver made before the 20 idle steps.
        runStartedServices();
        AppHost.idle(20);
        assertNull(service.currentItem);
        assertFalse(new File(folder).exists());
        // The entry is either gone or left with a status other than 3.
        assertTrue(downloadedFilms(home).isEmpty() || downloadedFilms(home).get(0).getStatus() != 3);
    }

    @Test
    public void myDownloadsListTheFilmAndPlayItOfflineWithItsRelatedDownloads() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ContentDownload film = downloadFilm(home, openFilm(home, 2002));
        AppHost.idleUntil(() -> home.snackBar == null || !home.snackBar.isShown()); // the download message goes
        DraggablePanel.getInstance().minimize(); // the player goes down to its corner
        AppHost.idleUntil(() -> DraggablePanel.getInstance().isMinimized());
        AppHost.tap(home.findViewById(com.seltevo.tv360.R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(5);
        AppHost.tap(onScreen(account.layoutDownloadGroup));
        HomeBoxDownloadFilmFragment films = AppHost.fragment(home, HomeBoxDownloadFilmFragment.class);
        AppHost.idleUntil(() -> films.adapter != null && films.adapter.getItemCount() == 1);
        AppHost.idleUntil(() -> films.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        AppHost.tap(films.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.seltevo.tv360.R.id.item_layout_ripple));
        AppHost.idleUntil(() -> MiniPlayManager.instance != null && MiniPlayManager.instance.offlineContent != null);
        assertEquals(film.getContentId(), MiniPlayManager.instance.offlineContent.getContentId());
        assertEquals(film.getUrlStream(), MiniPlayManager.instance.playerController.currentUrl);
        // the detail pager of a downloaded film shows the related downloads page
        DownloadRelatedFragment related = AppHost.fragment(home, DownloadRelatedFragment.class);
        AppHost.idleUntil(() -> related.adapter != null && related.adapter.getItemCount() == 1);
    }

    @Test
    public void detailPanelDeletesTheDownloadedFilm() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openFilm(home, 2002);
        downloadFilm(home, detail);
        AppHost.tap(onScreen(detail.layoutDownload));
        InfoExpiredDownloadDialog dialog = AppHost.fragment(home, InfoExpiredDownloadDialog.class);
        AppHost.tap(dialog.tvOk);
        AppHost.idle(5);
        assertTrue(downloadedFilms(home).isEmpty());
        assertEquals(7, detail.getDownloadStatus(0, 0, false));
    }

    @Test
    public void expiryCheckFindsAFilmNoLongerGrantedOnceAndItsDeletionStays() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openFilm(home, 2002);
        File playlist = new File(downloadFilm(home, detail).getUrlStream());
        host.server.moveToPackage(2002, 1);
        HomeBoxActivity.checkExpiredDownloads(home);
        // The wait ends as soon as the status leaves 3; the next line pins the new value to 1.
        AppHost.idleUntil(() -> downloadedFilms(home).get(0).getStatus() != 3);
        assertEquals(1, downloadedFilms(home).get(0).getStatus());
        assertFalse(playlist.exists());
        // the user deletes the expired film from its detail panel
        AppHost.tap(onScreen(detail.layoutDownload));
        InfoExpiredDownloadDialog dialog = AppHost.fragment(home, InfoExpiredDownloadDialog.class);
        AppHost.tap(dialog.tvOk);
        AppHost.idle(20);
        assertTrue(downloadedFilms(home).isEmpty());
        // one check covered the film in this period
        assertEquals(1, host.server.requests("composite/get-last-update").size());
        assertTrue(host.server.requests("composite/get-last-update").get(0).bodyText().contains("2002"));
    }

    /** Account, then its data manager row: the download settings. */
    private ManagerDataFragment openDownloadSettings(HomeBoxActivity home) throws InterruptedException {
        AppHost.idleUntil(() -> home.snackBar == null || !home.snackBar.isShown()); // the sign-in message goes
        AppHost.tap(home.findViewById(com.seltevo.tv360.R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(5);
        // The settings are reached through the account's data manager row, and each step idles
        // before the next lookup.
        AppHost.tap(onScreen(account.layoutDataManagerGroup));
        ManagerDataFragment settings = AppHost.fragment(home, ManagerDataFragment.class);
        AppHost.idle(5);
        return settings;
    }

    @Test
    public void qualityListOffersTheServersQualitiesAndThePickIsUsedByTheNextDownload() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManagerDataFragment settings = openDownloadSettings(home);
        assertEquals("32P", settings.tvQualityChoosen.getText().toString());
        AppHost.tap(onScreen(settings.layoutQualityDownload));
        ChooseQualityDownloadFragment quality = AppHost.fragment(home, ChooseQualityDownloadFragment.class);
        AppHost.idle(5);
        assertEquals(2, quality.qualityList.size());
        assertEquals("32P", quality.qualityList.get(0).getTitle());
        assertTrue(quality.qualityList.get(0).getCheked());
        assertEquals("64P", quality.qualityList.get(1).getTitle());
        AppHost.idleUntil(() -> quality.rc.findViewHolderForAdapterPosition(1) != null);
        AppHost.tap(quality.rc.findViewHolderForAdapterPosition(1).itemView);
        // back from the quality list, the settings and the account to home
        for (int i = 0; i < 3; i++) {
            home.onBackPressed();
            AppHost.idle(2);
        }
        ContentDownload film = downloadFilm(home, openFilm(home, 2002));
        // The label "64P" and the query value "64" differ, and the test pins both forms.
        assertEquals("64", host.server.requests("composite/check-download").get(0).query.get("quality"));
        // the downloader fetched the picked rendition (the player fetches its own)
        assertEquals(1, host.server.requests(r -> r.path.endsWith("200201/high/index.m3u8") && !r.headers.get("user-agent").contains("ExoPlayer")).size());
        // The downloader must not fetch the low rendition at all once 64P is chosen.
        assertTrue(host.server.requests(r -> r.path.endsWith("200201/low/index.m3u8") && !r.headers.get("user-agent").contains("ExoPlayer")).isEmpty());
        assertTrue(new File(film.getUrlStream()).isFile());
    }

    @Test
    public void downloadSettingsKeepWifiOnly() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManagerDataFragment settings = openDownloadSettings(home);
        boolean wifiOnly = AppPrefs.isWifiOnlyDownload(home);
        AppHost.tap(settings.switchOnlyUseWifi);
        assertEquals(!wifiOnly, AppPrefs.isWifiOnlyDownload(home));
    }

    @Test
    public void chooseStorageListsTheInternalStorageAsTheChoice() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(openDownloadSettings(home).layoutChooseStorage);
        ChooseStorageDownloadFragment storage = AppHost.fragment(home, ChooseStorageDownloadFragment.class);
        AppHost.idle(5);
        assertFalse(storage.storageList.isEmpty());
        assertTrue(storage.storageList.get(0).getCheked());
        assertEquals(storage.storageList.get(0).getFile(), AppPrefs.getStorageInfo(home).getFile());
    }

    @Test
    public void smartDownloadTurnsOnPerType() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(openDownloadSettings(home).layoutSmartDownload);
        SmartDownloadFragment smart = AppHost.fragment(home, SmartDownloadFragment.class);
        AppHost.idle(5);
        AppHost.tap(smart.switchSmartDownload);
        assertEquals(android.view.View.VISIBLE, smart.layoutSmartDownloadContent.getVisibility());
        AppHost.tap(onScreen(smart.switchSmartDownloadFilm));
        assertTrue(AppPrefs.getPrefs(home).getBoolean("switch_smart_download_film", false));
        assertFalse(smart.storageInfo.getManagerSmartDownloadList().isEmpty());
    }

    @Test
    public void smartDownloadListsAMemoryCardInsertedSinceTheLastVisit() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManagerDataFragment settings = openDownloadSettings(home);
        AppHost.tap(settings.layoutSmartDownload);
        SmartDownloadFragment first = AppHost.fragment(home, SmartDownloadFragment.class);
        AppHost.idle(5);
        AppHost.tap(first.imgBack);
        AppHost.idleUntil(() -> !first.isAdded());
        // a memory card goes in before the user opens smart download again
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        // mkdirs creates the card's directory before it is registered as a mounted volume.
        card.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("sdcard", card, "SD card", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).build());
        AppHost.tap(settings.layoutSmartDownload);
        SmartDownloadFragment again = AppHost.fragment(home, SmartDownloadFragment.class);
        AppHost.idleUntil(() -> again.rcManagerStorageSmartDownload.getAdapter() != null);
        assertEquals(2, again.rcManagerStorageSmartDownload.getAdapter().getItemCount());
    }
}
