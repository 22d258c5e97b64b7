/*
 * Connects Glide model loading to local Android Uris. handles accepts only the file, content and
 * android.resource schemes. buildLoadData pairs an ObjectKey made from the Uri with a fetcher from
 * the injected factory. Each of the three nested factories acts both as the ModelLoaderFactory for
 * one data type and as the fetcher factory given to the loader it builds, so its single
 * ContentResolver backs every fetcher of that type.
 */
package app.uri;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import app.key.ObjectKey;
import app.load.Options;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} for Android {@link Uri}s.
 *
 * @param <Data> The type of data that can be obtained for {@link Uri}s (ie
 *               {@link InputStream} or {@link ParcelFileDescriptor}.
 */
public final class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Schemes are matched exactly against these platform constants: a content Uri is accepted and
     * an http one is rejected.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            ContentResolver.SCHEME_FILE,
            ContentResolver.SCHEME_CONTENT,
            ContentResolver.SCHEME_ANDROID_RESOURCE
    )));

    /**
     * Decides which data type the loader produces, through the fetcher it builds for each Uri.
     */
    public final UriFetcherFactory<Data> dataFetcherFactory;

    public UriLoader(UriFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    @Override
    public final boolean handles(@NonNull Uri uri) {
        // A Uri without a scheme gives null from getScheme. contains(null) is false for this set,
        // so such Uris are rejected.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final LoadData<Data> buildLoadData(
            @NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Width, height and options are not used. The key depends only on the Uri, so requests for
        // different sizes share one source key.
        return new LoadData<>(new ObjectKey(uri), dataFetcherFactory.buildFetcher(uri));
    }

    /**
     * Factory interface for a {@link DataFetcher} for obtaining the data
     * for a specific type from {@link Uri}s.
     *
     * @param <Data> The type of data the fetcher will retrieve (ie {@link InputStream}
     *               or {@link ParcelFileDescriptor}.
     */
    public interface UriFetcherFactory<Data> {
        /**
         * Called once per buildLoadData, so every load gets its own fetcher for that Uri.
         */
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Loads {@link InputStream}s for {@link Uri}s.
     */
    public static final class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        /**
         * Handed to every fetcher this factory creates. The fetcher opens the Uri through it.
         */
        public final ContentResolver resolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // multiFactory is ignored because the loader needs no delegate loaders, only this
            // factory as its fetcher source.
            return new UriLoader<>(this);
        }
    }

    /**
     * Loads {@link ParcelFileDescriptor}s for {@link Uri}s.
     */
    public static final class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            // Same pattern as StreamFactory: the loader built here gets its fetchers back from
            // this factory.
            return new UriLoader<>(this);
        }
    }

    /**
     * Loads {@link AssetFileDescriptor}s for {@link Uri}s.
     */
    public static final class AssetFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // multiFactory is ignored here too. Each Uri yields an
            // AssetFileDescriptorLocalUriFetcher built with this factory's resolver.
            return new UriLoader<>(this);
        }
    }
}
