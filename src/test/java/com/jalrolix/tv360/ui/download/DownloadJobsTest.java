package com.jalrolix.tv360.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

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
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void device() {
        // what the device gives: an internal storage volume with free space on the data
        // partition, and the media permissions the user grants
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                "Internal storage", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES");
        DownloadService.instance = null;
    }

    /** Android runs the services the app starts; Robolectric only records them. */
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                DownloadService service = DownloadService.instance != null ? DownloadService.instance
                        : Robolectric.buildService(DownloadService.class, intent).create().get();
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Opens the film's detail panel as a tap on its poster does. */
    private AlticastBottomPlayerFragmentFilm openFilm(HomeBoxActivity home, long id) throws InterruptedException {
        Content film = new Content();
        film.setId(id);
        film.setName("film");
        film.setType(Content.Type.FILM);
        new ContentClickListener(home, film, Box.Type.FILM).routeClick();
        AppHost.idleUntil(() -> AlticastBottomPlayerFragmentFilm.instance != null
                && AlticastBottomPlayerFragmentFilm.instance.dataStream != null);
        AppHost.idle(10);
        runStartedServices();
        return AlticastBottomPlayerFragmentFilm.instance;
    }

    /** Taps the detail panel's download button and hands the queued task to the service. */
    private DownloadService tapDownload(AlticastBottomPlayerFragmentFilm detail) throws InterruptedException {
        detail.layoutDownload.performClick();
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.currentItem != null;
        });
        return DownloadService.instance;
    }

    /** The current profile's downloaded films. */
    private static List<ContentDownload> downloadedFilms(HomeBoxActivity home) {
        List<BoxDownload> boxes = AppPrefs.getDownloadBoxes(home);
        for (BoxDownload box : boxes == null ? java.util.Collections.<BoxDownload>emptyList() : boxes) {
            if (box.getType() == Box.Type.FILM && box.getProfileId() == AppPrefs.getProfileId(home)) {
                return box.getContentDownloads();
            }
        }
        return java.util.Collections.emptyList();
    }

    private ContentDownload downloadFilm(HomeBoxActivity home, AlticastBottomPlayerFragmentFilm detail) throws InterruptedException {
        DownloadService service = tapDownload(detail);
        AppHost.idleUntil(() -> service.downloadState == 4);
        return downloadedFilms(home).get(0);
    }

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
    public void filmOfAPackageAsksToSubscribeBeforeDownloading() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openFilm(home, 2004).layoutDownload.performClick();
        InfoExpiredDownloadDialog dialog = AppHost.fragment(home, InfoExpiredDownloadDialog.class);
        assertTrue(dialog.message.startsWith("Subscribe to"));
        assertTrue(host.server.requests("hls/vod/200401/low/index.m3u8").isEmpty());
        assertNull(DownloadService.instance.currentItem);
    }

    @Test
    public void episodeListDownloadsThePickedEpisode() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AlticastBottomPlayerFragmentFilm detail = openFilm(home, 2001);
        EpisodeFragment episodes = AppHost.fragment(home, EpisodeFragment.class);
        AppHost.idleUntil(() -> episodes.adapter != null && episodes.adapter.getItemCount() == 3);
        episodes.rvEpisode.measure(0, 0);
        episodes.rvEpisode.layout(0, 0, 1000, 2000);
        ((EpisodeAdapter.ViewHolder) episodes.rvEpisode.findViewHolderForAdapterPosition(1)).imgDownload.performClick();
        AppHost.idleUntil(() -> {
            runStartedServices();
            return DownloadService.instance != null && DownloadService.instance.downloadState == 4;
        });
        assertEquals("200102", host.server.requests("composite/get-link").get(1).query.get("childId"));
        assertEquals(200102, downloadedFilms(home).get(0).getContentId());
        assertTrue(new File(downloadedFilms(home).get(0).getUrlStream()).isFile());
    }

    @Test
    public void progressNotificationCancelsTheDownload() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        DownloadService service = tapDownload(openFilm(home, 2002));
        String folder = service.currentItem.contentType;
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Night Runner", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent cancel = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        new MediaNotificationReceiver().onReceive(home, cancel);
        runStartedServices();
        AppHost.idle(20);
        assertNull(service.currentItem);
        assertFalse(new File(folder).exists());
        assertTrue(downloadedFilms(home).isEmpty() || downloadedFilms(home).get(0).getStatus() != 3);
    }

    @Test
    public void myDownloadsListTheFilmAndPlayItOfflineWithItsRelatedDownloads() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ContentDownload film = downloadFilm(home, openFilm(home, 2002));
        home.findViewById(com.seltevo.tv360.R.id.account_action_iv).performClick();
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(5);
        account.layoutDownloadGroup.performClick();
        HomeBoxDownloadFilmFragment films = AppHost.fragment(home, HomeBoxDownloadFilmFragment.class);
        AppHost.idleUntil(() -> films.adapter != null && films.adapter.getItemCount() == 1);
        films.mRecyclerView.measure(0, 0);
        films.mRecyclerView.layout(0, 0, 1000, 2000);
        films.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.seltevo.tv360.R.id.item_layout_ripple).performClick();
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
        detail.layoutDownload.performClick();
        InfoExpiredDownloadDialog dialog = AppHost.fragment(home, InfoExpiredDownloadDialog.class);
        dialog.tvOk.performClick();
        AppHost.idle(5);
        assertTrue(downloadedFilms(home).isEmpty());
        assertEquals(7, detail.getDownloadStatus(0, 0, false));
    }

    @Test
    public void expiryCheckDeletesAFilmNoLongerGranted() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        File playlist = new File(downloadFilm(home, openFilm(home, 2002)).getUrlStream());
        host.server.moveToPackage(2002, 1);
        HomeBoxActivity.checkExpiredDownloads(home);
        AppHost.idleUntil(() -> downloadedFilms(home).get(0).getStatus() != 3);
        assertEquals(1, downloadedFilms(home).get(0).getStatus());
        assertFalse(playlist.exists());
        assertTrue(host.server.requests("composite/get-last-update").get(0).bodyText().contains("2002"));
    }

    /** Account, then its data manager row: the download settings. */
    private ManagerDataFragment openDownloadSettings(HomeBoxActivity home) throws InterruptedException {
        home.findViewById(com.seltevo.tv360.R.id.account_action_iv).performClick();
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(5);
        account.layoutDataManagerGroup.performClick();
        ManagerDataFragment settings = AppHost.fragment(home, ManagerDataFragment.class);
        AppHost.idle(5);
        return settings;
    }

    @Test
    public void downloadSettingsKeepWifiOnly() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ManagerDataFragment settings = openDownloadSettings(home);
        boolean wifiOnly = AppPrefs.isWifiOnlyDownload(home);
        settings.switchOnlyUseWifi.performClick();
        assertEquals(!wifiOnly, AppPrefs.isWifiOnlyDownload(home));
    }

    @Test
    public void chooseStorageListsTheInternalStorageAsTheChoice() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openDownloadSettings(home).layoutChooseStorage.performClick();
        ChooseStorageDownloadFragment storage = AppHost.fragment(home, ChooseStorageDownloadFragment.class);
        AppHost.idle(5);
        assertFalse(storage.storageList.isEmpty());
        assertTrue(storage.storageList.get(0).getCheked());
        assertEquals(storage.storageList.get(0).getFile(), AppPrefs.getStorageInfo(home).getFile());
    }

    @Test
    public void smartDownloadTurnsOnPerType() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        openDownloadSettings(home).layoutSmartDownload.performClick();
        SmartDownloadFragment smart = AppHost.fragment(home, SmartDownloadFragment.class);
        AppHost.idle(5);
        smart.switchSmartDownload.performClick();
        assertEquals(android.view.View.VISIBLE, smart.layoutSmartDownloadContent.getVisibility());
        smart.switchSmartDownloadFilm.performClick();
        assertTrue(AppPrefs.getPrefs(home).getBoolean("switch_smart_download_film", false));
        assertFalse(smart.storageInfo.getManagerSmartDownloadList().isEmpty());
    }
}
