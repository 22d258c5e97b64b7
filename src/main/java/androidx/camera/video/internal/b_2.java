/*
 * Packs a kind code and two untyped arguments into one Runnable, so a single class can serve many
 * posted callbacks. run switches on a, casts c and d to the types that branch expects, and hands
 * them on; a kind paired with arguments of the wrong types fails with ClassCastException only when
 * run is called. Two branches do the work inline: kind 10 deletes a download's stored rows inside
 * a SQLite transaction, and every other unlisted kind builds and shows a gift code dialog on an
 * activity.
 */
package androidx.camera.video.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.database.DownloadManager;
import app.download.DownloadDatabaseHolder;
import app.download.model.VideoTaskItem;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/** Runs one of several two-argument callbacks, chosen by {@code a}. */
public final class b_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;

    public b_2(Object first, Object second, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        // Kinds 0 to 9 only unpack the two fields and call a static helper; for example, kind 5
        // casts c to a video event dispatcher and d to a VideoSize and calls h with both.
        switch (a) {
            case 0:
                AudioSource.b((AudioSource) this.c, (BufferProvider) this.d);
                return;
            case 1:
                AudioSource.f((AudioSource) this.c, (CallbackToFutureAdapter.Completer) this.d);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.c,
                        (DecoderCounters) this.d);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.c,
                        (Exception) this.d);
                return;
            case 4:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.c,
                        (DecoderCounters) this.d);
                return;
            case 5:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.c,
                        (VideoSize) this.d);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) this.c,
                        (Exception) this.d);
                return;
            case 7:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.c, (SurfaceTexture) this.d);
                return;
            case 8:
                AppStartTrace.d((AppStartTrace) this.c, (TraceMetric.Builder) this.d);
                return;
            case 9:
                MemoryGaugeCollector.b((MemoryGaugeCollector) this.c, (Timer) this.d);
                return;
            case 10:
                {
                    DownloadManager manager = (DownloadManager) this.c;
                    VideoTaskItem item = (VideoTaskItem) this.d;
                    SQLiteDatabase writableDatabase = ((DownloadDatabaseHolder) manager.databaseHolder.database).getWritableDatabase();
                    // With a null database the delete is skipped and nothing happens for this
                    // item.
                    if (writableDatabase != null) {
                        // The transaction makes the delete all or nothing: if delete throws,
                        // setTransactionSuccessful is never reached and endTransaction rolls the
                        // change back.
                        writableDatabase.beginTransaction();
                        try {
                            // Rows are matched on video_url, with the URL bound as a selection
                            // argument rather than spliced into the SQL text.
                            writableDatabase.delete("video_download_info", "video_url = ? ", new String[]{item.url});
                            writableDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            // The exception is swallowed here, so the caller of run sees no
                            // failure.
                            e.getMessage();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    }
                    return;
                }
            // Reached for 11 and for every other value outside 0 to 10, negatives included.
            default:
                {
                    HomeBoxActivity homeBox = (HomeBoxActivity) this.c;
                    String code = (String) this.d;
                    HomeBoxActivity activity = HomeBoxActivity.instance;
                    // Throws NullPointerException when c is null, before any dialog is created.
                    homeBox.getClass();
                    GiftCodeDialog dialog = new GiftCodeDialog();
                    homeBox.giftCodeDialog = dialog;
                    dialog.context = homeBox;
                    dialog.giftCode = code;
                    // The dialog is stored on the activity and given its context and code before
                    // show, so both are set by the time the fragment manager attaches it.
                    dialog.show(homeBox.getSupportFragmentManager(), "dialogFragment");
                    return;
                }
        }
    }
}
