/*
 * Closes the screen when the toolbar's home item is tapped and reports the item handled; every
 * other menu item goes to the default handling.
 */
package scan;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scanner screens: the toolbar's up arrow closes the screen.
 */
public class BaseScannerActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
