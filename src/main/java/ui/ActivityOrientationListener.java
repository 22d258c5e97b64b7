/*
 * Passes the activity to the base listener and keeps an Owner whose fields are public and mutable.
 * Whoever holds the owner can change the target activity, the listener or the flag after
 * construction.
 */
package ui;

import android.app.Activity;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import app.helper.ScreenOrientationListener;

/** Orientation listener that turns its owner's activity with the device. */
public final class ActivityOrientationListener extends ScreenOrientationListener {

    public final Owner owner;

    public ActivityOrientationListener(FragmentActivity activity, Owner owner) {
        super(activity);
        this.owner = owner;
    }

    /** The activity to turn, the listener to stop after a turn, and whether the user's orientation is kept. */
    public static final class Owner {
        /**
         * Set separately from the activity given to the constructor, which goes only to the base
         * listener.
         */
        public Activity activity;
        public OrientationEventListener orientationListener;
        public boolean keepUserOrientation;
    }
}
