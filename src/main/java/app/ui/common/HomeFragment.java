/*
 * Shows device images in a three-column grid. onCreateView binds ItemAdapter and calls retryLoad
 * at once. retryLoad queries the media store and passes the rows to showItems, which copies them
 * into items and notifies the adapter. The adapter reads items for its counts, ids and cells. The
 * static position is shared by every instance, and only retryLoad resets it here.
 */
package app.ui.common;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.parcel.ParcelItem;

/**
 * Picker page showing device images in a grid. retryLoad reads every image of the media store,
 * newest first; showItems shows a given list instead, such as the items of one folder.
 */
public class HomeFragment extends Fragment {

    private static final int COLUMNS = 3;

    /** Position of the folder whose items are shown; -1 while all images are shown. */
    public static int position = -1;

    public final ArrayList<ParcelItem> items = new ArrayList<>();
    public final ItemAdapter adapter = new ItemAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        retryLoad();
        return grid;
    }

    /** Reads the media store again and shows all of its images. */
    public void retryLoad() {
        // Reset before the query, so position reads -1 even when nothing is found.
        position = -1;
        ArrayList<ParcelItem> found = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        // DATE_ADDED descending puts the newest image in row 0; the columns below are read by
        // index, in projection order.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves found empty, so the grid is cleared rather than kept as it was.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    found.add(new ParcelItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        showItems(found);
    }

    /** Replaces the shown images with the given ones. */
    public void showItems(List<ParcelItem> shown) {
        // Clears before copying, so passing items itself would leave the grid empty.
        items.clear();
        items.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    public final class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return items.get(index).timestamp;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // A recycled cell is always an ImageView, since this adapter creates no other view.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Row height is the screen width over COLUMNS: a 1080 px wide screen gives 360 px
                // rows, so the cells are near square.
                int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            // The item's timestamp field is appended as the media-store row id; Glide loads the
            // image asynchronously into the reused cell.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items.get(index).timestamp);
            Glide.with(parent.getContext()).load(uri).into(view);
            return view;
        }
    }
}
