/*
 * A transformation that hands back the same resource at any size and leaves the disk cache key
 * untouched.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import app.load.Transformation;

import app.engine.Resource;

public final class IdentityTransform<T> implements Transformation<T> {
    /**
     * One shared raw-typed instance serves every type, since the class has no state.
     */
    public final static IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
    }

    @Override
    @NonNull
    public final Resource<T> transform(@NonNull final g_2 context, @NonNull final Resource<T> resource, final int outWidth, final int outHeight) {
        return resource;
    }
}
