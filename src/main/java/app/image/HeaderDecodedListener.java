/*
 * Configures an Android ImageDecoder once the image header has been read, using request settings
 * captured when the listener is built. The constructor takes the shared BitmapPool and reads the
 * decode format, size strategy, hardware flag and colour space from Options, so each listener
 * serves one request shape. ImageDecoder calls onHeaderDecoded before decoding pixels. That method
 * picks the allocator and memory policy, resolves Integer.MIN_VALUE targets to the header size,
 * scales the source by the strategy's factor and sets the target colour space. Partial images are
 * refused.
 */
package app.image;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.load.DecodeFormat;
import app.load.Options;
import app.load.ColorSpaceType;

import app.decode.SizeStrategy;
import app.decode.DecodeOptions;
import app.decode.BitmapPool;

/**
 * Everything here relies on ImageDecoder, which exists from API 28, so the class must not be
 * created on older devices.
 */
@RequiresApi(api = 28)
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final BitmapPool bitmapPool;
    public final int targetWidth;
    public final int targetHeight;
    public final DecodeFormat decodeFormat;
    public final SizeStrategy sizeStrategy;
    public final boolean allowHardware;
    public final ColorSpaceType colorSpace;

    public HeaderDecodedListener(final int targetWidth, final int targetHeight, @NonNull final Options options) {
        // Lazily create the shared instance.
        if (BitmapPool.instance == null) {
            synchronized (BitmapPool.class) {
                if (BitmapPool.instance == null) {
                    BitmapPool.instance = new BitmapPool();
                }
            }
        }
        // Every listener shares the same pool instance.
        bitmapPool = BitmapPool.instance;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        decodeFormat = options.get(DecodeOptions.DECODE_FORMAT);
        sizeStrategy = options.get(SizeStrategy.OPTION);
        // The option is a boxed Boolean. The null check avoids an unboxing NullPointerException
        // and makes an absent option mean false.
        allowHardware = options.get(DecodeOptions.ALLOW_HARDWARE) != null && options.get(DecodeOptions.ALLOW_HARDWARE);
        colorSpace = options.get(DecodeOptions.COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(@NonNull final ImageDecoder decoder, @NonNull final ImageDecoder.ImageInfo info,
                                @NonNull final ImageDecoder.Source source) {

        // The pool makes this decision from the requested target size, before Integer.MIN_VALUE is
        // resolved, and from the option. When it refuses, pixel memory is allocated in software.
        if (bitmapPool.isHardwareConfigAllowed(targetWidth, targetHeight, allowHardware, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        // Only PREFER_RGB_565 changes the memory policy. The low-RAM policy lets the decoder pick
        // a smaller pixel format, while other formats keep the decoder default.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        decoder.setOnPartialImageListener(new PartialImageListener());
        final Size size = info.getSize();

        // Integer.MIN_VALUE means the original size is requested.
        final int targetWidth;
        if (this.targetWidth == Integer.MIN_VALUE) {
            targetWidth = size.getWidth();
        } else {
            targetWidth = this.targetWidth;
        }
        final int targetHeight;
        if (this.targetHeight == Integer.MIN_VALUE) {
            targetHeight = size.getHeight();
        } else {
            targetHeight = this.targetHeight;
        }

        final float scaleFactor = sizeStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

        // Both sides are scaled by one factor, which keeps the aspect ratio. For example, a
        // 4000x3000 header with a factor of 0.25 asks the decoder for 1000x750, and Math.round
        // takes the nearest whole pixel for fractional results.
        final int resizedTargetWidth = Math.round(scaleFactor * size.getWidth());
        final int resizedTargetHeight = Math.round(scaleFactor * size.getHeight());

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            final int width = size.getWidth();
            final int height = size.getHeight();
        }

        // ImageDecoder accepts these setters only while this header callback is running, which is
        // why all configuration happens here.
        decoder.setTargetSize(resizedTargetWidth, resizedTargetHeight);

        // Without a colour space option, the decoder keeps the image's own colour space.
        if (this.colorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final ColorSpaceType colorSpace = this.colorSpace;
                final boolean isWideGamut;
                // Display P3 is used only when it was requested and the source's own colour space
                // is wide gamut. Every other case, including a null source colour space, decodes
                // into sRGB.
                isWideGamut = ColorSpaceType.DISPLAY_P3 == colorSpace
                        && info.getColorSpace() != null && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(ColorSpace.get(isWideGamut ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }

    /**
     * Returning false from onPartialImage makes a decode that meets incomplete or corrupt data
     * fail with the exception, rather than yield a partly filled image.
     */
    public static final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
        @Override
        public final boolean onPartialImage(@NonNull final ImageDecoder.DecodeException e) {
            return false;
        }
    }
}
