/*
 * Polls the shared DownloadService on each run and copies its progress percentage onto the film
 * fragment's download progress bar when that bar exists. While the service is not queue-locked and
 * its download state is neither 5 nor 6, it posts a further task built from itself to run one
 * second later. Otherwise it asks the handler to remove callbacks. Nothing happens when no service
 * instance exists.
 */
package app.miniplay.callbacks;

import android.os.Handler;
import android.widget.ProgressBar;

import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class DownloadProgressRunnable implements Runnable {

    public final AlticastBottomPlayerFragmentFilm fragment;

    public final Handler handler;

    public DownloadProgressRunnable(AlticastBottomPlayerFragmentFilm fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    public final void run() {
        DownloadService instance = DownloadService.instance;
        if (instance != null) {
            if (!(instance.queueLocked) && instance.downloadState != 5 && instance.downloadState != 6) {
                ProgressBar progressDownload = fragment.progressDownload;
                if (progressDownload != null) {
                    progressDownload.setProgress(instance.progressPercent);
                }
                handler.postDelayed(new androidx.camera.video.DeferredTask(this, 16), 1000);
            } else {
                handler.removeCallbacks(new androidx.camera.core.impl.PostedTask(this, 16));
            }
        }
    }
}
