/*
 * Holds the list state shared by box-content adapters: one list object reachable under four public
 * names, and a second under two. setItems swaps in a new list and refreshes every row. appendItems
 * adds into the current list and reports only the inserted range; the other add methods go through
 * it. The names are plain fields, so assigning one of them directly leaves the others pointing at
 * the old list.
 */
package adapter;

import android.support.v4.media.AdapterOutlines;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.PackagePaymentMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters that list a box's contents. The list is one list under the names its
 * subclasses read it by (items, contents, mContents, dataList); the setters point all of them at
 * the new list. allItems (also named loadedItems) keeps every content given at construction.
 */
public abstract class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The box the contents come from; null when the adapter was given a plain list. */
    public Box box;

    /**
     * Field initializers run in order, so the three aliases below start out as this same empty
     * list.
     */
    public List<Content> items = new ArrayList<>();

    public List<Content> contents = items;

    public List<Content> mContents = items;

    public List<Content> dataList = items;

    /**
     * loadedItems below is this same list object.
     */
    public List<Content> allItems = new ArrayList<>();

    public List<Content> loadedItems = allItems;

    /** The payment method chosen for the packages this adapter lists. */
    public PackagePaymentMethod selectedPaymentMethod;

    public void setItems(List<Content> list) {
        items = list;
        contents = list;
        mContents = list;
        dataList = list;
        // A full refresh, since the old and new lists may differ at any position.
        notifyDataSetChanged();
    }

    public void setContents(List<Content> list) {
        setItems(list);
    }

    /** Adds the new contents at the end; a null list is ignored. */
    public void appendItems(List<Content> list) {
        if (list != null) {
            // The start is the count before adding, e.g. 5 rows plus 3 new ones report positions 5
            // to 7. This holds only while the subclass's getItemCount equals items' size, and the
            // list given to setItems must accept additions.
            int start = getItemCount();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void appendContents(List<Content> list) {
        appendItems(list);
    }

    public void addContents(List<Content> list) {
        appendItems(list);
    }

    public void addItems(List<Content> list) {
        appendItems(list);
    }

    /**
     * Tags the content with the tracking action id, type and page, and gives it a new payload,
     * returned for the caller to fill.
     */
    public Object eventSendAp(String ai, String at, String pt, Content content) {
        // The helper writes ai, at and pt into content and returns an empty JSON object, which
        // then becomes the content's ap; a null content throws in the helper before anything is
        // set.
        JsonObject ap = AdapterOutlines.tagContentAndNewPayload(content, ai, at, pt);
        content.setAp(ap);
        return ap;
    }
}
