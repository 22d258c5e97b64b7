/*
 * Plain fields with no checks. build() never sets enabled, leaving it false unless assigned; the
 * stored-task loader needs it true to send type-1 tasks through fetchTaskInfo.
 */
package app.database;

import android.content.Context;

/**
 * Settings of the download manager, made by DownloadManager.DownloadManagerBuilder.build():
 * download folder, connect and read timeouts (ms), number of parallel downloads, and the resume
 * and verbose flags.
 */
public class DownloadConfig {
    public String downloadPath;
    public int connectTimeout;
    public int readTimeout;
    public int maxConcurrent;
    public boolean allowResume;
    public boolean verbose;
    public boolean enabled;
    public boolean allowMetered;
    public boolean showNotification;
    public Context context;
}
