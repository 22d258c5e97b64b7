/*
 * Glide's setResource is routed through setBitmap, so a subclass overriding setBitmap controls how
 * the bitmap reaches the view.
 */
package target;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target for a bitmap load into an ImageView; subclasses decide how the bitmap is shown
 * in setBitmap.
 */
public abstract class BitmapTarget extends BitmapImageViewTarget {

    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        setBitmap(resource);
    }

    public void setBitmap(Bitmap bitmap) {
        // Calls the parent's setResource directly; this class's own setResource would loop back
        // into setBitmap.
        super.setResource(bitmap);
    }
}
