/*
 * Callback that receives a single ItemGroup result.
 */
package app.listener;

import app.parcel.ItemGroup;

public interface ValueListener {
    void onResult(ItemGroup value);
}
