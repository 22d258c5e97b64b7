/*
 * Holds an immutable description of one row plus a mutable selected flag, which the list adapter
 * flips so only the tapped row stays chosen.
 */
package player.trackdialog;

/**
 * One row of the track dialog: the track's index in its group, the label shown ("720p",
 * "English", "Auto", "Off"), the key that maps it to its track group, and whether it is chosen.
 */
public final class TrackOption {
    public final int trackIndex;
    public final String label;
    public final String key;
    public boolean selected;

    public TrackOption(int trackIndex, String label, String key, boolean selected) {
        this.trackIndex = trackIndex;
        this.label = label;
        this.key = key;
        this.selected = selected;
    }
}
