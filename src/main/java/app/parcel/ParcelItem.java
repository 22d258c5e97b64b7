/*
 * A timestamped, titled entry identified by its code, which can be passed through an Android
 * Parcel. Two entries are equal when both are ParcelItem and their codes match ignoring case,
 * whatever their timestamp or title.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelItem implements Parcelable {
    public long timestamp;
    public String title;
    public String code;

    public ParcelItem(final long timestamp, final String title, final String code) {
        super();
        this.timestamp = timestamp;
        this.title = title;
        this.code = code;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            final Class clazz2;
            final Class clazz1;
            final Class clazz0;
            clazz1 = other.getClass();
            clazz0 = ParcelItem.class;
            clazz2 = clazz1;
            if (clazz0 == clazz2) {
                return ((ParcelItem) other).code.equalsIgnoreCase(code);
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Fields are written as long, string, string. The Parcel constructor must read them back
        // in this same order, or values land in the wrong fields.
        dest.writeLong(timestamp);
        dest.writeString(title);
        dest.writeString(code);
    }

    @Override
    public final int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild entries, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {
        @Override
        public final ParcelItem createFromParcel(final Parcel in) {
            return new ParcelItem(in);
        }

        @Override
        public final ParcelItem[] newArray(final int size) {
            return new ParcelItem[size];
        }
    };

    public ParcelItem(final Parcel in) {
        super();
        timestamp = in.readLong();
        title = in.readString();
        code = in.readString();
    }
}
