/*
 * Static wrappers around single platform setters: marking a job builder as expedited, giving an
 * AudioRecord builder a context, and clearing a view's content-receive listener for the given MIME
 * types.
 */
package androidx.camera.video.internal.compat;

import android.app.job.JobInfo;
import android.content.Context;
import android.media.AudioRecord;
import android.view.View;

public final class a {
    public static void d(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void e(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void f(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }
}
