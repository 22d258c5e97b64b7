/*
 * Shows payment packages as selectable rows in a RecyclerView, filling each row's prices,
 * promotion banner, caption tags and in-use marker from either the package's chosen payment method
 * or the package itself. Selection lives in each package's selected flag: a click clears every
 * flag, sets the clicked one, hands the package to the static PackagePaymentFragment.instance to
 * refresh its payment methods and buttons, then redraws every row. The fragment's showAllPackages
 * flag decides whether only the first three packages are counted. onCreateViewHolder must run
 * before binding, because binding inflates tags through the parent it stores.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.google.android.flexbox.FlexboxLayout;
import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.network.dto.PackagePaymentMethod;
import com.jalrolix.tv360.network.dto.PaymentMethodAllow;

import adapter.ContentAdapter;
import app.base.BaseActivity;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PackageAdapter extends ContentAdapter {
    /**
     * Used only to load the selected-state drawables during binding.
     */
    public Context context;
    /**
     * The last parent passed to onCreateViewHolder; binding uses it to inflate the caption tags.
     */
    public ViewGroup parent;
    /**
     * While this is null, no allowed method is picked, so rows with status 0 get no price or
     * promotion fields set.
     */
    public PackagePaymentMethod paymentMethod;
    /**
     * Full package list, which the click handler also reads and changes; getItemCount may expose
     * only part of it.
     */
    public List<PackagePaymentInfo> packageInfos;

    public PackageAdapter(BaseActivity context, ArrayList<PackagePaymentInfo> packageInfos) {
        this.context = context;
        this.packageInfos = packageInfos;
    }

    @NonNull
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_type, parent, false);
        return new ViewHolder(view);
    }

    public final void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        PackagePaymentInfo packageInfo = this.packageInfos.get(position);
        PaymentMethodAllow paymentMethodAllow = null;
        Iterator iterator;
        // Use the allowed method matching the current payment method, or the first one when the package is not selected
        if (this.paymentMethod != null && packageInfo != null) {
            // Only the V2 list of allowed methods is searched here, while the click handler builds
            // its method list from getPaymentMethodAllow.
            iterator = packageInfo.getPaymentMethodAllowV2().iterator();

            label66:
            {
                PaymentMethodAllow ptm;
                // For an unselected package the do-while runs once and then falls through to the
                // first entry. For a selected package it keeps scanning until an id matches, and a
                // scan that runs out leaves null. An empty list gives null in both cases, since
                // hasNext fails before get(0) is reached.
                do {
                    if (!iterator.hasNext()) {
                        paymentMethodAllow = null;
                        break label66;
                    }

                    ptm = (PaymentMethodAllow) iterator.next();
                    if (ptm.getPaymentMethodId() == this.paymentMethod.getId() && packageInfo.isSelected()) {
                        paymentMethodAllow = ptm;
                        break label66;
                    }
                } while (packageInfo.isSelected());

                paymentMethodAllow = packageInfo.getPaymentMethodAllowV2().get(0);
            }
        }

        // Status 0 rows take their text from the chosen method, and any other status uses the
        // package's own fields. A status 0 row with no chosen method matches neither branch and
        // keeps the layout defaults.
        if (paymentMethodAllow != null && packageInfo.getStatus() == 0) {
            // An original fee is shown struck through. When it is empty the view is left as the
            // layout has it, whereas the package branch below hides it.
            if (paymentMethodAllow.getOriginalFee() != null && !"".equals(paymentMethodAllow.getOriginalFee())) {
                ((ViewHolder) holder).originalPrice.setText(paymentMethodAllow.getOriginalFee());
                ((ViewHolder) holder).originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((ViewHolder) holder).originalPrice.setVisibility(View.VISIBLE);
            }

            if (paymentMethodAllow.getFee() != null && !"".equals(paymentMethodAllow.getFee())) {
                ((ViewHolder) holder).price.setText(paymentMethodAllow.getFee());
                ((ViewHolder) holder).price.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).price.setVisibility(View.GONE);
            }

            if (paymentMethodAllow.getPromotioInfo() != null && !"".equals(paymentMethodAllow.getPromotioInfo())) {
                ((ViewHolder) holder).promotionInfo.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).promotionInfo.setCardBackgroundColor(Color.parseColor("#3471de"));
                ((ViewHolder) holder).promotionInfoText.setText(paymentMethodAllow.getPromotioInfo());
            } else {
                ((ViewHolder) holder).promotionInfo.setVisibility(View.GONE);
            }

            // Status is 0 in this branch, so the status test always passes here. Captions are
            // split on CRLF and each non-blank line becomes one tag view; for example "A\r\n\r\nB"
            // gives two tags, A and B.
            if (paymentMethodAllow.getPackageCaption() != null && !"".equals(paymentMethodAllow.getPackageCaption()) && packageInfo.getStatus() != 1) {
                String[] captions = paymentMethodAllow.getPackageCaption().split("\r\n");
                int count = captions.length;

                for (int index = 0; index < count; ++index) {
                    String caption = captions[index];
                    if (!ReactiveUtils.isNullOrBlank(caption)) {
                        @SuppressLint("InflateParams")
                        View tagOffer = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.layout_tag_offer, parent, false);
                        TextView captionContent = (TextView) tagOffer.findViewById(R.id.caption_content);
                        captionContent.setText(caption);
                        ((ViewHolder) holder).containerPackagePaymentOffer.addView(tagOffer);
                    }
                }
            }
        } else if (packageInfo.getStatus() != 0) {
            if (!ReactiveUtils.isNullOrBlank(packageInfo.getOriginalFee())) {
                ((ViewHolder) holder).originalPrice.setText(packageInfo.getOriginalFee());
                ((ViewHolder) holder).originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((ViewHolder) holder).originalPrice.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).originalPrice.setVisibility(View.GONE);
            }

            if (!ReactiveUtils.isNullOrBlank(packageInfo.getFee())) {
                ((ViewHolder) holder).price.setText(packageInfo.getFee());
                ((ViewHolder) holder).price.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).price.setVisibility(View.GONE);
            }

            if (!ReactiveUtils.isNullOrBlank(packageInfo.getPromotioInfo())) {
                ((ViewHolder) holder).promotionInfo.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).promotionInfo.setCardBackgroundColor(Color.parseColor("#3471de"));
                ((ViewHolder) holder).promotionInfoText.setText(packageInfo.getPromotioInfo());
            } else {
                ((ViewHolder) holder).promotionInfo.setVisibility(View.GONE);
            }

            // Status 1 marks the package as in use: only the first caption line is shown, inside
            // the used box, and no tag views are added for it below.
            if (packageInfo.getStatus() == 1) {
                ((ViewHolder) holder).packageUsed.setVisibility(View.VISIBLE);
                // If the first line is blank, as in "\r\nX", the caption text view is hidden even
                // though the used box is shown.
                if (packageInfo.getPackageCaption() != null && !ReactiveUtils.isNullOrBlank(packageInfo.getPackageCaption().split("\r\n")[0])) {
                    ((ViewHolder) holder).packageCaption.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).packageCaption.setText(packageInfo.getPackageCaption().split("\r\n")[0]);
                } else {
                    ((ViewHolder) holder).packageCaption.setVisibility(View.GONE);
                }
            }

            if (packageInfo.getPackageCaption() != null && !"".equals(packageInfo.getPackageCaption()) && packageInfo.getStatus() != 1) {
                String[] captions = packageInfo.getPackageCaption().split("\r\n");
                int count = captions.length;

                for (int index = 0; index < count; ++index) {
                    String caption = captions[index];
                    if (!ReactiveUtils.isNullOrBlank(caption)) {
                        @SuppressLint("InflateParams")
                        View tagOffer = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.layout_tag_offer, parent, false);
                        TextView captionContent = (TextView) tagOffer.findViewById(R.id.caption_content);
                        captionContent.setText(caption);
                        ((ViewHolder) holder).containerPackagePaymentOffer.addView(tagOffer);
                    }
                }
            }
        }

        // Only the selected look is applied here; unselected rows keep the backgrounds from the
        // layout.
        if (packageInfo.isSelected()) {
            ((ViewHolder) holder).containerPackagePaymentType.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_package_payment_selected));
            ((ViewHolder) holder).buttonRadio.setBackground(ContextCompat.getDrawable(this.context, R.drawable.button_radio_selected));
        }

        ((ViewHolder) holder).containerPackagePaymentType.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NotifyDataSetChanged"})
            public final void onClick(View v) {
                // Clears every flag first so that only the clicked package stays selected.
                Iterator infoIterator = PackageAdapter.this.packageInfos.iterator();

                while (infoIterator.hasNext()) {
                    PackagePaymentInfo packageInfo = (PackagePaymentInfo) infoIterator.next();
                    packageInfo.setSelected(false);
                }

                // getAdapterPosition gives the row's position at click time rather than at bind
                // time.
                PackageAdapter.this.packageInfos.get(holder.getAdapterPosition()).setSelected(true);
                PackagePaymentFragment.instance.selectedPackage = PackageAdapter.this.packageInfos.get(holder.getAdapterPosition());
                PackagePaymentFragment.instance.onPackageSelected();
                ArrayList availablePaymentMethod = PackagePaymentFragment.instance.getPaymentMethods(PackageAdapter.this.packageInfos.get(holder.getAdapterPosition()).getPaymentMethodAllow());
                // This argument uses the position captured when the row was bound, while the
                // neighbouring lines read the holder's current adapter position.
                PackagePaymentFragment.instance.paymentMethodAdapter.updatePaymentMethods(availablePaymentMethod, PackageAdapter.this.packageInfos.get(position));
                // The show-more button appears only for a status 0 package with more than one
                // available method. For example, two methods show it, one or zero hide it, and any
                // other status hides it.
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
                // Rebinds every row so the new selected flags and the fragment's payment state are
                // drawn.
                PackageAdapter.this.notifyDataSetChanged();
            }
        });
        // Stops RecyclerView from reusing this holder for another position. Binding appends tag
        // views without removing earlier ones and sets backgrounds and visibilities only in some
        // branches, so a reused holder would keep the previous package's views.
        holder.setIsRecyclable(false);
    }

    /**
     * With more than three packages, only three are counted unless the fragment's showAllPackages
     * is set. For example, five packages give 3, or 5 when all are shown; two packages give 2; a
     * null list gives 0.
     */
    public final int getItemCount() {
        int count;
        if (this.packageInfos != null) {
            if (this.packageInfos.size() > 3) {
                if (PackagePaymentFragment.instance.showAllPackages) {
                    count = this.packageInfos.size();
                } else {
                    count = 3;
                }
            } else {
                count = this.packageInfos.size();
            }
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Holds the views of one package row; binding writes straight into these fields.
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

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind finds PackageAdapter$ViewHolder_ViewBinding for this class, which
            // fills every @BindView field from itemView or fails if a view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
