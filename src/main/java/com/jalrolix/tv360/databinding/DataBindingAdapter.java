/*
 * Static data-binding adapters that map layout attributes onto views: layout weight, backgrounds,
 * RecyclerView adapter and layout manager, plain resources, and URL image loads through Glide.
 * Every Glide load uses the application context from App.instance, not the view's context, so
 * requests are tied to the application rather than to an activity. The rounded loads send a bitmap
 * to a RoundedBitmapTarget; the circle loads use Glide's circle-crop transform.
 */
package com.jalrolix.tv360.databinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalrolix.tv360.App;

import app.helper.RoundedBitmapTarget;
import app.helper.ImageUtils;

import com.bumptech.glide.request.RequestOptions;

import ui.binding.BindingRecyclerAdapter;

public abstract class DataBindingAdapter {

    @BindingAdapter("android:layout_weight")
    public static void setLayoutWeight(RecyclerView recyclerView, float weight) {
        // The cast requires the RecyclerView's parent to be a LinearLayout; any other layout
        // params throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.weight = weight;
        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();
    }

    @BindingAdapter("android:background")
    public static void setBackground(View view, int drawableId) {
        // The drawable is resolved through the application instance, so the application's theme
        // applies rather than the view's.
        view.setBackground(App.instance.getDrawable(drawableId));
    }

    @BindingAdapter("android:adapter")
    public static void setAdapter(RecyclerView recyclerView, BindingRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter("app:layoutManager")
    public static void setLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @BindingAdapter("android:srcRounded")
    public static void setSrcRounded(ImageView imageView, String imageUrl) {
        // A null URL returns early and leaves whatever image is already shown.
        if (imageUrl == null) return;
        Context context = App.instance.getApplicationContext();
        // asBitmap is needed because RoundedBitmapTarget receives a Bitmap rather than a Drawable.
        RequestBuilder<Bitmap> requestBuilder = Glide.get(context).getRequestManagerRetriever().get(context).asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.bg_placeholder));
        requestBuilder.into(new RoundedBitmapTarget(imageView, context, imageView));
    }

    @BindingAdapter("android:srcCircle")
    public static void setSrcCircle(ImageView imageView, String imageUrl) {
        // Unlike the other URL adapters, this one has no null check and passes the URL straight to
        // Glide.
        Context context = App.instance.getApplicationContext();
        Glide.get(context).getRequestManagerRetriever().get(context)
            .load(imageUrl)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.bg_circle_placeholder))
            .into(imageView);
    }

    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, String imageUrl) {
        if (imageUrl == null) return;
        Context context = App.instance.getApplicationContext();
        ImageUtils.loadImageIfActive(context, imageUrl, imageView);
    }

    /**
     * Overload picked when the bound expression is an int resource id rather than a URL string.
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, int imageResId) {
        imageView.setImageResource(imageResId);
    }

    @BindingAdapter("android:backgroundColor")
    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    @BindingAdapter("android:drawableStart")
    public static void setDrawableStart(TextView textView, int drawableId) {
        // Places the drawable at the left edge and clears the top, right and bottom drawables,
        // since 0 means none.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    /**
     * Both attributes must be set on a view for data binding to call this adapter.
     */
    @BindingAdapter( value = {"app:roundedImageUrl", "app:placeholder"})
    public static void loadRoundedImage(ImageView imageView, String url, Drawable d) {
        if (url == null) return;
        Context context = App.instance.getApplicationContext();
        RequestBuilder<Bitmap> requestBuilder = Glide.get(context).getRequestManagerRetriever().get(context).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(ImageUtils.toRoundedBitmap(context, d)).error(ImageUtils.toRoundedBitmap(context, d)));
        requestBuilder.into(new RoundedBitmapTarget(imageView, context, imageView));
    }

    @BindingAdapter( value = {"app:imageUrl", "app:placeholder"})
    public static void loadImage(ImageView imageView, String url, Drawable d) {
        if (url == null) return;
        Context context = App.instance.getApplicationContext();
        Glide.get(context).getRequestManagerRetriever().get(context)
                .load(url)
                .apply(new RequestOptions().placeholder(d).error(d))
                .into(imageView);
    }

    @BindingAdapter( value = {"app:circleImageUrl", "app:placeholder"})
    public static void loadCircleImage(ImageView imageView, String url, Drawable d) {
        if (url == null) return;
        Context context = App.instance.getApplicationContext();
        Glide.get(context).getRequestManagerRetriever().get(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(d).error(d))
                .into(imageView);
    }

}
