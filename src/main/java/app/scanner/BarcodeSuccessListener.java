/*
 * Receives ML Kit barcode results and passes each newly decoded value to the scanner activity,
 * using the activity's lastScannedValue field to suppress repeats.
 */
package app.scanner;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.jalrolix.tv360.ui.bar_code_scanner.ScalingScannerActivity;

import java.util.List;
import java.util.Objects;

public final class BarcodeSuccessListener implements OnSuccessListener {
    public final ScalingScannerActivity activity;

    public BarcodeSuccessListener(ScalingScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        List<Barcode> barcodes = (List<Barcode>) result;
        final var activity = this.activity;
        if (barcodes != null && barcodes.size() > 0) {
            // When one result holds several barcodes, only the last one in the list is used. Its
            // raw value may be null, which Objects.equals compares without failing.
            String data = barcodes.get(barcodes.size() - 1).getRawValue();
            // Because a value equal to the previous one is skipped, a code left in view calls
            // onBarcodeDetected once rather than on every successful result.
            if (!Objects.equals(data, activity.lastScannedValue)) {
                activity.lastScannedValue = data;
                activity.onBarcodeDetected(data);
            }
        }
    }
}
