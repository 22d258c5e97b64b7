/*
 * Runs on each preview frame when a handler is set. It reads the preview size and decodes the
 * frame, then either requests one more frame or posts the result to the main thread. The posted
 * task takes the handler, clears the field and stops the preview before delivering, so any later
 * post finds no handler and delivers nothing. decode tries the grey plane, then its negative,
 * through one shared reader whose state is reset after every attempt.
 */
package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import camera.CameraScanner;

/**
 * Decodes the camera's frames with ZXing. The first code read goes to the result handler (once:
 * the handler is cleared and the preview stopped until the screen sets it again); a frame without
 * a code asks the camera for the next one.
 */
public class ScannerView extends CameraScanner {

    public interface ResultHandler {
        void handleScanResult(Result result);
    }

    public ResultHandler resultHandler;
    /**
     * Shared by every decode; it is reset in the finally block after success or failure, so state
     * from one attempt never carries into the next.
     */
    public final MultiFormatReader multiFormatReader = new MultiFormatReader();

    public ScannerView(Context context) {
        super(context);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricts the reader to these five formats; codes of other types are not read.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A));
        multiFormatReader.setHints(hints);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Without a handler the frame is ignored and this method requests no further frame, so
        // scanning stays paused.
        if (resultHandler == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            // One-shot callback: each failed frame asks for exactly one more, so frames keep
            // coming only while none decodes.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        final Result finalResult = result;
        // Delivery moves to the main looper, whichever thread this callback runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The handler is read and cleared together, so one result is delivered per
                // setResultHandler call; the screen must set a handler again to scan more.
                ResultHandler handler = resultHandler;
                resultHandler = null;
                if (preview != null) {
                    preview.stopCameraPreview();
                }
                if (handler != null) {
                    handler.handleScanResult(finalResult);
                }
            }
        });
    }

    /**
     * Reads a code from a frame in the camera's NV21 layout (its first width*height bytes are the
     * grey picture), or from its negative; null when there is none.
     */
    public Result decode(byte[] data, int width, int height) {
        // The crop is the whole frame (left 0, top 0, full width and height), not mirrored; e.g. a
        // 640x480 frame uses its first 307200 bytes.
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = decode(source);
        if (result == null) {
            // The negative is tried only when the normal image gives nothing, so a light code on a
            // dark background can still be read.
            result = decode(source.invert());
        }
        return result;
    }

    public Result decode(LuminanceSource source) {
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Covers the not-found, checksum and format failures, each of which means this attempt
            // found no code.
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }
}
