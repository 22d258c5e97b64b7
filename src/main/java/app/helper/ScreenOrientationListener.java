/*
 * Abstract sensor listener that turns device angles into an activity orientation. Each reading is
 * bucketed, and only a move to a new bucket goes on. The device's natural orientation, computed
 * once into lockMode, decides whether a bucket means landscape or portrait. With system
 * auto-rotate on, the result goes to ScreenUtils and the owner's listener is disabled after a
 * switch. The handler casts itself to ActivityOrientationListener, so only that subclass can run
 * it.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.locks.ReentrantLock;

import ui.ActivityOrientationListener;

public abstract class ScreenOrientationListener
        extends OrientationEventListener {

    /**
     * Stays 0 until first computed, then holds 2 for natural landscape or 1 for natural portrait.
     */
    public volatile int lockMode = 0;

    /**
     * Holds the last bucket seen: -1 at first and for angles between buckets.
     */
    public int lastOrientation = -1;
    public Context context;
    public ReentrantLock lock = new ReentrantLock(true);

    public ScreenOrientationListener(FragmentActivity activity) {
        super(activity);
        context = activity;
    }

    // Sensor angle buckets: 0 upright, 1 and 3 sideways, 2 upside down, -1 in between
    private int getOrientation(int orientation) {
        int cur_orientation = -1;
        if (orientation == ORIENTATION_UNKNOWN) {
            return cur_orientation;
        }

        // Each bucket spans 60° around a right angle, with 30° gaps between buckets, so 95 maps to
        // 1 and 45 to -1.
        if (orientation >= 330 || orientation < 30) {
            cur_orientation = 0;
        } else if (orientation >= 60 && orientation < 120) {
            cur_orientation = 1;
        } else if (orientation >= 150 && orientation < 210) {
            cur_orientation = 2;
        } else if (orientation >= 240 && orientation < 300) {
            cur_orientation = 3;
        }

        return cur_orientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int cur_orientation = getOrientation(orientation);

        if (lastOrientation == cur_orientation || orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // This is stored before the -1 check, so moving into a gap and back to the same bucket
        // triggers handling again.
        lastOrientation = cur_orientation;
        if (cur_orientation == -1) {
            return;
        }

        // The natural orientation is computed on the first usable reading, under the fair lock.
        if (lockMode == 0) {
            lock.lock();
            lockMode = getDefaultOrientation(context);
            lock.unlock();
        }

        // Physical orientation (2 landscape, 1 portrait): swapped while the device is held sideways
        int newOrientation = lockMode;
        // With natural landscape (2), a sideways bucket 1 or 3 gives 1; with natural portrait, it
        // gives 2.
        int swOrientation = newOrientation == 2 ? 1 : 2;
        if (cur_orientation != 0 && cur_orientation != 2) {
            newOrientation = swOrientation;
        }

        ActivityOrientationListener listener = (ActivityOrientationListener) this;
        Activity activity = listener.owner.activity;
        // Acts only when the system auto-rotate setting is on, and reads it as 0 if it is absent.
        if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) != 0) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
                listener.owner.orientationListener.disable();
            } else if (newOrientation == 2) {
                if (ScreenUtils.isPortrait(activity)) {
                    ScreenUtils.setOrientation(activity, 2);
                    // Unless the owner keeps the user's orientation, the 2 is replaced by 0;
                    // either way the listener stops after this switch.
                    if (!listener.owner.keepUserOrientation) {
                        ScreenUtils.setOrientation(activity, 0);
                    }
                    listener.owner.orientationListener.disable();
                }
            } else if (newOrientation == 1 && !ScreenUtils.isPortrait(activity)) {
                ScreenUtils.setOrientation(activity, 1);
                listener.owner.orientationListener.disable();
            }
        }
    }

    private int getDefaultOrientation(Context context) {
        int orientation;

        WindowManager windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration configuration = context.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Search for the natural position of the device
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ||
                configuration.orientation != Configuration.ORIENTATION_LANDSCAPE &&
                        (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
            // Natural position is Landscape
            orientation = 2;
        } else {
            // Natural position is Portrait
            orientation = 1;
        }

        return orientation;
    }
}
