/*
 * RecyclerView adapter with one item for each entry in the list it is given. Real profiles are
 * bound with avatar, name, content filter and edit icon, and blank entries with empty text and no
 * image. The list is held by reference, so callers change it and then call notifyDataSetChanged.
 * Each bind sets a ProfileItemListener on the item, built from this adapter and that position's
 * profile.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Profile;

import java.util.ArrayList;
import java.util.List;

import profile.ProfileItemListener;

import util.ImageLoader;

public final class ProfileAdapter extends RecyclerView.Adapter {

    public ItemClickListener itemClickListener;
    /**
     * Held by reference, not copied, so changes made by the fragment show after a notify.
     */
    public List<Profile> profiles;

    public ProfileAdapter(ArrayList<Profile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return this.profiles == null ? 0 : this.profiles.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        return new ViewHolder(ListOutlines.inflate(viewGroup, R.layout.item_profile, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Profile profile = profiles.get(i);
        holder.setProfile(profile);

        // A new listener is set on each bind, because holders are reused and the profile at this
        // position may differ from the last one bound.
        holder.itemView.setOnClickListener(new ProfileItemListener(this, profile, 0));
    }

    /**
     * It declares no methods, so an implementation adds nothing.
     */
    public interface ItemClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        public ImageView imgAvatar;

        @BindView(R.id.btn_edit_profile)
        public ImageView btnEditProfile;

        @BindView(R.id.txt_name)
        public TextView txtName;

        @BindView(R.id.txt_content_filter)
        public TextView txtContentFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setProfile(Profile profile) {
            // An entry with a null or zero id is shown as blank.
            if (profile.getId() != null && profile.getId() != 0) {
                ImageLoader.load(
                        itemView.getContext(),
                        profile.getUrlAvatar(),
                        imgAvatar
                );
                txtName.setText(profile.getName());
                txtContentFilter.setText(profile.getContentFilterValue());
                if (profile.isEditAble()) {
                    btnEditProfile.setVisibility(View.VISIBLE);
                } else {
                    btnEditProfile.setVisibility(View.GONE);
                }
            } else {
                // Text and image are cleared because a reused holder may have shown a real profile
                // before.
                txtName.setText(R.string.empty);
                txtContentFilter.setText("");
                imgAvatar.setImageDrawable(null);
            }
        }
    }
}
