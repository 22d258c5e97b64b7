/*
 * Media scanner completion listener that passes the scanned Uri and path, in swapped order, to
 * RecordingRecord.g.
 */
package androidx.camera.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class v_2 implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
      Recorder.RecordingRecord.g(uri, path);
    }
}
