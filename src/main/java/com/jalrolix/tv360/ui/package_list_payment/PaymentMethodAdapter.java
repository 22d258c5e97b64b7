/*
 * RecyclerView adapter for the payment-method list, where exactly one method is flagged as
 * selected through its isSelected flag. Icon and name come from packagePaymentInfo's
 * allowed-method list at the same index as paymentMethods, so the two lists must line up. Every
 * change of selection, whether from a new list or a tap, is pushed into the static
 * PackagePaymentFragment.instance and its PackageAdapter, which then reload packages. The item
 * count also reads that fragment's showAllMethods, so the fragment instance must exist before
 * layout.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapter.ContentAdapter;
import app.base.BaseActivity;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.network.dto.PackagePaymentMethod;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodAdapter extends ContentAdapter {

    /**
     * Supplies each row's icon URL and name; it starts as a newly constructed info object until
     * updatePaymentMethods replaces it.
     */
    public PackagePaymentInfo packagePaymentInfo;
    public Context context;
    /**
     * Holds the selection flags, and its order must match packagePaymentInfo's allowed-method
     * list.
     */
    public List<PackagePaymentMethod> paymentMethods;

    public PaymentMethodAdapter(BaseActivity context, ArrayList<PackagePaymentMethod> paymentMethods) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        this.packagePaymentInfo = new PackagePaymentInfo();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updatePaymentMethods(ArrayList<PackagePaymentMethod> paymentMethods,
                                     PackagePaymentInfo packagePaymentInfo) {
        // An empty list is ignored completely, so the old list, info and fragment selection stay
        // as they were.
        if (paymentMethods.size() > 0) {
            // Any earlier selection is cleared first, and then the first method is marked so that
            // exactly one is selected.
            for (PackagePaymentMethod paymentMethod : paymentMethods)
                paymentMethod.setSelected(false);

            paymentMethods.get(0).setSelected(true);
            this.paymentMethods = paymentMethods;
            this.packagePaymentInfo = packagePaymentInfo;
            notifyDataSetChanged();

            // The default selection is pushed to the fragment and packages are reloaded only when
            // the fragment instance exists.
            PackagePaymentFragment packagePaymentFragment = PackagePaymentFragment.instance;
            if (packagePaymentFragment != null) {
                packagePaymentFragment.selectedPaymentMethod = paymentMethods.get(0);
                PackageAdapter packageAdapter = packagePaymentFragment.packageAdapter;
                if (packagePaymentFragment.selectedPaymentMethod != null) {
                    packageAdapter.selectedPaymentMethod = packagePaymentFragment.selectedPaymentMethod;
                    packageAdapter.notifyItemRangeChanged(0, packageAdapter.getItemCount());
                }
                packagePaymentFragment.reloadPackages();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (paymentMethods != null) {
            // With more than one method, the list shows a single row unless the fragment asks for
            // all of them. For example, 3 methods show 3 rows when showAllMethods is true and 1
            // row otherwise, while zero or one method is shown as is.
            if (paymentMethods.size() > 1) {
                if (PackagePaymentFragment.instance.showAllMethods)
                    return paymentMethods.size();
                else
                    return 1;
            } else {
                return paymentMethods.size();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder baseHolder, int position) {
        // The icon URL comes from the allowed-method list at this position, not from
        // paymentMethods.
        RequestBuilder<Drawable> paymentIconDrawable =
                Glide.with(context).load(packagePaymentInfo.getPaymentMethodAllowV2().get(position).getImageMobile());
        ViewHolder holder = (ViewHolder) baseHolder;
        paymentIconDrawable.into(holder.iconPaymentMethod);

        // Only the selected style is applied here, and no branch resets it. This depends on
        // holders not being reused for other positions.
        if (paymentMethods.get(position).isSelected()) {
            holder.containerPaymentMethod.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_package_payment_selected));
            holder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
        }
        holder.paymentMethodName.setText(packagePaymentInfo.getPaymentMethodAllowV2().get(position).getName());

        holder.containerPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is reset first so the tapped method ends up as the only selected one.
                for (PackagePaymentMethod paymentMethod : paymentMethods)
                    paymentMethod.setSelected(false);

                // The position is read at tap time through getAdapterPosition, not captured at
                // bind time, so it matches the row's current place.
                paymentMethods.get(baseHolder.getAdapterPosition()).setSelected(true);

                PackagePaymentFragment packagePaymentFragment = PackagePaymentFragment.instance;
                packagePaymentFragment.selectedPaymentMethod = paymentMethods.get(baseHolder.getAdapterPosition());
                PackageAdapter packageAdapter = packagePaymentFragment.packageAdapter;
                if (packagePaymentFragment.selectedPaymentMethod != null) {
                    packageAdapter.selectedPaymentMethod = packagePaymentFragment.selectedPaymentMethod;
                    packageAdapter.notifyItemRangeChanged(0, packageAdapter.getItemCount());
                }
                packagePaymentFragment.reloadPackages();

                // A full refresh rebinds the rows with the new flags.
                notifyDataSetChanged();
            }
        });
        // Making the holder non-recyclable keeps it from being reused at another position, so a
        // selected background set above is not carried over to a different method.
        baseHolder.setIsRecyclable(false);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife fills these fields from the annotated ids when the holder is built, and the
     * generated binding throws if any view is absent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public @BindView(R.id.container_payment_method)
        LinearLayout containerPaymentMethod;
        public @BindView(R.id.button_radio)
        ImageView buttonRadio;
        public @BindView(R.id.icon_payment_method)
        ImageView iconPaymentMethod;
        public @BindView(R.id.payment_method_name)
        TextView paymentMethodName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
