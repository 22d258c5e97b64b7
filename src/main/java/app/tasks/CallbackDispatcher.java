/*
 * Lets one object act as the listener for download changes, home data, profile creation and the
 * player host, casting target to whatever owner the called method needs. A changed download item
 * is queued on its DownloadManager, and a DatabaseTask with code 1 is then posted; a loaded
 * ItemGroup's items go to a HomeFragment; a successful profile creation makes the presenter reload
 * its profile list. A call whose cast does not match target throws ClassCastException.
 */
package app.tasks;



import app.database.DatabaseTask;
import app.database.DownloadManager;
import app.download.model.VideoTaskItem;
import app.listener.ValueListener;
import app.parcel.ItemGroup;
import app.profile.ProfileClickListener;
import app.profile.ProfileListView;
import app.ui.common.HomeFragment;

import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;

import callback.StateCallback;
import util.MainExecutor;


/** Implements many single-method callbacks by forwarding to {@code target}; {@code kind} picks the branch where several share one method. */
public final class CallbackDispatcher implements ValueListener, StateCallback, CreateProfileFragment.OnSuccessListener,
        AlticastRightPlayerFragmentFilm.PlayerHost {

    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemChanged(VideoTaskItem item) {
        DownloadManager manager = (DownloadManager) target;
        manager.queue.enqueue(item);
        // The item is enqueued before the database task is handed to MainExecutor, so the queue
        // already holds it whenever that task runs.
        MainExecutor.execute(new DatabaseTask(manager, item, 1));
    }

    @Override
    public final void onResult(ItemGroup group) {
        HomeFragment fragment = (HomeFragment) target;
        int position = HomeFragment.position;
        fragment.getClass();
        fragment.showItems(group.items);
    }

    @Override
    public final void onSuccess() {
        ((ProfileListView) ((ProfileClickListener) target).owner.presenter).getListProfile();
    }
}
