/*
 * The callbacks a range download uses to report progress, and then either success or failure, each
 * keyed by url.
 */
package app.download;

/**
 * Results of one range download (RangeDownloadTask), delivered on its handler.
 */
public interface DownloadListener {
    /** Bytes written so far for url. */
    void onProgress(String url, long written);

    void onSuccess(String url);

    void onFail(String url, Exception e);
}
