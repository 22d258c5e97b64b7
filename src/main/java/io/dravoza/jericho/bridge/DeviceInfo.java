/*
 * Describes the host device and app: architecture, bundle id, model names, OS name and version,
 * family, SDK and app host versions, and brand. It also holds three optional flags for rooted,
 * battery presence and low-end status. Built once and read through public final fields or getters,
 * it is nested in CoreConfig and printed as part of that class's toString.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceInfo {

    public final String mAppHostVersion;
    public final String mArch;
    public final String mBrand;
    public final String mBundleId;
    /**
     * These three fields are boxed Booleans, so null can stand apart from false. A caller that
     * unboxes one to a boolean without a null check throws NullPointerException.
     */
    public final Boolean mHasBattery;
    public final Boolean mIsLowEndDevice;
    public final String mModel;
    public final String mOsName;
    public final String mOsVersion;
    public final Boolean mRooted;
    public final String mSdkVersion;
    public final String mFamily;
    public final String mFullModelName;

    /**
     * Ten non-null Strings come first, in an order that differs from the field declarations.
     * Passing model and fullModelName, or osName and osVersion, the other way round still
     * compiles. The annotations are lint hints, and the constructor does not check them itself.
     */
    public DeviceInfo(@NonNull final String arch,
               @NonNull final String bundleId,
               @NonNull final String model,
               @NonNull final String osVersion,
               @NonNull final String osName,
               @NonNull final String family,
               @NonNull final String fullModelName,
               @NonNull final String sdkVersion,
               @NonNull final String brand,
               @NonNull final String appHostVersion,
               @Nullable final Boolean rooted,
               @Nullable final Boolean hasBattery,
               @Nullable final Boolean isLowEndDevice) {
        this.mArch = arch;
        this.mBundleId = bundleId;
        this.mModel = model;
        this.mOsVersion = osVersion;
        this.mOsName = osName;
        this.mFamily = family;
        this.mFullModelName = fullModelName;
        this.mSdkVersion = sdkVersion;
        this.mBrand = brand;
        this.mAppHostVersion = appHostVersion;
        this.mRooted = rooted;
        this.mHasBattery = hasBattery;
        this.mIsLowEndDevice = isLowEndDevice;

    }

    @NonNull public String getAppHostVersion() { return mAppHostVersion; }
    @NonNull public String getArch() { return mArch; }
    @NonNull public String getBrand() { return mBrand; }
    @NonNull public String getBundleId() { return mBundleId; }
    @NonNull public String getFamily() { return mFamily; }
    @NonNull public String getFullModelName() { return mFullModelName; }
    @Nullable public Boolean getHasBattery() { return mHasBattery; }
    @Nullable public Boolean getIsLowEndDevice() { return mIsLowEndDevice; }
    @NonNull public String getModel() { return mModel; }
    @NonNull public String getOsName() { return mOsName; }
    @NonNull public String getOsVersion() { return mOsVersion; }
    @Nullable public Boolean getRooted() { return mRooted; }
    @NonNull public String getSdkVersion() { return mSdkVersion; }

    /**
     * Prints in constructor order rather than declaration order, and a null Boolean appears as
     * "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DeviceInfo{");
        sb.append("mArch=").append(mArch);
        sb.append(",mBundleId=").append(mBundleId);
        sb.append(",mModel=").append(mModel);
        sb.append(",mOsVersion=").append(mOsVersion);
        sb.append(",mOsName=").append(mOsName);
        sb.append(",mFamily=").append(mFamily);
        sb.append(",mFullModelName=").append(mFullModelName);
        sb.append(",mSdkVersion=").append(mSdkVersion);
        sb.append(",mBrand=").append(mBrand);
        sb.append(",mAppHostVersion=").append(mAppHostVersion);
        sb.append(",mRooted=").append(mRooted);
        sb.append(",mHasBattery=").append(mHasBattery);
        sb.append(",mIsLowEndDevice=").append(mIsLowEndDevice);
        sb.append("}");
        return sb.toString();
    }
}
