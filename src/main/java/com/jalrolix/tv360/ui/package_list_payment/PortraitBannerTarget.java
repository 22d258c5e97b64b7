/*
 * Glide target that puts a loaded portrait image into a package row's banner and saves it on the
 * row's group.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.tv360.network.dto.PackagePaymentGroup;

public final class PortraitBannerTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final PaymentFragmentSelectAdapter.ViewHolder holder;
    public final PackagePaymentGroup group;

    public PortraitBannerTarget(PaymentFragmentSelectAdapter.ViewHolder holder, PackagePaymentGroup group) {
        super();
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onResourceReady(@NonNull Object object, @Nullable com.bumptech.glide.request.transition.Transition transition) {
        // This assumes the Glide request produces a Drawable, since the callback signature only
        // promises an Object.
        Drawable resource = (Drawable) object;
        holder.banner.setImageDrawable(resource);
        // The group keeps the portrait drawable alongside the view, and the description is hidden
        // once the image is there.
        group.setBannerPortrait(resource);
        holder.descriptionPackage.setVisibility(View.GONE);
    }

    /**
     * Clearing does nothing, so the last drawable stays on both the view and the group.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
