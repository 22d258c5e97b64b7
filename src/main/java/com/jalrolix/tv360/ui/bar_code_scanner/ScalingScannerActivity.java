/*
 * Camera screen that reads QR codes and sends each read code as a login request. onResume picks a
 * camera, opens it on a CameraHandler thread and applies the flash state, and onPause stops the
 * preview, releases the camera and quits that thread, so the two always run as a pair.
 * handleScanResult shows loading and enqueues loginByQr with the stored device token and a
 * LoginCallback. Two seconds later it makes the activity the result handler again and shows the
 * camera preview.
 */
package com.jalrolix.tv360.ui.bar_code_scanner;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.google.zxing.Result;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;

import camera.CameraHandler;
import camera.CameraOpenTask;
import camera.CameraPreview;
import camera.CameraScanner;

import app.prefs.AppPrefs;

import scan.BaseScannerActivity;

import scanner.ScannerView;

import app.helper.DialogUtils;

public class ScalingScannerActivity extends BaseScannerActivity implements ScannerView.ResultHandler, DeviceManagerDialog.DevicesChangedListener {

    public ScannerView scannerView;
    /**
     * Applied on each onResume and by toggleFlash, and written to the saved state under
     * FLASH_STATE.
     */
    public boolean flashOn;
    /**
     * The last code text read by BarcodeSuccessListener, so a code held in view is sent once.
     */
    public String lastScannedValue;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scaling_scanner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.scanner_activity);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scannerView = new ScannerView(this);
        contentFrame.addView(scannerView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // scannerView is used through its CameraScanner type to reach the camera, preview and
        // thread fields.
        CameraScanner scanner = scannerView;
        if (scanner.cameraWrapper != null) {
            scanner.preview.stopCameraPreview();
            CameraPreview preview = scanner.preview;
            // The preview's camera and callback are cleared before release, so nothing on the
            // preview still points at the released camera.
            preview.cameraWrapper = null;
            preview.previewCallback = null;
            // Releasing in onPause lets other apps use the camera, and onResume opens it again.
            scanner.cameraWrapper.camera.release();
            scanner.cameraWrapper = null;
        }
        HandlerThread handlerThread = scanner.handlerThread;
        if (handlerThread != null) {
            // The thread is quit and set to null, so the next onResume builds a new CameraHandler.
            handlerThread.quit();
            scanner.handlerThread = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.2f);
        ScannerView scanner = scannerView;
        // Uses the first back-facing camera, otherwise the last one checked (-1 when there is none).
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        int lastCameraId = -1;
        // Example with two cameras, 0 front and 1 back: camera 0 is not back-facing, so
        // lastCameraId becomes 0, and camera 1 is used. With only a front camera 0 the loop ends
        // with cameraId 0, and with no cameras it is -1.
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        if (scanner.handlerThread == null) {
            scanner.handlerThread = new CameraHandler(scanner);
        }
        CameraHandler handlerThread = scanner.handlerThread;
        // Opening is posted to the handler thread's looper, so the camera opens off the main
        // thread.
        new Handler(handlerThread.getLooper()).post(new CameraOpenTask(handlerThread, cameraId));
        scannerView.setFlash(flashOn);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("FLASH_STATE", flashOn);
    }

    public void handleScanResult(Result result) {
        String deviceToken = AppPrefs.getDeviceToken(getApplicationContext());
        // Loading is shown before the request, and LoginCallback or RefreshTokenCallback hides it.
        DialogUtils.showLoading(ScalingScannerActivity.this);
        ServiceBuilder.getsServiceQR().loginByQr(new AuthRequestBody(null, deviceToken, result.getText())).enqueue(new LoginCallback(ScalingScannerActivity.this, result));
        // A Handler built with no looper uses the calling thread's looper, so this method must run
        // on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScalingScannerActivity activity = ScalingScannerActivity.this;
                ScannerView view = activity.scannerView;
                // After 2000 ms the activity takes results again and the preview is shown, so the
                // next code can be read.
                view.resultHandler = activity;
                CameraPreview preview = view.preview;
                if (preview != null) {
                    preview.showCameraPreview();
                }
            }
        }, 2000);
    }

    public void toggleFlash(View v) {
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
    }

    /**
     * A code read from a frame by the barcode listener goes the same way as a scanned result.
     */
    public void onBarcodeDetected(String data) {
        // The Result carries only the text, with raw bytes, points and format null, and
        // handleScanResult reads only getText().
        handleScanResult(new Result(data, null, null, null));
    }

    /**
     * The device list shown after the device limit needs no action here: the next scan retries.
     */
    @Override
    public void onDevicesChanged() {
    }
}
