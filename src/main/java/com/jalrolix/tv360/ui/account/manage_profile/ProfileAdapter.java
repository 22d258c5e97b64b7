/*
 * Adapts a list of Profile entries to item_profile rows for the manage-profile grid.
 * onCreateViewHolder inflates a row, and ButterKnife binds its views. onBindViewHolder fills the
 * row from the profile at that position, shows a blank slot when the id is null or 0, and sets a
 * click handler carrying the adapter and the profile. The list is the one passed to the
 * constructor, so changes made by its owner appear after notifyDataSetChanged.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.support.v4.media.AdapterOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Profile;

import app.helper.ImageUtils;
import app.profile.ProfileItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ProfileAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the fragment after construction.
     */
    public ProfileAdapter.ItemClickListener itemClickListener;
    public List<Profile> profiles;

    public interface ItemClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar) public ImageView imgAvatar;
        @BindView(R.id.btn_edit_profile) public ImageView btnEditProfile;
        @BindView(R.id.txt_name) public TextView txtName;
        @BindView(R.id.txt_content_filter) public TextView txtContentFilter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final Profile profile = profiles.get(position);
        // A null or 0 id marks a placeholder, such as the padding entries ManageProfileFragment
        // adds to reach five.
        if (profile.getId() == null || profile.getId() == 0) {
            viewHolder.txtName.setText(R.string.empty);
            viewHolder.txtContentFilter.setText(R.string.unknown);
            // Clearing the drawable matters because recycled holders may still show an earlier
            // avatar.
            viewHolder.imgAvatar.setImageDrawable(null);
        } else {
            ImageUtils.loadAvatar(viewHolder.itemView.getContext(), profile.getUrlAvatar(), viewHolder.imgAvatar);
            viewHolder.txtName.setText(profile.getName());
            viewHolder.txtContentFilter.setText(profile.getContentFilterValue());

            if (profile.isEditAble()) viewHolder.btnEditProfile.setVisibility(View.VISIBLE);
            else viewHolder.btnEditProfile.setVisibility(View.GONE);
        }
        // Every row, placeholder or not, gets a new click handler holding this adapter and that
        // row's profile.
        viewHolder.itemView.setOnClickListener(new ProfileItemClickListener(this, profile));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int unused) {
        ProfileAdapter.ViewHolder viewHolder;
        View view = AdapterOutlines.inflate(viewGroup, R.layout.item_profile, viewGroup, false);
        viewHolder = new ProfileAdapter.ViewHolder(view);
        return viewHolder;
    }

    public ProfileAdapter(ArrayList<Profile> data) {
        profiles = data;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return profiles == null ? 0 : profiles.size();
    }
}
