/*
 * Shows a list of users as RecyclerView rows, one per element of the given list, each showing the
 * username. Rows come from the item_user layout, optionally with a fixed width, and ButterKnife
 * binds their views into the ViewHolder. Binding a row attaches a click listener tied to that
 * row's user.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AuthenData;

import java.util.List;

public final class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    public List<AuthenData.User> users;
    public UserClickListener listener;
    /**
     * Row width in pixels, applied when a row is created; 0, the default, keeps the layout's own
     * width.
     */
    public int itemWidth;

    /**
     * Constructor
     *
     */
    public UserAdapter(List<AuthenData.User> users) {
        this.users = users;
        this.itemWidth = 0;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AuthenData.User user = users.get(position);
        // A null entry returns early, so a recycled row keeps the text and listener of the user it
        // showed before.
        if (user == null) return;

        holder.userName.setText(user.getUsername());
        // A fresh listener on each bind ties clicks to the current user rather than to one shown
        // earlier in a recycled row.
        holder.layoutRoot.setOnClickListener(new UserItemClickListener(this, user));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = ListOutlines.inflate(viewGroup, R.layout.item_user, viewGroup, false);
        if (itemWidth > 0) {
            v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    /**
     * View holder of a User item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_name_tv)
        public TextView userName;
        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;
        public View rootView;

        /**
         * Constructor
         *
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface UserClickListener {
    }

}
