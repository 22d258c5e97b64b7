package com.jalrolix.tv360.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seltevo.tv360.R;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

/**
 * A view for making track selections.
 */
public class CustomTrackSelectionView extends LinearLayout {

    /**
     * Children 0 to 2 are fixed: the disable option, a divider, then the auto option. Track views
     * start at index 3.
     */
    public final CheckedTextView disableOptionView;
    public final CheckedTextView autoOptionView;

    /**
     * When true, clicks on tracks of the same group add to or remove from one override instead of
     * replacing it.
     */
    public boolean allowAdaptiveSelections;

    /**
     * Set by the disable option, or when the last track of an adaptive override is removed; the
     * override is then null.
     */
    public boolean noneSelected;
    /**
     * A null override means either none or auto, which noneSelected tells apart.
     */
    @Nullable
    public DefaultTrackSelector.SelectionOverride selectionOverride;

    public TrackNameProvider trackNameProvider;

    @SuppressWarnings("unused")
    public CustomTrackSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        TrackOptionClickListener listener = new TrackOptionClickListener();
        // Can be replaced through setTrackNameProvider, which rejects null.
        trackNameProvider = new DefaultTrackNameProvider(getResources());

        disableOptionView =
                (CheckedTextView) inflater.inflate(
                        android.R.layout.simple_list_item_single_choice, this, false);
        disableOptionView.setText(R.string.exo_track_selection_none);
        // Both options start disabled; the setters here only ever disable them again.
        disableOptionView.setEnabled(false);
        disableOptionView.setFocusable(true);
        disableOptionView.setOnClickListener(listener);
        // Stays hidden until setShowDisableOption(true).
        disableOptionView.setVisibility(View.GONE);
        addView(disableOptionView);
        // The divider is child 1, which puts the auto option at index 2 and the first track view
        // at index 3.
        addView(inflater.inflate(R.layout.exo_list_divider, this, false));

        autoOptionView =
                (CheckedTextView) inflater.inflate(
                        android.R.layout.simple_list_item_single_choice, this, false);
        autoOptionView.setText(R.string.title_auto);
        autoOptionView.setEnabled(false);
        autoOptionView.setFocusable(true);
        autoOptionView.setOnClickListener(listener);
        addView(autoOptionView);
    }

    /**
     * Sets whether several tracks of the same group may be selected together. Changing it removes
     * the track views after the fixed options and disables those options. Default is {@code false}.
     *
     * @param allowAdaptiveSelections Whether several tracks of a group may be selected together.
     */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        if (this.allowAdaptiveSelections != allowAdaptiveSelections) {
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            // Removes from the end so earlier indices don't shift mid-loop; the three fixed
            // children are kept.
            for (int i = this.getChildCount() - 1; i >= 3; i--) {
                this.removeViewAt(i);
            }
            disableOptionView.setEnabled(false);
            autoOptionView.setEnabled(false);
        }
    }

    /**
     * Sets whether an option is available for disabling the renderers. Default is {@code false}.
     *
     * @param showDisableOption Whether the disable option is shown;
     */
    public void setShowDisableOption(boolean showDisableOption) {
        disableOptionView.setVisibility(showDisableOption ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the {@link TrackNameProvider} used to generate the user visible name of each track,
     * removes the track views after the fixed options and disables those options.
     *
     * @param trackNameProvider The {@link TrackNameProvider} to use.
     */
    public void setTrackNameProvider(TrackNameProvider trackNameProvider) {
        // Throws on null before any track view is removed.
        this.trackNameProvider = Assertions.checkNotNull(trackNameProvider);
        for (int i = this.getChildCount() - 1; i >= 3; i--) {
            this.removeViewAt(i);
        }
        disableOptionView.setEnabled(false);
        autoOptionView.setEnabled(false);
    }

    // OnClickListener implementation.

    public final class TrackOptionClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            if (view == disableOptionView) {
                noneSelected = true;
                selectionOverride = null;
            } else if (view == autoOptionView) {
                noneSelected = false;
                selectionOverride = null;
            } else {
                noneSelected = false;
                @SuppressWarnings("unchecked")
                Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
                // The tag must be a Pair of group and track index; unboxing a null element throws.
                int groupIndex = tag.first;
                int trackIndex = tag.second;
                // Without adaptive selections, or on another group, the click replaces the
                // override with this single track.
                if (selectionOverride == null
                        || selectionOverride.groupIndex != groupIndex
                        || !allowAdaptiveSelections) {
                    // Replace any existing selection for the group.
                    selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                } else {
                    // Add to or remove from the existing selection for the group.
                    int overrideLength = selectionOverride.length;
                    int[] overrideTracks = selectionOverride.tracks;
                    // Membership comes from the view's checked state, not from overrideTracks, so
                    // the two must agree.
                    boolean isCurrentlySelected = ((CheckedTextView) view).isChecked();

                    if (isCurrentlySelected) {
                        // Remove the track from the selection.
                        if (overrideLength == 1) {
                            // The last track is being removed, so the override becomes empty.
                            selectionOverride = null;
                            noneSelected = true;
                        } else {
                            // Sized for removing exactly one entry, e.g. {2, 5, 7} without 5 gives
                            // {2, 7}.
                            int[] tracks = new int[overrideTracks.length - 1];
                            int trackCount = 0;
                            for (int overrideTrack : overrideTracks) {
                                if (overrideTrack != trackIndex) {
                                    tracks[trackCount++] = overrideTrack;
                                }
                            }
                            selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
                        }
                    } else {
                        // Add the track to the selection.
                        int[] tracks = Arrays.copyOf(overrideTracks, overrideTracks.length + 1);
                        tracks[tracks.length - 1] = trackIndex;
                        selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
                    }
                }

            }
            disableOptionView.setChecked(noneSelected);
            // Auto is checked only when neither the disable option nor an override is in effect.
            autoOptionView.setChecked(!noneSelected && selectionOverride == null);
            // No selection listener exists here, so every click ends in a NullPointerException.
            throw null;
        }
    }
}
