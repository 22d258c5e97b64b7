/*
 * One selectable stream track: bandwidth and resolution strings, the stream URL and a checked
 * flag. It implements Parcelable so a track can travel in an Android Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalrolix.tv360.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackDTO implements Parcelable {
    private String mBandwidth;
    private String mResolution;
    private String mStreamUrl;
    private boolean mIsChecked;

    /**
     * The checked flag is not a parameter and starts false.
     */
    public TrackDTO(String bandwidth, String resolution, String streamUrl) {
        this.mBandwidth = bandwidth;
        this.mResolution = resolution;
        this.mStreamUrl = streamUrl;
    }

    public String getBandwidth() {
        return mBandwidth;
    }

    public String getResolution() {
        return mResolution;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setBandwidth(String mBandwidth) {
        this.mBandwidth = mBandwidth;
    }

    public void setChecked(boolean checked) {
        this.mIsChecked = checked;
    }

    public void setResolution(String resolution) {
        this.mResolution = resolution;
    }

    public void setStreamUrl(String streamUrl) {
        this.mStreamUrl = streamUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBandwidth);
        dest.writeString(this.mResolution);
        dest.writeString(this.mStreamUrl);
        // The boolean is written as a byte: 1 for true, 0 for false.
        dest.writeByte(this.mIsChecked ? (byte) 1 : (byte) 0);
    }

    public TrackDTO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: bandwidth, resolution, URL,
     * then the flag byte. Swapping any two reads would put values in the wrong fields. Any nonzero
     * flag byte restores as true.
     */
    public TrackDTO(Parcel in) {
        this.mBandwidth = in.readString();
        this.mResolution = in.readString();
        this.mStreamUrl = in.readString();
        this.mIsChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild TrackDTO objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<TrackDTO> CREATOR = new Parcelable.Creator<TrackDTO>() {
        public TrackDTO createFromParcel(Parcel source) {
            return new TrackDTO(source);
        }

        public TrackDTO[] newArray(int size) {
            return new TrackDTO[size];
        }
    };
}
