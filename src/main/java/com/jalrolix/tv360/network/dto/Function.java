/*
 * Holds one function entry: an enum type, an icon resource id, a title, an option string and a
 * selected flag. It can be written to an Android Parcel and rebuilt from one.
 */
package com.jalrolix.tv360.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class Function implements Parcelable {
    private int iconResId;
    private String title;
    private String option;
    private boolean isSelected;
    private FunctionType type;

    public enum FunctionType {
        QUALITY,
        SPEED,
        REPORT
    }

    /**
     * Main constructor. Every entry created here starts unselected.
     */
    public Function(FunctionType type, int iconResId, String title, String option) {
        this.iconResId = iconResId;
        this.title = title;
        this.isSelected = false;
        this.option = option;
        this.type = type;
    }

    /**
     * Title-only constructor: iconResId stays 0, option and type stay null, and the entry is
     * unselected.
     */
    public Function(String title) {
        this.title = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, string, byte, string.
     * Changing one side without the other shifts every later value. The byte becomes true when it
     * is nonzero.
     */
    public Function(Parcel in) {
        iconResId = in.readInt();
        title = in.readString();
        isSelected = in.readByte() != 0;
        option = in.readString();
    }

    public static final Creator<Function> CREATOR = new Creator<Function>() {
        @Override
        public Function createFromParcel(Parcel in) {
            return new Function(in);
        }

        @Override
        public Function[] newArray(int size) {
            return new Function[size];
        }
    };

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FunctionType getType() {
        return type;
    }

    public void setType(FunctionType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconResId);
        dest.writeString(title);
        // The flag is stored as one byte, 1 for selected and 0 otherwise, and the Parcel
        // constructor reads it back.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(option);
    }
}
