/*
 * One Runnable class whose type field picks among three jobs: adding a picker item to an
 * ImageAdapter's selection, passing an event to ListenerSet.a with a listener set and id, or
 * placing an AdWebFragment into a container through the AdOverlayController's fragment manager.
 * The fields target, index and argument are cast differently in each branch, so constructor
 * arguments must match the type given.
 */
package gallery;

import java.util.concurrent.CopyOnWriteArraySet;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.util.ListenerSet;

import ads.AdOverlayController;
import app.parcel.ParcelItem;
import app.webview.AdWebFragment;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final Object argument;
    // 0: add an item to the adapter's selection, 1: dispatch a listener event, otherwise: show the overlay fragment
    public final int type;

    // Constructor for ImageAdapter
    public TaskRunnable(ImageAdapter adapter, ParcelItem item, int position) {
        this.type = 0;
        this.target = adapter;
        this.argument = item;
        this.index = position;
    }

    /**
     * Callers pass index first; for type 1 index is the event id, and for any other non-zero type
     * it is the container view id.
     */
    public TaskRunnable(int index, Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ImageAdapter adapter = (ImageAdapter) this.target;
                ParcelItem item = (ParcelItem) this.argument;
                int position = this.index;

                adapter.selected.add(item);
                adapter.notifyItemChanged(position);
                break;

            case 1:
                CopyOnWriteArraySet arraySet = (CopyOnWriteArraySet) this.target;
                int eventId = this.index;
                ListenerSet.Event event = (ListenerSet.Event) this.argument;
                ListenerSet.a(arraySet, eventId, event);
                break;

            default:
                AdOverlayController controller = (AdOverlayController) this.target;
                int containerId = this.index;
                AdWebFragment newFragment = (AdWebFragment) this.argument;

                FragmentManager fragmentManager = controller.getFragmentManager();
                // With no fragment manager the overlay is not shown and no error is raised.
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, newFragment, "WiinventSdkOverlayFragmentTag");
                    // commitAllowingStateLoss lets the replace go through even after the host's
                    // state is saved, though the change may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
                break;
        }
    }
}
