/*
 * Adds a readable state field to the Material behaviour: each constructor registers a callback
 * that copies every reported state into it. The nested BottomSheetCallback hides Material's class
 * of the same name, so Material's type is written out in full wherever the superclass overload is
 * meant. from looks up this subclass the same way Material's from does.
 */
package com.jalrolix.tv360.base.customView.bottomSheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The bottom sheet behaviour of the player's comment, donate and description sheets. It is the
 * Material behaviour with its current state readable as the public field state.
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    /** The sheet's current state (STATE_EXPANDED, STATE_COLLAPSED, ...). */
    public int state = STATE_COLLAPSED;

    public BottomSheetBehavior() {
        super();
        trackState();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the constructor CoordinatorLayout uses when the behaviour is set in layout XML,
        // so sheets declared there are tracked too.
        trackState();
    }

    private void trackState() {
        addBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                state = newState;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Throws unless the view has CoordinatorLayout params and its behaviour is this subclass; a
     * plain Material behaviour is rejected. The cast to V is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    /** Tells {@code callback} of each state change and slide of the sheet. */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        // Adapts the simpler callback by dropping the sheet view and the slide offset; each call
        // adds another registration.
        addBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide();
            }
        });
    }

    /** Told when the sheet changes state or slides. */
    public abstract static class BottomSheetCallback {
        /**
         * Receives Material's state constants, the same values that are written to state.
         */
        public abstract void onStateChanged(int newState);

        public abstract void onSlide();
    }
}
