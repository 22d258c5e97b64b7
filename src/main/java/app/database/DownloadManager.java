package app.database;

import android.content.Context;

/**
 * The app's download manager, one per process. App sets its configuration at start; the builder
 * collects the settings and makes the DownloadConfig.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public DownloadConfig config;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public static class DownloadManagerBuilder {
        public final Context context;
        public String downloadPath;
        public int connectTimeout;
        public int readTimeout;
        public int maxConcurrent;
        public boolean allowResume;
        public boolean verbose;

        public DownloadManagerBuilder(Context context) {
            this.context = context;
        }

        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            config.downloadPath = downloadPath;
            config.connectTimeout = connectTimeout;
            config.readTimeout = readTimeout;
            config.maxConcurrent = maxConcurrent;
            config.allowResume = allowResume;
            config.verbose = verbose;
            return config;
        }
    }
}
