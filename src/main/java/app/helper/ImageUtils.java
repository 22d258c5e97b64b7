/*
 * Glide helpers load remote images into ImageViews with placeholder and error drawables, and
 * others round a drawable's corners and shrink a photo file on disk. loadImage, loadTypedImage and
 * loadGif skip work for a null Context or a finishing Activity and tie their requests to
 * App.instance, not to the Activity. The two load overloads forward to loadImage and
 * loadTypedImage. compressImageFile uses rotateBitmap to undo EXIF rotation before it scales the
 * image and writes it as JPEG.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.Box;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.text.ReactiveUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageUtils {

  /**
   * A BitmapDrawable's bitmap is used directly. Any other drawable is drawn into a new ARGB bitmap
   * at its intrinsic size, and a size of zero or less, such as a colour drawable's -1, becomes 1
   * pixel so createBitmap accepts it.
   */
  public static RoundedBitmapDrawable toRoundedBitmap(Context context, Drawable drawable) {
    Resources res = context.getResources();
    Bitmap src;
    if (drawable instanceof BitmapDrawable) {
      src = ((BitmapDrawable) drawable).getBitmap();
    } else {
      int width = drawable.getIntrinsicWidth();
      width = width <= 0 ? 1 : width;
      int height = drawable.getIntrinsicHeight();
      height = height <= 0 ? 1 : height;
      src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(src);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }

    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, src);
    roundedBitmapDrawable.setCornerRadius(10f);
    return roundedBitmapDrawable;
  }

  private static final RequestOptions options = new RequestOptions();
  public static final int DEFAULT_INT = 0;

  public static void loadAvatar(
      Context context,
      final String imageURL,
      ImageView image) {
    // Uses the request manager for the given context and crops to a circle, with the avatar icon
    // shown while loading and on failure.
    com.bumptech.glide.Glide.get(context)
        .getRequestManagerRetriever().get(context)
        .load(imageURL)
        .apply(RequestOptions.circleCropTransform()
            .placeholder(R.drawable.account_ic_avatar)
            .error(R.drawable.account_ic_avatar))
        .into(image);
  }

  public static void loadImage(Context context, final String imageURL, ImageView image, boolean none_fade) {
    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;

    // Blank URLs are handled like null, so both show the placeholder colour as their error image.
    String url = ReactiveUtils.isNullOrBlank(imageURL) ? null : imageURL;
    int color = R.color.image_placeholder;
    // With none_fade true, the image loads with no transition and default scaling; false adds a
    // 300 ms cross-fade and fitCenter.
    if (none_fade)
      com.bumptech.glide.Glide.with(App.instance)
              .load(url)
              .apply(new RequestOptions()
                      .placeholder(color)
                      .error(color))
              .into(image);
    else {
      DrawableTransitionOptions transition = new DrawableTransitionOptions();
      transition.crossFade(300);
      com.bumptech.glide.Glide.with(App.instance)
              .load(url)
              .transition(transition)
              .apply(new RequestOptions()
                      .fitCenter()
                      .placeholder(color)
                      .error(color))
              .into(image);
    }
  }

  public static void loadTypedImage(Context context, final String imageURL, ImageView image, Box.Type type) {
    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;

    String url = ReactiveUtils.isNullOrBlank(imageURL) ? null : imageURL;
    int color = R.color.image_placeholder;
    // These checks are independent, so LIVE shares the video placeholder, and any other type, or
    // null, keeps the plain colour.
    if (type == Box.Type.VOD) color = R.drawable.ic_video_placeholder;
    if (type == Box.Type.FILM) color = R.drawable.ic_film_placeholder;
    if (type == Box.Type.LIVE) color = R.drawable.ic_video_placeholder;
    if (type == Box.Type.BANNER) color = R.drawable.ic_banner_placeholder;

    com.bumptech.glide.Glide.with(App.instance)
            .load(url)
            .apply(new RequestOptions()
                    .placeholder(color)
                    .error(color))
            .into(image);
  }

  public static void loadImageIfActive(Context context, final String imageURL, ImageView image) {
    // The cast requires an Activity, and any other Context throws ClassCastException. Here the
    // request follows that Activity's lifecycle, and there is no null check.
    if (!((Activity) context).isFinishing()) {
      com.bumptech.glide.Glide.get(context)
          .getRequestManagerRetriever().get(context)
          .load(imageURL)
          .apply(new RequestOptions()
              .placeholder(R.color.image_placeholder)
              .error(R.color.image_placeholder))
          .into(image);
    }
  }

  public static File compressImageFile(String originPath) throws IOException {
    Bitmap bitmap = BitmapFactory.decodeFile(originPath);
    ExifInterface exif = new ExifInterface(originPath);
    // EXIF values 3, 6 and 8 call for 180°, 90° and 270° turns. Any other value, including the
    // default 0, leaves the bitmap as it is.
    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
    switch (orientation) {
      case 3:
        bitmap = rotateBitmap(bitmap, 180f);
        break;

      case 6:
        bitmap = rotateBitmap(bitmap, 90f);
        break;

      case 8:
        bitmap = rotateBitmap(bitmap, 270f);
        break;
    }

    int height = bitmap.getHeight();
    int width = bitmap.getWidth();
    // The pixel count is divided as integers before the square root. 4000x3000 gives sqrt(12) ≈
    // 3.46 and is scaled to 1155x866, while 1500x1000 gives 1 and keeps its full size.
    double y = Math.sqrt(width * height / 1_000_000);
    if (y > 1) {
      bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.round(width / y),
          (int) Math.round(height / y), true);
    }

    // Each call writes the same file in app storage, and FileOutputStream truncates it, so the
    // previous result is replaced.
    File file = new File(App.instance.getFilesDir() + File.separator + "reduced_file");
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] byteArray = stream.toByteArray();

    FileOutputStream fos = null;
    try {
      file.createNewFile();
      fos = new FileOutputStream(file);
      fos.write(byteArray);
      fos.flush();
    } catch (Exception e) {
      if (fos != null) fos.close();
      throw e;
    } finally {
      if (fos != null) fos.close();
    }
    return file;
  }

  public static Bitmap rotateBitmap(Bitmap original, float degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // Filtering smooths the result, and the output grows to fit, so 90° and 270° swap width and
    // height.
    return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
  }
  // ---- the names other callers use for the loaders above ----

  public static void load(Context context, final String imageURL, ImageView image, boolean none_fade) {
    loadImage(context, imageURL, image, none_fade);
  }

  public static void load(Context context, final String imageURL, ImageView image, Box.Type type) {
    loadTypedImage(context, imageURL, image, type);
  }

  /** Plays an animated GIF in the view, with the plain placeholder until it loads. */
  public static void loadGif(Context context, final String imageURL, ImageView image, boolean none_fade) {
    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
    com.bumptech.glide.Glide.with(App.instance)
            .asGif()
            .load(imageURL)
            .apply(new RequestOptions()
                    .placeholder(R.color.image_placeholder)
                    .error(R.color.image_placeholder))
            .into(image);
  }
}
