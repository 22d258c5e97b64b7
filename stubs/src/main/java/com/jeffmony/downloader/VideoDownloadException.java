/*
 * Stand-in for the jeffmony video downloader (com.jeffmony.downloader), written for this app from
 * its callers: the exception a download fails with; the app reads its message from field a.
 */
package com.jeffmony.downloader;

public class VideoDownloadException extends Exception {

    public final String a;

    public VideoDownloadException(String message) {
        super(message);
        a = message;
    }
}
