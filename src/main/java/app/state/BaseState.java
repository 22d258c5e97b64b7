/*
 * The parcel layout is mode, the two flags as single bytes, the typed list, the two enums as
 * ordinals with -1 for null, then language and theme. The Parcel constructor reads in exactly the
 * order writeToParcel writes. A new field therefore goes in the same position in both, and a
 * subclass must call this constructor first, before reading its own fields.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelItem;
import common.ImageMode;
import common.ReturnMode;

/**
 * Settings of the image picker that travel in its start intent: selection mode (1 single, 2
 * multiple), camera and folder options, the images already selected, the thumbnail and return
 * modes, the language and the theme. Subclasses write their own fields after these.
 */
public abstract class BaseState implements Parcelable {

    public int mode;
    public boolean showCamera;
    public boolean folderMode;
    public ArrayList<ParcelItem> selectedImages;
    public ImageMode imageMode;
    public ReturnMode returnMode;
    public String language;
    public int theme;

    public BaseState() {
    }

    public BaseState(Parcel in) {
        mode = in.readInt();
        showCamera = in.readByte() != 0;
        folderMode = in.readByte() != 0;
        // A null list written with writeTypedList comes back as null, so selectedImages can be
        // null after reading.
        selectedImages = in.createTypedArrayList(ParcelItem.CREATOR);
        int imageModeIndex = in.readInt();
        // An ordinal is only valid against the same enum declaration order, and an index past the
        // end throws ArrayIndexOutOfBoundsException.
        imageMode = imageModeIndex < 0 ? null : ImageMode.values()[imageModeIndex];
        int returnModeIndex = in.readInt();
        returnMode = returnModeIndex < 0 ? null : ReturnMode.values()[returnModeIndex];
        language = in.readString();
        theme = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mode);
        out.writeByte((byte) (showCamera ? 1 : 0));
        out.writeByte((byte) (folderMode ? 1 : 0));
        out.writeTypedList(selectedImages);
        // A null enum is written as -1, which the reader turns back into null; the second
        // constant, for example, is written as 1.
        out.writeInt(imageMode == null ? -1 : imageMode.ordinal());
        out.writeInt(returnMode == null ? -1 : returnMode.ordinal());
        out.writeString(language);
        out.writeInt(theme);
    }
}
