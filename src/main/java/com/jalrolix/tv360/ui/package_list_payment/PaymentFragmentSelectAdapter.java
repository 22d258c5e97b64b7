/*
 * Adapts a list of package payment groups into grid rows that show a banner, an optional caption
 * label and a name and description. getView inflates or reuses a row, keeps the row's view lookups
 * in a holder stored as the view's tag, and attaches a click listener for the row's position. It
 * then picks the banner shape and source from the device and orientation. A banner already stored
 * on the group is shown directly; otherwise a Glide load runs into a target built from the holder
 * and the group. Last, it tints the caption label according to the group's status.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.text.ReactiveUtils;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalrolix.tv360.network.dto.PackagePaymentGroup;

import java.util.List;

public final class PaymentFragmentSelectAdapter extends BaseAdapter {
   /**
    * Used for resources, colors, device and orientation checks, and as the Glide context.
    */
   public Context context;
   public LayoutInflater inflater;
   /**
    * Held by reference, not copied, so changes the caller makes to this list are what the adapter
    * reads. Null is allowed and counts as empty.
    */
   public List<PackagePaymentGroup> packageGroups;
   public OnItemClickListener itemClickListener;

   /**
    * Takes a BaseActivity so the same context serves both inflation and Glide.
    */
   public PaymentFragmentSelectAdapter(BaseActivity context, List<PackagePaymentGroup> packageGroups) {
      this.inflater = LayoutInflater.from(context);
      this.packageGroups = packageGroups;
      this.context = context;
   }

   @Override
   public final int getCount() {
      // A null list reports zero rows, so the AdapterView never asks for an item from a missing
      // list.
      return this.packageGroups == null ? 0 : this.packageGroups.size();
   }

   @Override
   public final Object getItem(int position) {
      // Assumes position is in 0..getCount()-1; out-of-range positions throw from List.get.
      return this.packageGroups.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The row id is the group's own id rather than its position.
      return this.packageGroups.get(position).getPackageGroupId();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      PackagePaymentGroup packageGroup = this.packageGroups.get(position);
      PaymentFragmentSelectAdapter.ViewHolder holder;
      // A null convertView means a new row: inflate it without attaching it to the parent, build
      // the holder (its constructor binds all fields), and keep it in the tag for later reuse.
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_grid_view_custom, parent, false);
         holder = new PaymentFragmentSelectAdapter.ViewHolder(convertView);
         holder.containerBanner = convertView.findViewById(R.id.container_banner);
         holder.banner = convertView.findViewById(R.id.banner);
         holder.cardViewLabel = convertView.findViewById(R.id.card_view_label);
         holder.packageLabel = convertView.findViewById(R.id.package_label);
         convertView.setTag(holder);
      } else {
         holder = (PaymentFragmentSelectAdapter.ViewHolder)convertView.getTag();
      }

      // A new listener is set on every call because a reused row may now show a different
      // position.
      holder.itemLayoutRipple.setOnClickListener(new PaymentItemClickListener(this, position));
      // The description is reset to visible because a recycled row may have hidden it for
      // another group.
      holder.descriptionPackage.setVisibility(View.VISIBLE);
      // Starts each row from the load-fail drawable, so a reused row never keeps the previous
      // group's banner while a new load is pending.
      holder.banner.setImageDrawable(this.context.getResources().getDrawable(R.drawable.package_group_banner_load_fail));
      // The params are changed in place and set back afterwards so the new dimension ratio is
      // applied.
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.containerBanner.getLayoutParams();
      if (LayoutSizes.isTablet(this.context)) {
         RequestBuilder<Drawable> request;
         if (ScreenUtils.isLandscape(this.context)) {
            // "H,3:1" makes the height follow the width at a 3:1 ratio; for example, a 900 px wide
            // container gets a 300 px tall banner.
            layoutParams.dimensionRatio = "H,3:1";
            // With no landscape banner stored on the group, the image at getImageUrl12() is loaded
            // into a target that receives both the holder and the group.
            if (packageGroup.getBannerLandscape() == null) {
               request = Glide.with(this.context).load(packageGroup.getImageUrl12());
               request.into(new BannerLandscapeTarget(holder, packageGroup));
            } else {
               holder.banner.setImageDrawable(packageGroup.getBannerLandscape());
               // When a stored banner is shown, the description block is hidden; the earlier reset
               // to VISIBLE undoes this on the next bind.
               holder.descriptionPackage.setVisibility(View.GONE);
            }
         } else {
            // On a tablet in portrait, the banner uses a 2:1 ratio, so a 900 px wide container
            // gets a height of 450 px, and the image comes from getImageUrl11().
            layoutParams.dimensionRatio = "H,2:1";
            if (packageGroup.getBannerPortrait() == null) {
               request = Glide.with(this.context).load(packageGroup.getImageUrl11());
               request.into(new BannerPortraitTarget(holder, packageGroup));
            } else {
               holder.banner.setImageDrawable(packageGroup.getBannerPortrait());
               holder.descriptionPackage.setVisibility(View.GONE);
            }
         }
      } else {
         // On phones, orientation is not checked: the banner is always 2:1 and only the portrait
         // banner or getImageUrl11() is used.
         layoutParams.dimensionRatio = "H,2:1";
         RequestBuilder<Drawable> request;
         if (packageGroup.getBannerPortrait() == null) {
            request = Glide.with(this.context).load(packageGroup.getImageUrl11());
            request.into(new PortraitBannerTarget(holder, packageGroup));
         } else {
            holder.banner.setImageDrawable(packageGroup.getBannerPortrait());
            holder.descriptionPackage.setVisibility(View.GONE);
         }
      }

      // The container's size is set once here, then a layout pass is requested on the row root so
      // the new ratio takes effect.
      holder.containerBanner.setLayoutParams(layoutParams);
      holder.rootItemPackageGroup.requestLayout();
      // The label appears only for a caption that is non-null and not blank; otherwise both the
      // label text and its card are hidden.
      if (packageGroup.getGroupCaption() != null && !ReactiveUtils.isNullOrBlank(packageGroup.getGroupCaption())) {
         holder.packageLabel.setText(packageGroup.getGroupCaption());
         holder.cardViewLabel.setBackgroundResource(R.drawable.bg_label_group_package_payment);
         holder.packageLabel.setVisibility(View.VISIBLE);
         holder.cardViewLabel.setVisibility(View.VISIBLE);
      } else {
         holder.packageLabel.setVisibility(View.GONE);
         holder.cardViewLabel.setVisibility(View.GONE);
      }

      int status = packageGroup.getStatus();
      // mutate() gives this row its own copy of the drawable state, so tinting it does not change
      // the same resource shown in other rows.
      Drawable drawable = AppCompatResources.getDrawable(this.context, R.drawable.bg_label_group_package_payment).mutate();
      // Status 1 gets one tint; any other value, including 0 or negative, gets the other.
      if (status == 1) {
         DrawableCompat.setTint(drawable, Color.parseColor("#3471de"));
      } else {
         DrawableCompat.setTint(drawable, Color.parseColor("#e9910e"));
      }

      holder.packageLabel.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      // This replaces the background set from the caption branch above, so every row's card ends
      // up with the tinted drawable even when it is hidden.
      holder.cardViewLabel.setBackground(drawable);
      holder.packageGroupName.setText(packageGroup.getName());
      holder.description.setText(packageGroup.getDescription());
      return convertView;
   }

   /**
    * Takes the position of the tapped row.
    */
   public interface OnItemClickListener {
      void onItemClick(int position);
   }

   /**
    * Although it extends RecyclerView.ViewHolder, it is used here only as a row view's tag in this
    * BaseAdapter.
    */
   public static class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.root_item_package_group)
      public ConstraintLayout rootItemPackageGroup;
      @BindView(R.id.item_layout_ripple)
      public LinearLayout itemLayoutRipple;
      @BindView(R.id.banner)
      public ImageView banner;
      @BindView(R.id.container_banner)
      public CardView containerBanner;
      @BindView(R.id.description_package)
      public LinearLayout descriptionPackage;
      @BindView(R.id.card_view_label)
      public CardView cardViewLabel;
      @BindView(R.id.package_label)
      public TextView packageLabel;
      @BindView(R.id.package_group_name)
      public TextView packageGroupName;
      @BindView(R.id.description)
      public TextView description;

      public ViewHolder(View itemView) {
         super(itemView);
         // Fills all annotated fields from itemView and throws if the row layout lacks any of
         // their ids.
         ButterKnife.bind(this, itemView);
      }
   }
}
