/*
 * A named group of ParcelItem entries, whose list starts empty and can be changed in place.
 */
package app.parcel;

import java.util.ArrayList;

public final class ItemGroup {
    public String name;
    public ArrayList<ParcelItem> items;

    public ItemGroup(final String name) {
        super();
        this.name = name;
        items = new ArrayList<>();
    }
}
