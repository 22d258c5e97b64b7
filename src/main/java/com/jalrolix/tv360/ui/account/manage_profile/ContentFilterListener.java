/*
 * Holds the create-profile fragment, the content-filter popup and the filter item list together
 * for an adapter item click; the constructor only stores the three references.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import java.util.ArrayList;
import java.util.List;

public final class ContentFilterListener implements ContentFilterAdapter.OnItemClickListener {
    public final CreateProfileFragment fragment;
    public final List<String> items;
    public final ContentFilterPopup popup;

    public ContentFilterListener(CreateProfileFragment fragment, ContentFilterPopup popup, ArrayList<String> items) {
        this.fragment = fragment;
        this.popup = popup;
        this.items = items;
    }
}
