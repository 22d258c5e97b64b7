/*
 * Click handler tied to one row position that passes taps to whatever item listener the adapter
 * holds at click time, so a listener set after binding still works.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;

public final class PaymentItemClickListener
        implements View.OnClickListener {

    public final int position;
    public final PaymentFragmentSelectAdapter adapter;

    public PaymentItemClickListener(PaymentFragmentSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PaymentFragmentSelectAdapter.OnItemClickListener listener = adapter.itemClickListener;
        // When no listener is set, the tap is ignored.
        if (listener != null)
            listener.onItemClick(position);
    }
}
