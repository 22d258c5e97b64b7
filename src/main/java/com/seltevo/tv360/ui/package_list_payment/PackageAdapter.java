/*
 * Shows payment packages as selectable cards in a RecyclerView and passes the user's choice to the
 * shared PackagePaymentFragment.instance. Each bind fills fees, promotion and caption tags from
 * one of two sources. A package with status 0 uses its entry for a payment method, and any other
 * status uses the package's own fields. Tapping a card makes it the only selected package and
 * hands it and its payment methods to the fragment. It then sets the fragment's more-methods
 * button and rebinds every row.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.media.ListOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.PackagePaymentInfo;
import com.seltevo.tv360.network.dto.PackagePaymentMethod;
import com.seltevo.tv360.network.dto.PaymentMethodAllow;
import com.google.android.flexbox.FlexboxLayout;
import com.useinsider.insider.StringOutlines;

import activity.BaseActivity;
import adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PackageAdapter extends BaseRecyclerAdapter {
    /**
     * The constructor stores the caller's list itself, not a copy, and the click handler flips
     * selected flags on its elements, so the caller sees the new selection.
     */
    public List<PackagePaymentInfo> packageInfos;
    public ViewGroup parentView;
    /**
     * While this is null, no per-method entry is picked, and only rows with a non-zero status get
     * prices.
     */
    public PackagePaymentMethod paymentMethod;
    public Context context;

    public PackageAdapter(BaseActivity context, ArrayList packageInfos) {
        this.context = context;
        this.packageInfos = packageInfos;

    }

    @Override
    public final int getItemCount() {
        // Rows are capped at three unless the fragment's showAllPackages flag is set. Five
        // packages give 3 rows with the flag off and 5 with it on, and a null list gives 0.
        if (packageInfos != null) {
            if (packageInfos.size() > 3) {
                if (PackagePaymentFragment.instance.showAllPackages)
                    return packageInfos.size();
                else
                    return 3;
            } else {
                return packageInfos.size();
            }

        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PackagePaymentInfo info = packageInfos.get(position);
        PaymentMethodAllow methodAllow = null;
        // A selected package uses the entry of the chosen payment method; an unselected one uses the first entry.
        if (paymentMethod != null && info != null) {
            // An unselected package ends the loop on its first pass, taking index 0 without
            // comparing ids. A selected package with no entry that matches the chosen method
            // leaves methodAllow null.
            for (PaymentMethodAllow methodAllow1 : info.getPaymentMethodAllowV2()) {
                if (methodAllow1.getPaymentMethodId() == paymentMethod.getId() && info.isSelected()) {
                    methodAllow = methodAllow1;
                    break;
                } else if (!info.isSelected()) {
                    methodAllow = info.getPaymentMethodAllowV2().get(0);
                    break;
                }
            }
        }
        // When no entry was picked for a status 0 package, neither branch runs and the row keeps
        // its layout defaults.
        if (methodAllow != null && info.getStatus() == 0) {
            if (methodAllow.getOriginalFee() != null && !"".equals(methodAllow.getOriginalFee())) {
                viewHolder.originalPrice.setText(methodAllow.getOriginalFee());
                // setPaintFlags replaces all paint flags with strike-through alone, so the
                // original fee is drawn crossed out.
                viewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
            }
            if (methodAllow.getFee() != null && !"".equals(methodAllow.getFee())) {
                viewHolder.price.setText(methodAllow.getFee());
                viewHolder.price.setVisibility(View.VISIBLE);
            } else {
                viewHolder.price.setVisibility(View.GONE);
            }
            if (methodAllow.getPromotioInfo() != null && !"".equals(methodAllow.getPromotioInfo())) {
                viewHolder.promotionInfo.setVisibility(View.VISIBLE);
                viewHolder.promotionInfo.setCardBackgroundColor(Color.parseColor("#3471de"));
                viewHolder.promotionInfoText.setText(methodAllow.getPromotioInfo());
            } else {
                viewHolder.promotionInfo.setVisibility(View.GONE);
            }
            if (methodAllow.getPackageCaption() != null && !"".equals(methodAllow.getPackageCaption()) && info.getStatus() != 1) {
                // Captions are split on CRLF and each piece becomes its own tag. For example,
                // "A\r\n\r\nB" yields tags A and B, and pieces that StringOutlines.isEmpty flags
                // are skipped.
                for (String caption : methodAllow.getPackageCaption().split("\r\n")) {
                    if (!StringOutlines.isEmpty(caption)) {
                        // parentView, recorded in onCreateViewHolder, only supplies layout params
                        // here. With attachToRoot false, the tag stays detached until it is added
                        // to this row's flexbox.
                        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.layout_tag_offer, parentView, false);
                        TextView tag = view.findViewById(R.id.caption_content);
                        tag.setText(caption);
                        viewHolder.containerPackagePaymentOffer.addView(view);
                    }
                }
            }
        } else if (info.getStatus() != 0) {
            if (!StringOutlines.isEmpty(info.getOriginalFee())) {
                viewHolder.originalPrice.setText(info.getOriginalFee());
                viewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.originalPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
            if (!StringOutlines.isEmpty(info.getFee())) {
                viewHolder.price.setText(info.getFee());
                viewHolder.price.setVisibility(View.VISIBLE);
            } else {
                viewHolder.price.setVisibility(View.GONE);
            }
            if (!StringOutlines.isEmpty(info.getPromotioInfo())) {
                viewHolder.promotionInfo.setVisibility(View.VISIBLE);
                viewHolder.promotionInfo.setCardBackgroundColor(Color.parseColor("#3471de"));
                viewHolder.promotionInfoText.setText(info.getPromotioInfo());
            } else {
                viewHolder.promotionInfo.setVisibility(View.GONE);
            }
            // Status 1 shows the used-package strip with only the first caption line, so
            // "Active\r\nUntil end" shows "Active". Other non-zero statuses get caption tags
            // instead.
            if (info.getStatus() == 1) {
                viewHolder.packageUsed.setVisibility(View.VISIBLE);
                if (info.getPackageCaption() != null && !StringOutlines.isEmpty(info.getPackageCaption().split("\r\n")[0])) {
                    viewHolder.packageCaption.setVisibility(View.VISIBLE);
                    viewHolder.packageCaption.setText(info.getPackageCaption().split("\r\n")[0]);
                } else {
                    viewHolder.packageCaption.setVisibility(View.GONE);
                }
            }
            if (info.getPackageCaption() != null && !"".equals(info.getPackageCaption()) && info.getStatus() != 1) {
                for (String caption : info.getPackageCaption().split("\r\n")) {
                    if (!StringOutlines.isEmpty(caption)) {
                        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.layout_tag_offer, parentView, false);
                        TextView tag = view.findViewById(R.id.caption_content);
                        tag.setText(caption);
                        viewHolder.containerPackagePaymentOffer.addView(view);
                    }
                }
            }
        }
        // Only the selected look is applied here; no branch sets the unselected backgrounds.
        if (info.isSelected()) {
            viewHolder.containerPackagePaymentType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_package_payment_selected));
            viewHolder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
        }
        viewHolder.containerPackagePaymentType.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public final void onClick(View v) {
                // Every flag is cleared before the tapped one is set, so exactly one package stays
                // selected.
                for (PackagePaymentInfo packagePaymentInfo : packageInfos) {
                    packagePaymentInfo.setSelected(false);
                }
                packageInfos.get(viewHolder.getAdapterPosition()).setSelected(true);
                // selectedPackage is stored before the status check below reads it back.
                PackagePaymentFragment.instance.selectedPackage = packageInfos.get(viewHolder.getAdapterPosition());
                PackagePaymentFragment.instance.onPackageSelected();
                // The method list is built from getPaymentMethodAllow, while binding reads
                // getPaymentMethodAllowV2. The method adapter receives the package at the position
                // captured when this row was bound.
                ArrayList paymentMethods = PackagePaymentFragment.instance.getPaymentMethods(packageInfos.get(viewHolder.getAdapterPosition()).getPaymentMethodAllow());
                PackagePaymentFragment.instance.paymentMethodAdapter.setPaymentMethods(paymentMethods, packageInfos.get(position));
                // The more-methods button is shown only for a status 0 package with more than one
                // method. Two methods show it, one or none hide it, and any non-zero status hides
                // it.
                if (PackagePaymentFragment.instance.selectedPackage.getStatus() == 0) {
                    if (PackagePaymentFragment.instance.getPaymentMethods(PackagePaymentFragment.instance.selectedPackage.getPaymentMethodAllow()).size() <= 1) {
                        PackagePaymentFragment.instance.showMoreMethodPaymentButton.setVisibility(View.GONE);
                    } else {
                        PackagePaymentFragment.instance.showMoreMethodPaymentButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    PackagePaymentFragment.instance.showMoreMethodPaymentButton.setVisibility(View.GONE);

                }
                PackagePaymentFragment.instance.updatePaymentView();
                // Runs after the flags change so every row is bound again against the new
                // selection.
                notifyDataSetChanged();
            }
        });
        // Keeps the holder out of the recycle pool, so views that binding only adds or reveals are
        // not handed to another position.
        viewHolder.setIsRecyclable(false);
    }

    @NonNull
    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Each creation overwrites parentView, and onBindViewHolder uses it to inflate caption
        // tags.
        parentView = parent;
        View view = ListOutlines.inflate(parent, R.layout.item_package_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so they are usable as soon as the
     * holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_package_payment_type)
        public LinearLayout containerPackagePaymentType;
        @BindView(R.id.container_package_payment_offer)
        public FlexboxLayout containerPackagePaymentOffer;
        @BindView(R.id.button_radio)
        public ImageView buttonRadio;
        @BindView(R.id.original_price)
        public TextView originalPrice;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.promotion_info)
        public CardView promotionInfo;
        @BindView(R.id.promotion_info_text)
        public TextView promotionInfoText;
        @BindView(R.id.package_used)
        public LinearLayout packageUsed;
        @BindView(R.id.package_used_text)
        public TextView packageCaption;

        /**
         * Shadows RecyclerView.ViewHolder's own itemView and is set to the same view after
         * binding.
         */
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
