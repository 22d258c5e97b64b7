/*
 * Click handler for one row of the content filter popup: it reaches the fragment through the
 * adapter's item listener, dismisses the popup and shows the row's label. For positions 0 to 3 it
 * also copies the filter code and description from the fragment's contentFilters at the same
 * index.
 */
package app.profile;

import android.view.View;

import com.jalrolix.tv360.ui.account.manage_profile.ContentFilterAdapter;
import com.jalrolix.tv360.ui.account.manage_profile.ContentFilterListener;

public final class ContentFilterClickListener implements View.OnClickListener {
    public final ContentFilterAdapter adapter;
    public final int position;

    public ContentFilterClickListener(ContentFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ContentFilterAdapter innerAdapter = adapter;
        int innerPos = position;
        // With no listener set the click does nothing; otherwise the listener must be a
        // ContentFilterListener or the cast throws.
        if (innerAdapter.itemClickListener != null) {
            ContentFilterListener listener = (ContentFilterListener) innerAdapter.itemClickListener;
            listener.popup.dismiss();
            // The label comes from listener.items while the code and description come from
            // fragment.contentFilters, so both lists must share the same order.
            listener.fragment.txtContentFilter.setText((CharSequence) listener.items.get(innerPos));
            // All four branches run the same code; any position above 3 changes only the label.
            if (innerPos == 0) {
                listener.fragment.contentFilterCode = listener.fragment.contentFilters.get(innerPos).getContentFilter();
                listener.fragment.txtContentFilterValue.setText(listener.fragment.contentFilters.get(innerPos).getDescription());
            } else if (innerPos == 1) {
                listener.fragment.contentFilterCode = listener.fragment.contentFilters.get(innerPos).getContentFilter();
                listener.fragment.txtContentFilterValue.setText(listener.fragment.contentFilters.get(innerPos).getDescription());
            } else if (innerPos == 2) {
                listener.fragment.contentFilterCode = listener.fragment.contentFilters.get(innerPos).getContentFilter();
                listener.fragment.txtContentFilterValue.setText(listener.fragment.contentFilters.get(innerPos).getDescription());
            } else if (innerPos == 3) {
                listener.fragment.contentFilterCode = listener.fragment.contentFilters.get(innerPos).getContentFilter();
                listener.fragment.txtContentFilterValue.setText(listener.fragment.contentFilters.get(innerPos).getDescription());
            }
        }
    }
}
