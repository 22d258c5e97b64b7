/*
 * Lets one object serve as several app listener types. Each callback casts the stored target to
 * the class that handles that event and forwards the call: download task updates go to a
 * DownloadManager's TaskCallback, package item clicks to a payment fragment, and auth requests to
 * the login fragment.
 */
package androidx.camera.camera2.internal.compat.workaround;



import callback.StateCallback;

import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.ui.dialog.ListUserDialog;
import com.jalrolix.tv360.ui.dialog.RemoveHistoryDialog;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragmentSelect;
import com.jalrolix.tv360.ui.package_list_payment.PaymentFragmentSelectAdapter;

import app.database.DownloadManager;
import app.database.DatabaseTask;

import app.download.model.VideoTaskItem;

import util.MainExecutor;

/**
 * Shared callback that forwards to the target object; the mode picks the call where an
 * interface has several targets.
 */
public final class ForwardingCallback implements StateCallback, RemoveHistoryDialog.Listener,
        ListUserDialog.AuthRequestListener, PaymentFragmentSelectAdapter.OnItemClickListener {
    /**
     * Both fields are final, so one callback object serves one target for its whole life.
     */
    public final int mode;
    public final Object target;

    /**
     * The mode must match the target's type. Each method casts target to the class it expects, so a
     * mismatched pair throws ClassCastException only when the callback fires.
     */
    public ForwardingCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTaskUpdated(VideoTaskItem item) {
        // The map entry is replaced on the calling thread, and only the follow-up runnable is
        // posted to the main thread. A later update with the same url overwrites the earlier item.
        DownloadManager.TaskCallback taskCallback = (DownloadManager.TaskCallback) target;
        taskCallback.this$0.taskMap.put(item.url, item);
        DownloadManager manager = taskCallback.this$0;
        // The follow-up task gets the manager and the same item that was just stored in its map.
        MainExecutor.runOnMainThread(new DatabaseTask(manager, item, 1));
    }

    @Override
    public final void onItemClick(int position) {
        ((PackagePaymentFragmentSelect) target).onItemClick(position);
    }

    @Override
    public final void onAuthRequest(AuthRequestBody body) {
        ((LoginFragment) target).onAuthRequest(body);
    }
}
