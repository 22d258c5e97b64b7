/*
 * Backs a single-choice list. getView inflates or reuses a stock single-choice row, shows the
 * option's label and check state, and wires a tap to select. select clears every other option's
 * flag, redraws the list and then reports the pick.
 */
package player.trackdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of one renderer's track list. A tap marks the row chosen and hands its track index,
 * group index (from indexMap by the row's key; -1 for Auto and Off), renderer type and label to the
 * callback.
 */
public final class TrackListAdapter extends BaseAdapter {

    /** Receives the row the user picked. */
    public interface TrackSelectionCallback {
        void onTrackSelected(int trackIndex, int groupIndex, int type, String label);
    }

    public Context context;
    /**
     * A raw list of TrackOption; getItem casts each element, so any other element type throws when
     * its row is shown.
     */
    public ArrayList options = new ArrayList();
    /**
     * Maps an option's key to its group index; a missing key or a value that is not an Integer
     * reports -1.
     */
    public HashMap indexMap = new HashMap();
    public int rendererType;
    private TrackSelectionCallback callback;

    public TrackListAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(TrackSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return options == null ? 0 : options.size();
    }

    @Override
    public TrackOption getItem(int position) {
        return (TrackOption) options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused convertView is cast as is, so only CheckedTextView rows may come back here; the
        // stock single-choice layout's root is one.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        final TrackOption option = getItem(position);
        row.setText(option.label);
        row.setChecked(option.selected);
        // Set on every bind because a recycled row still carries the listener of the position it
        // showed before.
        row.setOnClickListener(v -> select(option));
        return row;
    }

    private void select(TrackOption option) {
        // Reference comparison, so exactly one option ends up selected even if two share a label
        // or key.
        for (Object o : options) {
            ((TrackOption) o).selected = o == option;
        }
        // Redraws the rows so the check marks follow the flags before the callback runs.
        notifyDataSetChanged();
        if (callback != null) {
            Object group = indexMap == null ? null : indexMap.get(option.key);
            callback.onTrackSelected(option.trackIndex, group instanceof Integer ? (Integer) group : -1,
                    rendererType, option.label);
        }
    }
}
