/*
 * Loads a thumbnail for a gallery item into an ImageView through Glide request objects. The item's
 * timestamp is used as a MediaStore image id to form the URI. Android resource URIs get a cache
 * signature built from the app version and the night mode. A placeholder and an error drawable are
 * chosen by image type, then a transition is attached and the request is bound to the view.
 */
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.key.ApplicationVersionSignature2;
import app.key.CacheKey;
import app.key.IntSignature;
import app.key.ObjectKey;
import app.parcel.ParcelItem;
import request.BaseRequestOptions;
import request.RequestOptions;
import app.transition.CrossFadeFactory;
import app.transition.DrawableTransition;

import com.seltevo.tv360.R;
import com.bumptech.glide.b_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.n_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaImageLoader implements MappingConfirmListener {
    public final void loadImage(ParcelItem item, ImageView imgView, ImageType type) {
        Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.timestamp);

        n_2 requestManager = b_2.e(imgView.getContext());
        m_2 drawableRequest = new m_2<>(requestManager.a, requestManager, Drawable.class, requestManager.c);
        m_2 glideRequest = drawableRequest.E(imgUri);

        // Resource URIs get the theme and a signature built from the app version and night mode
        if (imgUri != null && "android.resource".equals(imgUri.getScheme())) {
            BaseRequestOptions themedRequest = (m_2) glideRequest.s(drawableRequest.B.getTheme());
            Context pkgContext = drawableRequest.B;
            ConcurrentHashMap cachedKeys = ApplicationVersionSignature2.keysByPackage;
            String packageName = pkgContext.getPackageName();
            // Signatures are cached per package name in a shared ConcurrentHashMap, so the package
            // lookup runs only on a cache miss.
            CacheKey signature = (CacheKey) ApplicationVersionSignature2.keysByPackage.get(packageName);
            if (signature == null) {
                PackageInfo info;
                try {
                    info = pkgContext.getPackageManager().getPackageInfo(pkgContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    pkgContext.getPackageName();
                    info = null;
                }
                // A missing package falls back to a random UUID, which is unique to this process.
                // A versionCode of 42 would instead give ObjectKey("42").
                String version = (info != null) ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
                ObjectKey newSignature = new ObjectKey(version);
                // putIfAbsent returns a key that another thread stored first, so all callers end
                // up sharing one signature per package.
                signature = (CacheKey) ApplicationVersionSignature2.keysByPackage.putIfAbsent(packageName, newSignature);
                if (signature == null)
                    signature = newSignature;
            }
            // 0x30 is Configuration.UI_MODE_NIGHT_MASK, so only the night-mode bits are kept and
            // day and night resource images are cached apart.
            int nightMode = pkgContext.getResources().getConfiguration().uiMode & 0x30;
            glideRequest = (m_2) themedRequest.signature(new IntSignature(nightMode, signature));
        }
        // FOLDER items use the folder drawable and every other type uses the image drawable, for
        // both the placeholder and the error image.
        int ph = (type == ImageType.FOLDER) ?
                R.drawable.ef_folder_placeholder :
                R.drawable.ef_image_placeholder;

        m_2 styledRequest = glideRequest.y(((RequestOptions) new RequestOptions().placeholder(ph))
                .error((type == ImageType.FOLDER) ?
                        R.drawable.ef_folder_placeholder :
                        R.drawable.ef_image_placeholder));

        DrawableTransition transition = new DrawableTransition();
        transition.factory = new CrossFadeFactory(300);
        styledRequest.G(transition).B(imgView);
    }
}
