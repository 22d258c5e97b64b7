/*
 * A vertical list for choosing a media track. The constructor builds a "none" option, hidden by
 * default, and an "auto" option, and clicks on any child go through one TrackClickListener. The
 * listener updates disableSelected and selectionOverride, which together record "none", automatic,
 * or an explicit set of tracks within one group, and then calls updateViewStates to show the
 * choice as check marks. Changing the track name provider, or changing the adaptive flag, calls
 * resetTrackViews, which removes every child after the first three and disables both options.
 */
package com.seltevo.tv360.media.player;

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

public class CustomTrackSelectionView extends LinearLayout {
    public final CheckedTextView disableView;
    public final CheckedTextView autoOption;

    /**
     * Null means no explicit track choice; with disableSelected false, null means automatic
     * selection.
     */
    @Nullable
    public DefaultTrackSelector.SelectionOverride selectionOverride;

    public TrackNameProvider trackNameProvider;
    public boolean allowAdaptiveSelections;
    /**
     * True when "none" is chosen; it is always cleared when the auto option or a track is clicked.
     */
    public boolean disableSelected;

    /**
     * Child order is fixed: index 0 is the disable option, 1 the divider, 2 the auto option.
     * resetTrackViews relies on this by keeping indices 0 to 2.
     */
    public CustomTrackSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        TrackClickListener selectListener = new TrackClickListener();

        trackNameProvider = new DefaultTrackNameProvider(getResources());

        disableView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice,
                this, false);
        disableView.setText(R.string.exo_track_selection_none);
        // Both options start disabled, and resetTrackViews returns them to this state.
        disableView.setEnabled(false);
        disableView.setFocusable(true);
        disableView.setOnClickListener(selectListener);
        disableView.setVisibility(View.GONE);
        addView(disableView);

        addView(inflater.inflate(R.layout.exo_list_divider, this, false));

        autoOption = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice,
                this, false);
        autoOption.setText(R.string.title_auto);
        autoOption.setEnabled(false);
        autoOption.setFocusable(true);
        autoOption.setOnClickListener(selectListener);
        addView(autoOption);

    }

    public void updateViewStates() {
        disableView.setChecked(disableSelected);
        // Auto is checked only when neither "none" nor an override is chosen.
        autoOption.setChecked(!disableSelected && selectionOverride == null);

        // The per-track views are never set up, so updating them always fails.
        throw new NullPointerException();
    }

    public void resetTrackViews() {
        // Removing from the last child downward keeps the indices still to visit from shifting.
        // For example, with 6 children it removes 5, then 4, then 3.
        for (int i = getChildCount() - 1; i >= 3; i--) {
            removeViewAt(i);
        }
        disableView.setEnabled(false);
        autoOption.setEnabled(false);
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        // Resets only on an actual change, so repeated calls with the same value keep the existing
        // track rows.
        if (this.allowAdaptiveSelections != allowAdaptiveSelections) {
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            resetTrackViews();
        }
    }

    public void setShowDisableOption(boolean showDisableOption) {
        disableView.setVisibility(showDisableOption ? View.VISIBLE : View.GONE);
    }

    public void setTrackNameProvider(TrackNameProvider trackNameProvider) {
        // Rejects a null provider before the rows are reset.
        this.trackNameProvider = Assertions.checkNotNull(trackNameProvider);
        resetTrackViews();
    }

    public final class TrackClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == disableView) {
                disableSelected = true;
                selectionOverride = null;
            } else if (view == autoOption) {
                disableSelected = false;
                selectionOverride = null;
            } else {
                disableSelected = false;
                // Any child other than the two options must carry a Pair tag of (group index,
                // track index).
                Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
                int groupIndex = tag.first;
                int trackIndex = tag.second;
                // A fresh single-track override replaces the old one when none exists, when the
                // click is in a different group, or when adaptive selection is off. For example,
                // with an override on group 1, tracks [0, 2], a click on group 2, track 1 gives
                // group 2, tracks [1].
                if (selectionOverride == null
                        || selectionOverride.groupIndex != groupIndex
                        || !allowAdaptiveSelections) {
                    // Start new override.
                    selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                } else {
                    // An existing override is being modified.
                    int overrideLength = selectionOverride.length;
                    int[] overrideTracks = selectionOverride.tracks;
                    // This is the check state from before the click, since updateViewStates has
                    // not run yet.
                    boolean isCurrentlySelected = ((CheckedTextView) view).isChecked();
                    if (isCurrentlySelected) {
                        // Remove the track from the override.
                        if (overrideLength == 1) {
                            // The last track is being removed, so the override becomes empty.
                            selectionOverride = null;
                            // Removing the only track falls back to "none", not to automatic.
                            disableSelected = true;
                        } else {
                            // The clicked track must appear exactly once in the override. For
                            // example, tracks [0, 2, 5] with track 2 clicked gives a new array of
                            // length 2 holding [0, 5].
                            int[] tracks = new int[overrideTracks.length - 1];
                            for (int i = 0, j = 0; i < overrideTracks.length; i++) {
                                int overrideTrackIndex = overrideTracks[i];
                                if (overrideTrackIndex != trackIndex) {
                                    tracks[j++] = overrideTrackIndex;
                                }
                            }
                            selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
                        }
                    } else {
                        // Add the track to the override.
                        int[] tracks = Arrays.copyOf(overrideTracks, overrideTracks.length + 1);
                        tracks[tracks.length - 1] = trackIndex;
                        selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
                    }
                }
            }
            updateViewStates();

        }
    }


}
