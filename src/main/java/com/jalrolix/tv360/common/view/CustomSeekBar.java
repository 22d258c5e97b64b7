/*
 * AppCompat seek bar that keeps a duration value beside its progress and forwards visibility
 * changes to one optional listener. Drawing is left to the superclass.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Only stored and returned here; nothing in this class reads it for drawing or progress.
     */
    public long dur;

    public VisibilityListener listener;

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return dur;
    }

    public void setDuration(long duration) {
        dur = duration;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setShowSeekPosition(boolean show) {
    }

    public interface VisibilityListener {
        // Receives the seek bar's current visibility whenever it changes
        void onVisibilityChanged(int visibility);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView,
                                             int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (listener != null) {
            // Passes this bar's own visibility, not the visibility argument, which can belong to
            // an ancestor whose change triggered the callback.
            listener.onVisibilityChanged(getVisibility());
        }
    }

    public void setmListener(VisibilityListener listener) {
        this.listener = listener;
    }

}
