/*
 * Holds one list loader for ParcelItem data behind the static INSTANCE field, which this class
 * never assigns.
 */
package app.tags.cache;

import android.annotation.SuppressLint;

import app.parcel.ParcelItem;

import loader.DataLoader;
import loader.LoaderSource;

import java.util.List;

public final class DataCache {
    @SuppressLint("StaticFieldLeak")
    public static DataCache INSTANCE;

    public DataLoader<List<ParcelItem>, List<ParcelItem>> loader = new DataLoader<>(new LoaderSource<>(new LoaderSource.Default<>()));
}
