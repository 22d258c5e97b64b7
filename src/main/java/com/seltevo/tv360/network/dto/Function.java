/*
 * A selectable menu entry of type QUALITY, SPEED or REPORT, with an icon resource id, title,
 * option string and selected flag. Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order: int icon, title
 * string, selected byte, option string.
 */
package com.seltevo.tv360.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class Function implements Parcelable {

    /**
     * The Parcelable contract requires this public static CREATOR. Android calls createFromParcel
     * to rebuild an instance and newArray to allocate typed arrays.
     */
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
    private int iconResId;
    private String title;
    private boolean isSelected;
    private String option;
    private FunctionType type;

    /**
     * The entry always starts unselected, whatever the arguments are.
     */
    public Function(FunctionType type, int iconResId, String title, String option) {
        this.iconResId = iconResId;
        this.title = title;
        this.isSelected = false;
        this.option = option;
        this.type = type;
    }

    /**
     * A title-only entry: iconResId stays 0, isSelected stays false, and option and type stay
     * null.
     */
    public Function(String title) {
        this.title = title;
    }

    public Function(Parcel in) {
        iconResId = in.readInt();
        title = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching how writeToParcel
        // writes it.
        isSelected = in.readByte() != 0;
        option = in.readString();
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }

    public FunctionType getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(FunctionType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconResId);
        dest.writeString(title);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(option);
    }

    public enum FunctionType {
        QUALITY, SPEED, REPORT
    }

}
