/*
 * Builds a popup window that lists content-filter strings. The constructor inflates the popup
 * layout and gives the list to a ContentFilterAdapter on that layout's RecyclerView. It then makes
 * the inflated layout the window's content.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.List;

public final class ContentFilterPopup extends PopupWindow {
    public ContentFilterAdapter adapter;
    public List<String> filterItems;
    public RecyclerView recyclerView;

    public ContentFilterPopup(Context context, ArrayList<String> items) {
        super(context);
        this.filterItems = items;

        // Inflated without a parent, so the root view's XML layout attributes are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_content_filter, null);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        adapter = new ContentFilterAdapter(filterItems);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
    }
}
