/*
 * On a dialog button tap, builds new selector parameters from the current ones. For every renderer
 * of the matching type, it enables the renderer and overrides its selection with the one chosen
 * track.
 */
package player.trackdialog;

import android.content.DialogInterface;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Applies the track the user confirmed: the renderer of the dialog's type plays that track of that
 * group from now on.
 */
public final class TrackClickListener implements DialogInterface.OnClickListener {
    private final TrackSelectionDialog dialog;
    private final int type;
    private final int trackIndex;
    private final int groupIndex;

    public TrackClickListener(TrackSelectionDialog dialog, int type, int trackIndex, int groupIndex) {
        this.dialog = dialog;
        this.type = type;
        this.trackIndex = trackIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        DefaultTrackSelector selector = dialog.trackSelector;
        // A negative group index, or no selector, leaves the parameters untouched.
        if (selector == null || groupIndex < 0) return;
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks to renderers, so there is nothing to override
        // yet.
        if (info == null) return;
        DefaultTrackSelector.ParametersBuilder builder = selector.buildUponParameters();
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) != type) continue;
            TrackGroupArray groups = info.getTrackGroups(renderer);
            // Out-of-range indexes skip that renderer rather than throw; e.g. groupIndex 2 with
            // only two groups is skipped.
            if (groupIndex >= groups.length || trackIndex >= groups.get(groupIndex).length) continue;
            builder.setRendererDisabled(renderer, false)
                    .setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        }
        // Applied once after the loop, so all matching renderers change together; if none matched,
        // the current parameters are set again unchanged.
        selector.setParameters(builder);
    }
}
