package app.sdk;

/**
 * The SDK object VideoDownloadStore keeps in its helper slot and hands out through getSdk().
 */
public interface DownloadSdk {
}
