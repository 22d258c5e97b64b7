/*
 * Application subclass that runs once per process start. It publishes itself in a static field,
 * derives an AES key for CommonUtils, initializes Firebase, picks and creates the video download
 * folder, and configures the shared DownloadManager with that folder. Other code reaches these
 * through App.instance and the public fields, so they can only be used after onCreate has run.
 */
package com.jalrolix.tv360;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.firebase.client.Firebase;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.AppPrefs;

import app.network.CommonUtils;

import app.database.DownloadConfig;
import app.database.DownloadManager;

import java.io.File;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class App extends Application {
    public static App instance;
    /** State shared across screens: the route that a push or campaign asks the home shell to open. */
    public static final AppState appState = new AppState();
    public String userAgent;
    public File downloadDir;

    public ExoDatabaseProvider databaseProvider;
    public SimpleCache simpleCache;

    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger appEventsLogger;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        synchronized (App.class) {
            // Set before any other setup, so code called during the rest of onCreate can already
            // reach App.instance.
            instance = this;
        }
        // Get AES keys
        try {
            // Derives a 256-bit AES key with PBKDF2-HMAC-SHA256 over 65536 iterations and stores
            // it statically in CommonUtils; if derivation throws, aesKey is not assigned here.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            PBEKeySpec spec = new PBEKeySpec("YOUR_PBE_PASSWORD".toCharArray(), "YOUR_PBE_SALT".getBytes(), 65536, 256);
            CommonUtils.aesKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        } catch (Exception e) {
            e.getMessage();
        }
        CommonUtils.aesIv = new IvParameterSpec(new byte[16]);

        // Firebase is initialized first because the persistence check below looks for initialized
        // apps and the analytics instance depends on it.
        FirebaseApp.initializeApp(this);
        userAgent = Util.getUserAgent(this, "App");


        File file = null;
        // Without saved storage info the folder is Video/Download inside the app's external files
        // dir; otherwise the same app-specific path is rebuilt under the chosen storage root, so a
        // root of /storage/X gives
        // /storage/X/Android/data/com.jalrolix.tv360/files/Video/Download.
        if (AppPrefs.getStorageInfo(this) == null) {
            file = new File(getExternalFilesDir("Video"), "Download");
        } else {
            file = new File(AppPrefs.getStorageInfo(this).getFile() + "/Android/data/com.jalrolix.tv360/files/Video/Download");
        }

        // mkdirs also creates any missing parent folders, so a fresh storage root gets the whole
        // Android/data chain.
        if (!file.exists()) {
            file.mkdirs();
        }

        DownloadManager.DownloadManagerBuilder managerBuilder = new DownloadManager.DownloadManagerBuilder(this);
        managerBuilder.downloadPath = file.getAbsolutePath();
        // Both timeouts are 120 * 1000 = 120000, and maxConcurrent 1 makes downloads run one at a
        // time.
        managerBuilder.connectTimeout = 120 * 1000;
        managerBuilder.readTimeout = 120 * 1000;
        managerBuilder.maxConcurrent = 1;
        managerBuilder.allowResume = false;
        managerBuilder.verbose = false;
        DownloadConfig downloadConfig = managerBuilder.build();
        // The config is applied to the DownloadManager singleton, so every later getInstance
        // caller shares this path and these limits.
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.setConfig(downloadConfig);

        // Offline persistence is turned on only when at least one FirebaseApp exists.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            Firebase.getDefaultConfig().setPersistenceEnabled(true);
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this);
    }

    public static final class AppState {
        public String pendingRoute;
    }
}
