/*
 * Draws a QR code into the grey plane of an NV21 buffer the size of the open camera's preview,
 * then feeds that buffer to the scanner's preview callback.
 */
package camera;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * STAND-IN for the camera device. On a phone the camera hands the scanner view (CameraScanner /
 * scanner.ScannerView) its preview frames; on the host there is no camera picture, so this class
 * makes the frame a camera pointed at a QR code would give: an NV21 picture of the preview size
 * (grey plane = the code drawn with ZXing's encoder, black on white; colour planes neutral) and
 * hands it to the scanner the way the camera does (onPreviewFrame with the open camera). The
 * scanner then decodes it with the real ZXing reader.
 */
public final class CameraFrames {

    private CameraFrames() {
    }

    /**
     * An NV21 frame of width x height showing a QR code of text, centred, three quarters of the
     * shorter side wide.
     */
    public static byte[] qrFrame(String text, int width, int height) throws WriterException {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - left;
                int my = y - top;
                boolean black = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        for (int i = width * height; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    /**
     * Hands the scanner one frame showing text, as its open camera would. False when the scanner
     * has no open camera yet.
     */
    public static boolean show(CameraScanner scanner, String text) throws WriterException {
        if (scanner.cameraWrapper == null) {
            return false;
        }
        Camera camera = scanner.cameraWrapper.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One frame for each call, where a previewing camera keeps calling onPreviewFrame by
        // itself.
        scanner.onPreviewFrame(qrFrame(text, size.width, size.height), camera);
        return true;
    }
}
