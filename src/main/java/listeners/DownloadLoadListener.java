/*
 * No arguments are passed; the call only signals that loading finished.
 */
package listeners;

/** Told when the download manager has read the stored tasks from its database. */
public interface DownloadLoadListener {

    void onLoaded();
}
