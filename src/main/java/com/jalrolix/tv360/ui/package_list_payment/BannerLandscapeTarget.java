/*
 * Glide target that shows a loaded landscape banner in one package-list row and also keeps the
 * image on that row's package group.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.tv360.network.dto.PackagePaymentGroup;

public final class BannerLandscapeTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final PaymentFragmentSelectAdapter.ViewHolder holder;
    public final PackagePaymentGroup group;

    public BannerLandscapeTarget(PaymentFragmentSelectAdapter.ViewHolder holder, PackagePaymentGroup group) {
        super();
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onResourceReady(@NonNull Object object, @Nullable com.bumptech.glide.request.transition.Transition transition) {
        // Glide hands over the image as an untyped Object, so this cast assumes the request was
        // built to load a Drawable.
        Drawable resource = (Drawable) object;
        holder.banner.setImageDrawable(resource);
        // The drawable is kept on the group as well as on the view, and the text description is
        // hidden only once an image is there to take its place.
        group.setBannerLandscape(resource);
        holder.descriptionPackage.setVisibility(View.GONE);
    }

    /**
     * Nothing happens when the load is cleared, so the banner view and the group keep the last
     * drawable.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
