/*
 * Carries a screen's lists, text fields, paging numbers and flags through an Android Parcel, after
 * whatever BaseState writes. A Parcel has no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. A new field must be added at the same
 * spot in both. CREATOR rebuilds instances through that constructor.
 */
package app.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

import app.parcel.ParcelItem;
import app.state.BaseState;

public final class ParcelState extends BaseState {

    public ArrayList<ParcelItem> items;
    public ArrayList<File> files;

    public String title;
    public String imageUrl;
    public String description;

    /**
     * Not written to the parcel, so it is null after a restore.
     */
    public transient String tag;

    /**
     * Starts at -1 rather than 0 when nothing sets it, and the parcel round trip keeps whatever
     * value it holds.
     */
    public int index = -1;
    public int count;
    public int offset;
    public int limit;

    public boolean selected;
    public boolean enabled;
    public boolean downloaded;

    public boolean paused;
    public boolean favorite;

    public ParcelState() {

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass fields go first, matching super(in) at the start of the reading constructor.
        super.writeToParcel(out, flags);

        out.writeTypedList(items);
        // Presence flag for the optional file list
        out.writeByte((byte) (files != null
                ? 1 : 0));

        if (files != null) {
            out.writeList(files);
        }

        out.writeString(title);
        out.writeString(imageUrl);
        out.writeString(description);

        out.writeInt(index);
        out.writeInt(count);
        out.writeInt(offset);
        out.writeInt(limit);

        out.writeByte((byte) (selected ? 1 : 0));
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeByte((byte) (downloaded ? 1 : 0));

        out.writeByte((byte) (paused ? 1 : 0));
        out.writeByte((byte) (favorite ? 1 : 0));
    }

    public ParcelState(Parcel in) {
        super(in);

        items = in.createTypedArrayList(ParcelItem.CREATOR);

        // A null files list comes back null. An empty list comes back as a new, empty list.
        boolean isNotNull = in.readByte() != 0;

        if (isNotNull) {
            files = new ArrayList<>();
            in.readList(files, File.class.getClassLoader());
        }

        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();

        index = in.readInt();
        count = in.readInt();
        offset = in.readInt();
        limit = in.readInt();

        selected = in.readByte() != 0;
        enabled = in.readByte() != 0;
        downloaded = in.readByte() != 0;

        paused = in.readByte() != 0;
        favorite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ParcelState> CREATOR = new Parcelable.Creator() {

        @Override
        public ParcelState createFromParcel(Parcel in) {
            return new ParcelState(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
