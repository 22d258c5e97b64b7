package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import target.BitmapTarget;

/**
 * Bitmap target that shows each loaded bitmap as a RoundedBitmapDrawable with a fixed corner
 * radius of 10 pixels.
 */
public final class RoundedBitmapTarget extends BitmapTarget {

    public final Context context;
    public final float cornerRadius;
    public final ImageView imageView;

    /**
     * The first view goes to BitmapTarget, while setBitmap draws into imageView1. Callers pass the
     * same view twice when both roles should share it.
     */
    public RoundedBitmapTarget(ImageView imageView, Context context, ImageView imageView1) {
        super(imageView);
        this.context = context;
        this.cornerRadius = 10;
        this.imageView = imageView1;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The drawable is built with the resources of the stored context, so the bitmap is scaled
        // for that context's screen density.
        RoundedBitmapDrawable roundedBitmapDrawable =  RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
