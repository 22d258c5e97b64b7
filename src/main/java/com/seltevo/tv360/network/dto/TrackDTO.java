/*
 * A selectable video track, holding bandwidth, resolution, stream URL and a checked flag, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same four values in the same order. The platform uses CREATOR to rebuild single
 * instances and arrays.
 */
package com.seltevo.tv360.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackDTO implements Parcelable {

    private String mBandwidth;
    private String mResolution;
    private String mStreamUrl;
    /**
     * Neither the three-value constructor nor the no-argument one sets this, so new tracks start
     * unchecked (false).
     */
    private boolean mIsChecked;

    public TrackDTO(String bandwidth, String resolution, String streamUrl) {
        mBandwidth = bandwidth;
        mResolution = resolution;
        mStreamUrl = streamUrl;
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

    public void setBandwidth(String bandwidth) {
        mBandwidth = bandwidth;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is bandwidth, resolution, URL, then flag. Reordering these without the
        // matching change in the Parcel constructor puts values into the wrong fields on the
        // receiving side.
        dest.writeString(this.mBandwidth);
        dest.writeString(this.mResolution);
        dest.writeString(this.mStreamUrl);
        // The flag is packed as a byte, 1 for true and 0 for false.
        dest.writeByte(this.mIsChecked ? (byte) 1 : (byte) 0);
    }

    public TrackDTO() {
    }

    public TrackDTO(Parcel in) {
        this.mBandwidth = in.readString();
        this.mResolution = in.readString();
        this.mStreamUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.mIsChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TrackDTO> CREATOR = new Parcelable.Creator<TrackDTO>() {
        @Override
        public TrackDTO createFromParcel(Parcel source) {
            return new TrackDTO(source);
        }

        @Override
        public TrackDTO[] newArray(int size) {
            return new TrackDTO[size];
        }
    };
}
